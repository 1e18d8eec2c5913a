/*
 * Caches the device's battery level, volume and mode, updated from the BluzManager global UI
 * callbacks registered in the constructor. A battery change is also pushed upward as command 148
 * through the IHomeResponder. Volume and mode are only cached, and a mode change also calls the
 * current mode listener. setVolume and setMode send requests to the device, and the getters
 * reflect the new values only after the device reports them back. The radio manager is fetched on
 * demand and handed over once the library reports it ready.
 */
package com.actions.ihome;

import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IRadioManager;
import com.actions.ihome.command.IHomeCommand;
import com.actions.ihome.protocol.ByteUtils;

/**
 * 全局状态管理器。
 * 主要负责在运行期间，持续保持着全局的状态，如电量、音量、模式等。
 */
public class GlobalStatusManager {
    private final BluzManager bluzManager;
    private IRadioManager radioManager;

    /**
     * Starts at 0, so a first battery report of 0 matches it and is not forwarded.
     */
    private int batteryLevel;
    private int volume;
    private int mode;
    /**
     * A no-op default lets onModeChanged call the listener before any setMode has replaced it.
     */
    private OnModeChangeListener modeListener = new OnModeChangeListener() {

        @Override
        public void onModeChanged(int mode) {
        }
    };

    public GlobalStatusManager(BluzManager bluzManager, IHomeResponder iHomeResponder) {
        this.bluzManager = bluzManager;
        this.bluzManager.setOnGlobalUIChangedListener(new BluzManagerData.OnGlobalUIChangedListener() {

            @Override
            public void onEQChanged(int eq) {

            }

            @Override
            public void onBatteryChanged(int battery, boolean charging) {
                Log.d("GlobalStatusManager", "onBatteryChanged() called with: battery = [" + battery + "], isCharging" +
                        " = [" + charging + "]");
                // Only a changed level is reported: repeated callbacks with the same battery value
                // send nothing, and the charging flag never affects the outcome.
                if (batteryLevel != battery) {
                    batteryLevel = battery;
                    // 148: 电量上报命令
                    IHomeCommand iHomeCommandRetBattery = new IHomeCommand(
                            148, 0, ByteUtils.SingleByte.toBytes(battery));
                    // The battery value is packed as one byte with mode 0, then serialized and
                    // passed to the upper layer's data listener.
                    iHomeResponder.respond(iHomeCommandRetBattery);
                }
            }

            @Override
            public void onVolumeChanged(int volume, boolean mute) {
                Log.d("GlobalStatusManager", "onVolumeChanged() called with: volume = [" + volume + "], mute = [" + mute +
                        "]");
                GlobalStatusManager.this.volume = volume;
            }

            @Override
            public void onModeChanged(int mode) {
                Log.d("GlobalStatusManager", "onModeChanged: new mode" + mode);
                GlobalStatusManager.this.mode = mode;
                // Calls the listener set by the last setMode, or the no-op default. It fires on
                // every later mode change, not just the requested one.
                GlobalStatusManager.this.modeListener.onModeChanged(GlobalStatusManager.this.mode);
            }
        });
    }


    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Leaves the cached volume alone; getVolume changes only after onVolumeChanged reports the
     * device's value.
     */
    public void setVolume(int volume) {
        this.bluzManager.setVolume(volume);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode, OnModeChangeListener onModeChangeListener) {
        Log.d("GlobalStatusManager", "setMode() called with: currentMode " + this.mode + " newMode = [" + mode + "], " +
                "onModeChangeListener = [" + onModeChangeListener + "]");
        this.modeListener = onModeChangeListener;
        // When the device is already in the requested mode, no command is sent and the listener is
        // called at once on the caller's thread; otherwise it is called later from onModeChanged.
        if (this.mode == mode) {
            this.modeListener.onModeChanged(this.mode);
        } else {
            this.bluzManager.setMode(mode);
        }
    }

    /**
     * The result arrives through the callback rather than a return value; the manager is also kept
     * in radioManager.
     */
    public void getRadioManager(final OnGetRadioManagerListener onGetRadioManagerListener) {
        radioManager = bluzManager.getRadioManager(new BluzManagerData.OnManagerReadyListener() {

            @Override
            public void onReady() {
                onGetRadioManagerListener.onRadioManagerReady(radioManager);
            }
        });
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    public interface OnGetRadioManagerListener {
        void onRadioManagerReady(IRadioManager manager);
    }
}
