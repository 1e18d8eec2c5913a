/*
 * Gives the library a BluzManager that reaches no device. Each custom command and each mode
 * request is appended to calls as text. The global UI listener the library registers is kept, so
 * tests can call it directly.
 */
package com.actions.ihome;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A speaker's manager that records what the library asks of it and answers nothing. */
class RecordingManager extends BluzManager {

    final List<String> calls = new ArrayList<>();
    BluzManagerData.OnGlobalUIChangedListener globalListener;

    RecordingManager() {
        // The superclass gets two nulls and a ready listener that does nothing.
        super(null, null, new BluzManagerData.OnManagerReadyListener() {
            @Override
            public void onReady() {
            }
        });
    }

    @Override
    public void sendCustomCommand(int what, int i1, int i2, byte[] obj) {
        calls.add(Integer.toHexString(what) + " " + i1 + " " + i2 + " " + Arrays.toString(obj));
    }

    @Override
    public void setMode(int mode) {
        calls.add("mode " + mode);
    }

    @Override
    public void setOnGlobalUIChangedListener(BluzManagerData.OnGlobalUIChangedListener listener) {
        globalListener = listener;
    }
}
