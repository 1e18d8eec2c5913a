/*
 * Checks the fallback values the command mappers return for inputs they do not match. It also
 * checks that a get and its set map to one key id.
 */
package com.actions.ihome.command;

import static org.junit.Assert.assertEquals;

import com.actions.ihome.protocol.CustomCommandConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KeyCodeMapper, ManagerModeMapper and CustomCommandConverter. */
@RunWith(RobolectricTestRunner.class)
public class CommandMappingTest {

    /**
     * Unmatched input falls back to 0 for a key id, 99 for a manager mode, and -1 for a converted
     * command's mode and id.
     */
    @Test
    public void unmatchedInputGivesTheirDefaults() {
        // IHomeCommand's constructor takes the id first, then the mode, so this is id 1 in mode 9.
        assertEquals(0, KeyCodeMapper.toKeyId(new IHomeCommand(1, 9, new byte[0])));
        assertEquals(0, KeyCodeMapper.toKeyId(new IHomeCommand(24, 1, new byte[0])));
        assertEquals(99, ManagerModeMapper.toManagerMode(1, 24));
        assertEquals(99, ManagerModeMapper.toManagerMode(0, 16));
        IHomeCommand command = CustomCommandConverter.toCommand(0x51A6, new byte[0]);
        assertEquals(-1, command.getMode());
        assertEquals(-1, command.getId());
    }

    @Test
    public void aGetAndItsSetShareAKey() {
        assertEquals(KeyCodeMapper.toKeyId(new IHomeCommand(5, 1, new byte[0])),
                KeyCodeMapper.toKeyId(new IHomeCommand(6, 1, new byte[0])));
        assertEquals(KeyCodeMapper.toKeyId(new IHomeCommand(3, 4, new byte[0])),
                KeyCodeMapper.toKeyId(new IHomeCommand(4, 4, new byte[0])));
    }
}
