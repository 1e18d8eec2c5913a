/*
 * Static helpers for slicing, joining and hex-printing byte arrays. Nested classes read 16-bit
 * values in little- or big-endian order and convert between an int and a single byte. No state is
 * shared, and each method works only on its arguments.
 */
package com.actions.ihome.protocol;

import java.util.Arrays;
import java.util.Locale;

public class ByteUtils {


    public static byte[] subArray(byte[] origin, int start, int length) {
        // If start + length runs past the end of origin, copyOfRange pads the result with zeros,
        // so subArray({1,2,3}, 2, 3) gives {3,0,0}.
        return Arrays.copyOfRange(origin, start, start + length);
    }

    public static byte[] concat(byte[] buf1, byte[] buf2) {
        byte[] mergedBuf = new byte[buf1.length + buf2.length];
        System.arraycopy(buf1, 0, mergedBuf, 0, buf1.length);
        System.arraycopy(buf2, 0, mergedBuf, buf1.length, buf2.length);
        return mergedBuf;
    }

    public static String toHexString(byte[] bytes) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF before the shift stops a negative byte from sign-extending, so
            // byte -1 gives index 15, which is 'F'.
            sb.append(hexChars[(bytes[n] & 0xFF) >> 4]);
            sb.append(hexChars[bytes[n] & 0x0F]);
            sb.append(' ');
        }
        // Trim drops the space appended after the last byte, so {0x0A,0xFF} becomes "0A FF".
        return sb.toString().trim().toUpperCase(Locale.US);
    }


    public static class LittleEndian {
        public static short readShort(byte[] bytes, int index) {
            // The byte at index is the low half, so {0x34,0x12} at index 0 gives 0x1234.
            return (short) (((bytes[index + 1] & 0xFF) << 8) + (bytes[index] & 0xFF));
        }

    }

    public static class BigEndian {
        public static short readShort(byte[] bytes, int index) {
            return (short) (((bytes[index] & 0xFF) << 8) + (bytes[index + 1] & 0xFF));
        }

    }

    public static class SingleByte {
        public static byte[] toBytes(int value) {
            return new byte[]{(byte) value};
        }

        public static int fromBytes(byte[] bytes) {
            // The byte comes back signed, so 0xFF yields -1, not 255.
            return bytes[0];
        }

    }
}
