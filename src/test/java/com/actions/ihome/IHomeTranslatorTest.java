package com.actions.ihome;

import static com.actions.ihome.Looping.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The translator's jobs, as an app joins the device and the translator, against the speaker's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IHomeTranslatorTest {

    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    private IHomeDevice device;
    private BluetoothDevice speaker;
    private IHomeTranslator translator;

    @Before
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        device = IHomeDevice.create(context);
        device.connect(speaker);
        translator = IHomeTranslator.create(context, new OnDataReceiveListener() {
            @Override
            public void onDataReceive(byte[] data) {
                frames.add(data);
            }
        });
        translator.setConnectedDevice(device);
    }

    @After
    public void release() {
        translator.setConnectedDevice(null);
        device.disconnect(speaker);
        device.release();
    }

    @Test
    public void setThenGetAnswersTheValueSet() {
        translator.send(frame(0, 17, 5));
        translator.send(frame(0, 16));
        assertArrayEquals(new byte[]{5}, awaitFrame(0, 0x90));
    }

    /** Returns the params of the first frame received with this mode and id, waiting for it. */
    private byte[] awaitFrame(final int mode, final int id) {
        final byte[][] params = new byte[1][];
        Looping.until("frame " + mode + "/" + id, () -> {
            synchronized (frames) {
                for (byte[] data : frames) {
                    if (data[4] == (byte) mode && data[5] == (byte) id) {
                        params[0] = Arrays.copyOfRange(data, 8, data.length);
                        return true;
                    }
                }
                return false;
            }
        });
        return params[0];
    }
}
