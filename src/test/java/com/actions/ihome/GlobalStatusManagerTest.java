/*
 * Drives GlobalStatusManager through the global listener it registers on RecordingManager and
 * checks what it forwards. Battery changes reach the responder as iHome frames, kept as strings in
 * received. Mode requests reach the manager as recorded calls and the caller's mode listener.
 */
package com.actions.ihome;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalStatusManagerTest {

    private final RecordingManager manager = new RecordingManager();
    private final List<String> received = new ArrayList<>();
    private final GlobalStatusManager status = new GlobalStatusManager(manager, new IHomeResponder(
            new OnDataReceiveListener() {
                @Override
                public void onDataReceive(byte[] data) {
                    received.add(Arrays.toString(data));
                }
            }));

    @Test
    public void batteryIsReportedOnlyWhenItChanges() {
        manager.globalListener.onBatteryChanged(50, false);
        manager.globalListener.onBatteryChanged(50, true);
        manager.globalListener.onBatteryChanged(60, false);
        // Each frame is mode 0, then id 0x94 (the signed byte -108), length 9 and the level. The
        // repeat of level 50 is dropped even though its flag differs.
        assertEquals(Arrays.asList("[1, -2, 0, 0, 0, -108, 9, 0, 50]", "[1, -2, 0, 0, 0, -108, 9, 0, 60]"), received);
    }

    @Test
    public void modeIsSetOnlyWhenItIsNotCurrent() {
        final List<Integer> changes = new ArrayList<>();
        GlobalStatusManager.OnModeChangeListener listener = new GlobalStatusManager.OnModeChangeListener() {
            @Override
            public void onModeChanged(int mode) {
                changes.add(mode);
            }
        };
        status.setMode(0, listener);
        assertEquals(Collections.singletonList(0), changes);
        // Mode 0 is already current here, so the listener is told at once and nothing goes to the
        // manager.
        assertEquals(Collections.emptyList(), manager.calls);
        status.setMode(4, listener);
        assertEquals(Collections.singletonList("mode 4"), manager.calls);
        // The manager's callback for mode 4 leaves exactly one 4 in the listener's list.
        manager.globalListener.onModeChanged(4);
        assertEquals(Arrays.asList(0, 4), changes);
    }
}
