// Stand-in for the speaker's Bluetooth SDK, which cannot be had here. It sends the speaker version
// requests and firmware through OnSendOtaDataListener, and reads the speaker's answers in onReceive.
package com.actions.ibluz.ota.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.manager.BluzManager;

import java.nio.charset.StandardCharsets;

public class OTAUpdater {

    /** Reported through OnUpdateListener.onUpdateError when the update has no firmware. */
    public static final int ERROR_NO_FIRMWARE = 1;
    private static final int CHUNK_SIZE = 128;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSendOtaDataListener sender;
    private OnCheckFirmwareListener checkListener;
    private Update update;
    /** The firmware bytes acknowledged so far, and those sent so far. */
    private int acknowledged;
    private int sent;

    public OTAUpdater(Context context, OnSendOtaDataListener sender) {
        this.sender = sender;
    }

    public void getFirmWareVersion(OnCheckFirmwareListener listener) {
        checkListener = listener;
        send(new byte[]{BluzManager.OTA_VERSION});
    }

    public void startUpdate(final Update update) {
        if (update.firmware == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    update.listener.onUpdateError(ERROR_NO_FIRMWARE);
                }
            });
            return;
        }
        this.update = update;
        acknowledged = 0;
        sendChunk();
    }

    private void sendChunk() {
        sent = Math.min(acknowledged + CHUNK_SIZE, update.firmware.length);
        byte[] data = new byte[2 + sent - acknowledged];
        data[0] = BluzManager.OTA_DATA;
        data[1] = (byte) (acknowledged == 0 ? 1 : 0);
        System.arraycopy(update.firmware, acknowledged, data, 2, sent - acknowledged);
        send(data);
    }

    public void onReceive(byte[] data) {
        if (data[0] == BluzManager.OTA_VERSION_REPLY && checkListener != null) {
            checkListener.onCheckFWVersionSuccess(new String(data, 1, data.length - 1, StandardCharsets.UTF_8));
        } else if (data[0] == BluzManager.OTA_ACK && update != null) {
            Update current = update;
            acknowledged = sent;
            current.listener.onUpdateProgress(acknowledged, current.firmware.length);
            if (acknowledged < current.firmware.length) {
                sendChunk();
            } else {
                update = null;
                current.listener.onUpdateComplete();
            }
        }
    }

    public void suspendUpdate() {
        update = null;
    }

    public void confirmUpdateAndReboot() {
        send(new byte[]{BluzManager.OTA_REBOOT});
    }

    public void release() {
        update = null;
        checkListener = null;
        sender = null;
    }

    private void send(byte[] data) {
        if (sender != null) {
            sender.onSend(data);
        }
    }
}
