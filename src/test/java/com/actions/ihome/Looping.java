package com.actions.ihome;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What the example and the tests share: iHome frames, a firmware file, and the main looper idled in
 * their place, as an app's main thread would run it, to deliver the speaker's callbacks.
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

    /** A small firmware file whose first line is its version, 2.0.0. */
    static File firmware() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        Files.write(firmware.toPath(), ("2.0.0\n" + new String(new char[300])).getBytes("UTF-8"));
        return firmware;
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
