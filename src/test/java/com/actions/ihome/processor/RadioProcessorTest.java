/*
 * Checks RadioProcessor's two-byte frequency form alone; the constructor gets nulls because only
 * parsing and encoding run.
 */
package com.actions.ihome.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RadioProcessorTest {

    private final RadioProcessor processor = new RadioProcessor(null, null, null);

    @Test
    public void frequencyParsesAndEncodesBothWays() {
        // Value is first byte times 1000 plus second times 10: 101*1000 + 15*10 = 101150.
        assertEquals(101150, processor.parseFrequency(new byte[]{101, 15}));
        assertArrayEquals(new byte[]{101, 15}, processor.encodeFrequency(101150));
        assertEquals(87500, processor.parseFrequency(new byte[]{87, 5}));
        assertArrayEquals(new byte[]{87, 5}, processor.encodeFrequency(87500));
    }
}
