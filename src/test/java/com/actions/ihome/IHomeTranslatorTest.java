/*
 * Runs the translator's jobs end to end, with Robolectric's Bluetooth adapter and the main looper
 * idled by Looping. Before each test the bonded speaker is connected, the translator is attached,
 * and the first frame is awaited. After each test the translator is detached before the device is
 * disconnected and released. Every test sends frames built by Looping.frame and then waits for the
 * listener's frames rather than checking them at once, because answers come back through looper
 * callbacks.
 */
package com.actions.ihome;

import static com.actions.ihome.Looping.firmware;
import static com.actions.ihome.Looping.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ihome.protocol.ByteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The translator's jobs, as an app joins the device and the translator, against the speaker's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IHomeTranslatorTest {

    /**
     * Holds the translator's listener frames in arrival order. The list is synchronized because
     * the callback and the waits may run on different threads, and iteration locks it by hand.
     */
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    private IHomeDevice device;
    private BluetoothDevice speaker;
    private IHomeTranslator translator;

    @Before
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The speaker is listed as bonded so that discovery and connect can find it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));
        device = IHomeDevice.create(context);
        device.connect(speaker);
        // Idling the main looper delivers the connection callbacks before the translator is
        // attached.
        ShadowLooper.idleMainLooper();
        translator = IHomeTranslator.create(context, new OnDataReceiveListener() {
            @Override
            public void onDataReceive(byte[] data) {
                frames.add(data);
            }
        });
        translator.setConnectedDevice(device);
        // The translator is ready when the speaker's first report comes.
        Looping.until("ready", () -> !frames.isEmpty());
    }

    @After
    public void release() {
        // Detaching the translator comes first; after it no more frames arrive.
        translator.setConnectedDevice(null);
        device.disconnect(speaker);
        device.release();
    }

    @Test
    public void deviceFindsConnectsAndDisconnectsTheSpeaker() {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        device.setOnDiscoveryListener(new IHomeDevice.OnDiscoveryListener() {
            @Override
            public void onFound(BluetoothDevice found) {
                events.add("found " + found.getAddress());
            }

            @Override
            public void onDiscoveryStarted() {
            }

            @Override
            public void onDiscoveryFinished() {
                events.add("finished");
            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice changed, int state) {
            }
        });
        device.setOnConnectionListener(new IHomeDevice.OnConnectionListener() {
            @Override
            public void onConnected(BluetoothDevice connected) {
                events.add("connected " + connected.getAddress());
            }

            @Override
            public void onDisconnected(BluetoothDevice disconnected) {
                events.add("disconnected " + disconnected.getAddress());
            }
        });
        device.startDiscovery();
        // Discovery reports only the bonded speaker, then finishes.
        Looping.until("discovery", () -> events.contains("finished"));
        assertEquals(Arrays.asList("found 00:11:22:33:44:55", "finished"), events);
        device.connect(speaker);
        Looping.until("connection", () -> events.contains("connected 00:11:22:33:44:55"));
        assertEquals(speaker, device.getConnectedDevice());
        device.disconnect(speaker);
        Looping.until("disconnection", () -> events.contains("disconnected 00:11:22:33:44:55"));
        assertNull(device.getConnectedDevice());
    }

    @Test
    public void statusReachesTheListenerOncePerModeAndStopsWithTheDevice() {
        // The first mode report, mode 4 with id 0x81, carries the speaker's starting mode.
        awaitFrame(4, 0x81, BluzManager.START_MODE);
        // About one and a half seconds of settling, so repeated status polls would have time to
        // show up as extra reports.
        for (int i = 0; i < 3; i++) {
            Looping.settle();
        }
        // Id 20 with param 1 in mode 1 switches the speaker to mode 23.
        translator.send(frame(1, 20, 1));
        awaitFrame(4, 0x81, 23);
        // Two reports for two modes: polls in between send nothing while the mode stays the same.
        assertEquals(2, count(4, 0x81));
        translator.setConnectedDevice(null);
        int received = frames.size();
        for (int i = 0; i < 3; i++) {
            Looping.settle();
        }
        assertEquals(received, frames.size());
    }

    @Test
    public void statusSetThenGetAnswersTheValueAndABadHeadIsDropped() {
        // The set stores 5, and the frame with head 0x02 would store 9 if accepted, so a get
        // answered with 5 shows it was dropped.
        translator.send(frame(0, 17, 5));
        byte[] badHead = frame(0, 17, 9);
        badHead[0] = 0x02;
        translator.send(badHead);
        translator.send(frame(0, 16));
        // An answer's id is the get id plus 0x80: get 16 is answered with id 0x90.
        awaitFrame(0, 0x90, 5);
    }

    @Test
    public void batteryIsReportedAndAnsweredFromTheCache() {
        awaitFrame(0, 0x94, BluzManager.START_BATTERY);
        translator.send(frame(0, 20));
        // The get adds a second battery frame under id 20 + 0x80 = 0x94.
        Looping.until("battery answer", () -> count(0, 0x94) == 2);
        awaitFrame(0, 0x94, BluzManager.START_BATTERY);
    }

    @Test
    public void volumeSetOnTheSpeakerIsAnsweredFromTheCache() {
        translator.send(frame(2, 4, 12));
        // The volume set shows in no frame, so the looper runs for a while before the get reads it
        // back.
        Looping.settle();
        translator.send(frame(2, 3));
        awaitFrame(2, 0x83, 12);
    }

    @Test
    public void clockSetSwitchesToAuxModeAndIsAnswered() {
        translator.send(frame(1, 2, 10, 30));
        translator.send(frame(1, 1));
        awaitFrame(1, 0x81, 10, 30);
        // Setting the clock also switches the speaker to mode 22, reported as a status frame.
        awaitFrame(4, 0x81, 22);
    }

    @Test
    public void alarmSetIsAnsweredAndAlarmOnSwitchesToAlarmMode() {
        translator.send(frame(1, 6, 7, 0, 1));
        translator.send(frame(1, 5));
        // The answer id is 5 + 0x80 = 0x85, carrying the three params as set.
        awaitFrame(1, 0x85, 7, 0, 1);
        translator.send(frame(1, 18, 1));
        awaitFrame(4, 0x81, 8);
    }

    @Test
    public void sleepSetIsAnsweredAndExtSwitchesToExtMode() {
        translator.send(frame(1, 17, 30));
        translator.send(frame(1, 16));
        awaitFrame(1, 0x90, 30);
        translator.send(frame(1, 20, 1));
        awaitFrame(4, 0x81, 23);
    }

    @Test
    public void radioBandAndFrequencyAreSetAndAnswered() {
        translator.send(frame(5, 2, 1));
        Looping.settle();
        translator.send(frame(5, 1));
        awaitFrame(5, 0x81, 1);
        // 101.15 MHz goes as 101 and 15, and the get returns both bytes under id 3 + 0x80 = 0x83.
        translator.send(frame(5, 4, 101, 15));
        Looping.settle();
        translator.send(frame(5, 3));
        awaitFrame(5, 0x83, 101, 15);
    }

    @Test
    public void upgradeSendsTheFileAndTheSpeakerRunsItAfterReboot() throws Exception {
        File firmware = firmware();
        final List<String> events = recordOta();
        translator.setUpgradeFile(firmware.getPath());
        // Setting the file reports both versions, the file's upgrade version 2.0.0 first.
        Looping.until("current version", () -> events.contains("current " + BluzManager.START_FIRMWARE_VERSION));
        assertEquals("upgrade 2.0.0", events.get(0));
        translator.startUpgrade();
        Looping.until("completion", () -> events.contains("complete"));
        // The file is 306 bytes (the 6-byte version line plus 300). It is sent in 128-byte steps
        // to 128, 256, then 306. The first two events are the versions.
        assertEquals(Arrays.asList("progress 128/306", "progress 256/306", "progress 306/306", "complete"),
                events.subList(2, events.size()));
        // After reboot the speaker runs the new firmware, so setting the file again reports 2.0.0
        // as current.
        translator.reboot();
        translator.setUpgradeFile(firmware.getPath());
        Looping.until("new version", () -> events.contains("current 2.0.0"));
    }

    @Test
    public void upgradeFileSetRightAfterTheDeviceReportsBothVersions() throws Exception {
        // Detaching and reattaching puts the file set straight after attachment, with no wait for
        // the first report.
        translator.setConnectedDevice(null);
        final List<String> events = recordOta();
        translator.setConnectedDevice(device);
        translator.setUpgradeFile(firmware().getPath());
        Looping.until("current version", () -> events.contains("current " + BluzManager.START_FIRMWARE_VERSION));
        assertEquals("upgrade 2.0.0", events.get(0));
    }

    @Test
    public void upgradeWithoutAFileReportsAnError() {
        final List<String> events = recordOta();
        translator.startUpgrade();
        Looping.until("error", () -> events.contains("error " + OTAUpdater.ERROR_NO_FIRMWARE));
    }

    private List<String> recordOta() {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        translator.setOnOTAListener(new OnOTAListener() {
            @Override
            public void onOTACurrentVersion(String version) {
                events.add("current " + version);
            }

            @Override
            public void onOTAUpgradeVersion(String version) {
                events.add("upgrade " + version);
            }

            @Override
            public void onOTAProgress(int progress, int total) {
                events.add("progress " + progress + "/" + total);
            }

            @Override
            public void onOTAComplete() {
                events.add("complete");
            }

            @Override
            public void onOTAError(int errorCode) {
                events.add("error " + errorCode);
            }
        });
        return events;
    }

    /**
     * Matches on bytes 4 (mode) and 5 (id) only. The ints are cast to byte because ids such as
     * 0x81 are negative as bytes.
     */
    private int count(int mode, int id) {
        int count = 0;
        synchronized (frames) {
            for (byte[] data : frames) {
                if (data[4] == (byte) mode && data[5] == (byte) id) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Waits for a frame with this mode, id and params. */
    private void awaitFrame(final int mode, final int id, int... params) {
        // The whole frame is compared, length byte included, so a frame with other or extra params
        // does not match.
        final byte[] expected = Looping.frame(mode, id, params);
        Looping.until("frame " + ByteUtils.toHexString(expected), () -> {
            synchronized (frames) {
                for (byte[] data : frames) {
                    if (Arrays.equals(expected, data)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
