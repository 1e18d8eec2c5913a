// Stand-in for the speaker's Bluetooth SDK, which cannot be had here: an update is a firmware file,
// whose first line is its version, and the listener that follows its sending.
package com.actions.ibluz.ota.updater;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Update {
    /** The firmware file's bytes, or null when none was added or it could not be read. */
    final byte[] firmware;
    final OnUpdateListener listener;

    private Update(byte[] firmware, OnUpdateListener listener) {
        this.firmware = firmware;
        this.listener = listener;
    }

    public String getFileVersion() {
        return firmware == null ? null : versionOf(firmware);
    }

    /** A firmware file's version: its first line. */
    public static String versionOf(byte[] firmware) {
        return new String(firmware, StandardCharsets.UTF_8).split("\r?\n", 2)[0];
    }

    public static class Builder {
        private String path;
        private OnUpdateListener listener;

        public Builder addFirmware(String path) {
            this.path = path;
            return this;
        }

        public Builder listener(OnUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Update build() {
            byte[] firmware = null;
            if (path != null) {
                try {
                    firmware = Files.readAllBytes(Paths.get(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return new Update(firmware, listener);
        }
    }
}
