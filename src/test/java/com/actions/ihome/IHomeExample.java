package com.actions.ihome;

import static com.actions.ihome.Looping.frame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.actions.ihome.protocol.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The library as an app uses it, against the speaker's stand-in: run with
 * {@code mvn test -Dtest=IHomeExample}. It prints every frame sent and received and every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class IHomeExample {

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private IHomeTranslator translator;
    /** Where the events not yet awaited begin: at the last frame sent, or after the last one awaited. */
    private int mark;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));

        // 1. Find and connect the speaker.
        final IHomeDevice device = IHomeDevice.create(context);
        print("isEnabled " + device.isEnabled() + ", enable " + device.enable() + ", isEnabled " + device.isEnabled());
        final BluetoothDevice[] found = new BluetoothDevice[1];
        device.setOnDiscoveryListener(new IHomeDevice.OnDiscoveryListener() {
            @Override
            public void onFound(BluetoothDevice bluetoothDevice) {
                found[0] = bluetoothDevice;
                print("onFound " + bluetoothDevice);
            }

            @Override
            public void onDiscoveryStarted() {
                print("onDiscoveryStarted");
            }

            @Override
            public void onDiscoveryFinished() {
                print("onDiscoveryFinished");
            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {
                print("onConnectionStateChanged " + bluetoothDevice + " " + state);
            }
        });
        device.setOnConnectionListener(new IHomeDevice.OnConnectionListener() {
            @Override
            public void onConnected(BluetoothDevice bluetoothDevice) {
                print("onConnected " + bluetoothDevice);
            }

            @Override
            public void onDisconnected(BluetoothDevice bluetoothDevice) {
                print("onDisconnected " + bluetoothDevice);
            }
        });
        device.startDiscovery();
        await("onDiscoveryFinished");
        device.connect(found[0]);
        await("onConnected");
        print("connected " + device.getConnectedDevice() + ", A2DP " + device.getConnectedA2dpDevice());

        // 2. Start the translator; the status poll reports the speaker's mode (mode 4, id 0x81).
        translator = IHomeTranslator.create(context, new OnDataReceiveListener() {
            @Override
            public void onDataReceive(byte[] data) {
                print("received " + ByteUtils.toHexString(data));
            }
        });
        translator.setConnectedDevice(device);
        await("received 01 FE 00 00 04 81");

        // 3. Status, playback and channel: a set, then its get.
        exchange(0, 17, 16, "received 01 FE 00 00 00 90 09 00 05", 5);
        exchange(3, 2, 1, "received 01 FE 00 00 03 81 09 00 01", 1);
        exchange(4, 2, 1, "received 01 FE 00 00 04 81 09 00 03", 3);
        // A frame with a bad head is dropped; the next one is still answered.
        send(new byte[]{0x02, (byte) 0xFE, 0, 0, 0, 16, 8, 0});
        // 4. Battery, from the cache.
        send(frame(0, 20));
        await("received 01 FE 00 00 00 94");
        // 5. Volume: ids 1 and 2 go to the speaker, id 4 sets its volume and id 3 reads the cache.
        exchange(2, 2, 1, "received 01 FE 00 00 02 81 09 00 07", 7);
        send(frame(2, 4, 12));
        Looping.settle();
        send(frame(2, 3));
        await("received 01 FE 00 00 02 83 09 00 0C");
        // 6. Clock/aux: setting the clock switches the speaker to mode 22.
        exchange(1, 2, 1, "received 01 FE 00 00 01 81 0A 00 0A 1E", 10, 30);
        await("received 01 FE 00 00 04 81 09 00 16");
        // 7. Alarm: a set and its get; id 18 switches to mode 8.
        exchange(1, 6, 5, "received 01 FE 00 00 01 85 0B 00 07 00 01", 7, 0, 1);
        send(frame(1, 18, 1));
        await("received 01 FE 00 00 04 81 09 00 08");
        // 8. Sleep/ext: a set and its get; id 20 switches to mode 23.
        exchange(1, 17, 16, "received 01 FE 00 00 01 90 09 00 1E", 30);
        send(frame(1, 20, 1));
        await("received 01 FE 00 00 04 81 09 00 17");
        // 9. Radio, in mode 4: band, frequency (101.15 MHz), and ids 5 and 6.
        send(frame(5, 2, 1));
        Looping.settle();
        send(frame(5, 1));
        await("received 01 FE 00 00 05 81 09 00 01");
        send(frame(5, 4, 101, 15));
        Looping.settle();
        send(frame(5, 3));
        await("received 01 FE 00 00 05 83 0A 00 65 0F");
        exchange(5, 6, 5, "received 01 FE 00 00 05 85 09 00 02", 2);

        // 10. OTA from a small firmware file whose first line is its version.
        File firmware = Looping.firmware();
        translator.setOnOTAListener(new OnOTAListener() {
            @Override
            public void onOTACurrentVersion(String version) {
                print("onOTACurrentVersion " + version);
            }

            @Override
            public void onOTAUpgradeVersion(String version) {
                print("onOTAUpgradeVersion " + version);
            }

            @Override
            public void onOTAProgress(int progress, int total) {
                print("onOTAProgress " + progress + "/" + total);
            }

            @Override
            public void onOTAComplete() {
                print("onOTAComplete");
            }

            @Override
            public void onOTAError(int errorCode) {
                print("onOTAError " + errorCode);
            }
        });
        translator.setUpgradeFile(firmware.getPath());
        await("onOTACurrentVersion");
        translator.startUpgrade();
        await("onOTAComplete");
        translator.reboot();
        translator.setUpgradeFile(firmware.getPath());
        await("onOTACurrentVersion 2.0.0");

        // Stop the translator, then disconnect and release the device.
        translator.setConnectedDevice(null);
        device.disconnect(found[0]);
        await("onDisconnected");
        device.release();
    }

    private void print(String event) {
        System.out.println(event);
        events.add(event);
    }

    private void send(byte[] data) {
        mark = events.size();
        print("sent " + ByteUtils.toHexString(data));
        translator.send(data);
    }

    /** Sends a set with its params, then the get, and waits for the answer. */
    private void exchange(int mode, int setId, int getId, String answer, int... params) {
        send(frame(mode, setId, params));
        send(frame(mode, getId));
        await(answer);
    }

    /** Delivers the speaker's callbacks until an event starting with the given text comes. */
    private void await(final String prefix) {
        Looping.until(prefix, () -> {
            synchronized (events) {
                for (; mark < events.size(); mark++) {
                    if (events.get(mark).startsWith(prefix)) {
                        mark++;
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
