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
     * Returns the index of the first occurrence of b within a, or -1 if there is none.
     */
    public static int strstr(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return -1;
        }
        // The bound stops matching past the end of a. An empty b matches at 0, and a b longer than
        // a gives -1.
        for (int i = 0; i + b.length <= a.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) {
                j++;
            }
            if (j == b.length) {
                return i;
            }
        }
        return -1;
    }
}
