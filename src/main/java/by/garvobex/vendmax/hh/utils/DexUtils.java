package by.garvobex.vendmax.hh.utils;

import java.io.UnsupportedEncodingException;

public class DexUtils {

    public static String byteToHex(byte b) {
        // "%2X" pads with a space, not a zero: 0x0A gives " A". A negative byte prints as its
        // unsigned value, so (byte) 0xFF gives "FF".
        return String.format("%2X", b);
    }

    public static byte[] toBytes(String s) {
        byte[] result;

        try {
            // Characters outside ASCII are encoded as '?'. US-ASCII is a standard charset, so the
            // catch is not expected to run.
            result = s.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            result = new byte[0];
        }

        return result;
    }

    public static String toString(byte[] data) {
        String result = "";

        try {
            // Bytes above 0x7F decode to the replacement character. A null array throws
            // NullPointerException.
            result = new String(data, 0, data.length, "US-ASCII");
        } catch (UnsupportedEncodingException ignored) {

        }

        return result;
    }

    /**
     * Returns the index of the first occurrence of pattern within data, or -1 if there is none.
     */
    public static int strstr(byte[] data, byte[] pattern) {
        if (data == null || pattern == null) {
            return -1;
        }
        // The bound stops matching past the end of data. An empty pattern matches at 0, and a
        // pattern longer than data gives -1.
        for (int i = 0; i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
