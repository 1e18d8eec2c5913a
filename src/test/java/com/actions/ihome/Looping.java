package com.actions.ihome;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * What the example and the tests share: iHome frames, and the main looper idled in their place, as
 * an app's main thread would run it, to deliver the speaker's callbacks.
 */
final class Looping {

    private Looping() {
    }

    static byte[] frame(int mode, int id, int... params) {
        byte[] data = new byte[8 + params.length];
        data[0] = 0x01;
        data[1] = (byte) 0xFE;
        data[4] = (byte) mode;
        data[5] = (byte) id;
        data[6] = (byte) data.length;
        for (int i = 0; i < params.length; i++) {
            data[8 + i] = (byte) params[i];
        }
        return data;
    }

    /** Delivers the speaker's callbacks until done, for five seconds at the most. */
    static void until(String what, BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("no " + what);
    }

    /** Delivers the speaker's callbacks for a while, after a set whose effect no frame shows. */
    static void settle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
