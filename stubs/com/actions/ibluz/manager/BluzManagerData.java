// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: the listener types src/ uses.
package com.actions.ibluz.manager;

public class BluzManagerData {

    public interface OnManagerReadyListener {
        void onReady();
    }

    public interface OnCustomCommandListener {
        void onReady(int what, int i1, int i2, byte[] obj);
    }

    public interface OnCustomDataListener {
        void onReady(byte[] data);
    }

    public interface OnGlobalUIChangedListener {
        void onEQChanged(int eq);

        void onBatteryChanged(int battery, boolean charging);

        void onVolumeChanged(int volume, boolean mute);

        void onModeChanged(int mode);
    }

    public interface OnRadioUIChangedListener {
        void onStateChanged(int state);

        void onChannelChanged(int channel);

        void onBandChanged(int band);
    }
}
