// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: only what src/ calls.
package com.actions.ibluz.ota.updater;

public interface OnCheckFirmwareListener {
    void onCheckFWVersionSuccess(String version);

    void onCheckFWVersionError(int error);
}
