// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: only what src/ calls.
package com.actions.ibluz.ota.updater;

public interface OnUpdateListener {
    void onUpdateProgress(int progress, int max);

    void onUpdateError(int error);

    void onUpdateComplete();
}
