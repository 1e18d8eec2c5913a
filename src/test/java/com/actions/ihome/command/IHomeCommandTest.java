/*
 * Checks IHomeCommand's frame layout in both directions. A frame is the head 0x01 0xFE, the mode
 * at byte 4, the id at byte 5, a two-byte length at bytes 6 and 7, then the params from byte 8.
 */
package com.actions.ihome.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IHomeCommandTest {

    @Test
    public void frameParsesIntoModeIdAndParams() {
        // Ten bytes, so the params are the last two.
        IHomeCommand command = new IHomeCommand(new byte[]{0x01, (byte) 0xFE, 0, 0, 1, 6, 10, 0, 7, 30});
        assertEquals(1, command.getMode());
        assertEquals(6, command.getId());
        assertArrayEquals(new byte[]{7, 30}, command.getParams());
    }

    @Test
    public void lengthIsWrittenLowByteFirst() {
        // 300 params plus the 8-byte header give 308 = 0x134, written as 0x34 then 0x01.
        byte[] data = new IHomeCommand(0x83, 2, new byte[300]).toBytes();
        assertEquals(308, data.length);
        assertArrayEquals(new byte[]{0x01, (byte) 0xFE, 0, 0, 2, (byte) 0x83, 0x34, 0x01},
                Arrays.copyOf(data, 8));
    }

    @Test
    public void badHeadLeavesModeAndIdZero() {
        // A first byte of 0x02 fails the head check, so nothing is parsed.
        IHomeCommand command = new IHomeCommand(new byte[]{0x02, (byte) 0xFE, 0, 0, 1, 6, 8, 0});
        assertEquals(0, command.getMode());
        assertEquals(0, command.getId());
        assertNull(command.getParams());
    }
}
