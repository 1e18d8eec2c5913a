// Stand-in for the speaker and its Bluetooth SDK, which cannot be had here. It keeps the speaker's
// state and answers as the speaker would; every callback is posted to the main looper.
package com.actions.ibluz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.ota.updater.Update;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluzManager {

    /** The speaker's starting state. */
    public static final int START_BATTERY = 80;
    public static final int START_VOLUME = 10;
    public static final int START_MODE = 1;
    public static final String START_FIRMWARE_VERSION = "1.0.0";

    /** The link that OTAUpdater and the speaker talk over: the first byte of each message. */
    public static final byte OTA_VERSION = 0x01;
    public static final byte OTA_DATA = 0x02;
    public static final byte OTA_REBOOT = 0x03;
    public static final byte OTA_VERSION_REPLY = (byte) 0x81;
    public static final byte OTA_ACK = (byte) 0x82;

    /** A command's group stands in the high byte above this base, its key in the low byte. */
    private static final int KEY_BASE = 0x4E00;
    private static final int GROUP_SET = 4;
    private static final int KEY_STATUS = 96;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, byte[]> stored = new ConcurrentHashMap<>();
    private final Radio radio = new Radio();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean released;

    private volatile int battery = START_BATTERY;
    private volatile int volume = START_VOLUME;
    private volatile int mode = START_MODE;
    private volatile String firmwareVersion = START_FIRMWARE_VERSION;
    private long systemTime;

    private BluzManagerData.OnCustomCommandListener commandListener;
    private BluzManagerData.OnCustomDataListener dataListener;
    private BluzManagerData.OnGlobalUIChangedListener globalListener;

    public BluzManager(Context context, IBluzDevice device, final BluzManagerData.OnManagerReadyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public static int buildKey(int group, int key) {
        return KEY_BASE + (group << 8) + key;
    }

    /** A set stores its params under its key; a query is answered with what its key holds. */
    public void sendCustomCommand(final int what, int i1, int i2, byte[] obj) {
        int key = what & 0xFF;
        if ((what - KEY_BASE) >> 8 == GROUP_SET) {
            stored.put(key, obj == null ? new byte[0] : obj);
            return;
        }
        byte[] value = key == KEY_STATUS ? new byte[]{(byte) mode} : stored.get(key);
        final byte[] answer = value == null ? new byte[0] : value;
        post(new Runnable() {
            @Override
            public void run() {
                if (commandListener != null) {
                    commandListener.onReady(what, 0, 0, answer);
                }
            }
        });
    }

    public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
        commandListener = listener;
    }

    public void setOnCustomDataListener(BluzManagerData.OnCustomDataListener listener) {
        dataListener = listener;
    }

    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        globalListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                globalListener.onBatteryChanged(battery, false);
                globalListener.onVolumeChanged(volume, false);
            }
        });
    }

    public void setSystemTime() {
        systemTime = System.currentTimeMillis();
    }

    public void setVolume(final int volume) {
        this.volume = volume;
        post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onVolumeChanged(volume, false);
                }
            }
        });
    }

    public void setMode(final int mode) {
        this.mode = mode;
        post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onModeChanged(mode);
                }
            }
        });
    }

    public IRadioManager getRadioManager(final BluzManagerData.OnManagerReadyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
        return radio;
    }

    /** The speaker's side of the OTA link: answers version requests, takes firmware, reboots. */
    public void sendCustomData(byte[] data) {
        switch (data[0]) {
            case OTA_VERSION:
                byte[] version = firmwareVersion.getBytes(StandardCharsets.UTF_8);
                byte[] reply = new byte[version.length + 1];
                reply[0] = OTA_VERSION_REPLY;
                System.arraycopy(version, 0, reply, 1, version.length);
                answerData(reply);
                break;
            case OTA_DATA:
                // The second byte marks the first chunk of a file.
                if (data[1] == 1) {
                    received.reset();
                }
                received.write(data, 2, data.length - 2);
                answerData(new byte[]{OTA_ACK});
                break;
            case OTA_REBOOT:
                // The speaker runs the file it received, whose first line is its version.
                if (received.size() > 0) {
                    firmwareVersion = Update.versionOf(received.toByteArray());
                }
                break;
        }
    }

    private void answerData(final byte[] answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.onReady(answer);
                }
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable runnable) {
        if (!released) {
            handler.post(runnable);
        }
    }

    /** The speaker's radio: keeps the band and channel and reports each change. */
    private class Radio implements IRadioManager {
        private BluzManagerData.OnRadioUIChangedListener listener;
        private int band;
        private int channel;

        @Override
        public void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setBand(final int band) {
            this.band = band;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBandChanged(band);
                    }
                }
            });
        }

        @Override
        public void select(final int channel) {
            this.channel = channel;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onChannelChanged(channel);
                    }
                }
            });
        }
    }
}
