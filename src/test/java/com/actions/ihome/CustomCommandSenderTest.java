/*
 * Checks how CustomCommandSender turns an iHome command into one custom command on the manager.
 * RecordingManager reads each call back as the key in hex, two integers and the array. Gets go
 * under the key built with 3 and sets under the key built with 4, so ids 16 and 17 share 131.
 */
package com.actions.ihome;

import static com.actions.ihome.Looping.frame;
import static org.junit.Assert.assertEquals;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.protocol.KeyMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomCommandSenderTest {

    private final RecordingManager manager = new RecordingManager();
    private final CustomCommandSender sender = new CustomCommandSender(manager);

    @Test
    public void paramsSplitIntoIntegersAndArray() {
        sender.sendGet(new IHomeCommand(frame(0, 16)));
        sender.sendGet(new IHomeCommand(frame(0, 16, 5)));
        sender.sendSet(new IHomeCommand(frame(0, 17, 5, 0xFF)));
        sender.sendSet(new IHomeCommand(frame(0, 17, 1, 2, 3)));
        String query = Integer.toHexString(BluzManager.buildKey(3, 131));
        String set = Integer.toHexString(BluzManager.buildKey(4, 131));
        // Up to two params fill the integers in order and also go as the array. Three or more
        // leave both integers 0, and none gives 0 0 null. The 0xFF param is cast to the byte -1.
        assertEquals(Arrays.asList(
                query + " 0 0 null",
                query + " 5 0 [5]",
                set + " 5 -1 [5, -1]",
                set + " 0 0 [1, 2, 3]"), manager.calls);
    }

    @Test
    public void id23GoesAsTheArrayAlone() {
        sender.sendGet(new IHomeCommand(frame(0, 23, 4)));
        assertEquals(Arrays.asList(Integer.toHexString(BluzManager.buildKey(3, 134)) + " 0 0 [4]"), manager.calls);
    }

    @Test
    public void statusQueryUsesKeyMappersKey() {
        sender.sendQueCommand(96, 0, 0, null);
        assertEquals(Arrays.asList(Integer.toHexString(KeyMapper.toKey(3, 96)) + " 0 0 null"), manager.calls);
    }
}
