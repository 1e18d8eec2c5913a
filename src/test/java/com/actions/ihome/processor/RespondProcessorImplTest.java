/*
 * Checks which results RespondProcessorImpl passes on as iHome frames to the responder, collected
 * as strings. A notification under 0x5160 is dropped when its first byte repeats the last one. A
 * response under 0x5183 passes every time.
 */
package com.actions.ihome.processor;

import static org.junit.Assert.assertEquals;

import com.actions.ihome.IHomeResponder;
import com.actions.ihome.OnDataReceiveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RespondProcessorImplTest {

    private final List<String> received = new ArrayList<>();
    private final RespondProcessorImpl processor = new RespondProcessorImpl(new IHomeResponder(
            new OnDataReceiveListener() {
                @Override
                public void onDataReceive(byte[] data) {
                    received.add(Arrays.toString(data));
                }
            }));

    @Test
    public void notificationWithTheLastFirstByteIsDropped() {
        processor.process(0x5160, new byte[]{1});
        processor.process(0x5160, new byte[]{1});
        processor.process(0x5160, new byte[]{22});
        // 0x5160 becomes a frame of mode 4 and id 0x81 (signed -127), with length 9 and the byte
        // as its param.
        assertEquals(Arrays.asList("[1, -2, 0, 0, 4, -127, 9, 0, 1]", "[1, -2, 0, 0, 4, -127, 9, 0, 22]"), received);
    }

    @Test
    public void responseAlwaysPasses() {
        processor.process(0x5183, new byte[]{5});
        processor.process(0x5183, new byte[]{5});
        assertEquals(2, received.size());
        // 0x5183 becomes mode 0 with id 0x90 (signed -112).
        assertEquals("[1, -2, 0, 0, 0, -112, 9, 0, 5]", received.get(0));
    }
}
