/*
 * Builds a text trace of bytes read and sent, each stamped with milliseconds since the logger was
 * created. createInstance captures the start time, each log call appends one comma-separated entry
 * per byte, and toString returns the whole trace so far.
 */
package by.garvobex.vendmax.hh.utils;

import android.support.annotation.NonNull;

public class DexLogger {

    public static final String READ_TYPE = "R";
    public static final String SEND_TYPE = "S";

    private static final String COMMA = ",";
    private static final String SPACE = " ";

    private StringBuilder builder;
    private long startTimeMillis;

    public static DexLogger createInstance() {
        return new DexLogger(new StringBuilder(), getTicksCount());
    }

    private static long getTicksCount() {
        return System.currentTimeMillis();
    }

    private DexLogger(StringBuilder sb, long creationTimeMillis) {
        this.builder = sb;
        this.startTimeMillis = creationTimeMillis;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    public void log(@NonNull String type, @NonNull byte[] data) {
        // One timestamp is taken per call, so all bytes of a call share it. For example, sending
        // bytes 0x41 and 0x42 twelve ms after creation appends "12 S 41,12 S 42".
        long duration = getMsSinceStart();
        for (byte b : data) {
            log(duration, type, DexUtils.byteToHex(b));
        }
    }

    private void log(long duration, String command, String value) {
        // The comma goes only between entries, so the trace never starts with one, and entries
        // from separate calls are joined the same way.
        if (builder.length() > 0) {
            builder.append(COMMA);
        }
        builder.append(duration).append(SPACE).append(command).append(SPACE).append(value);
    }

    private long getMsSinceStart() {
        return getTicksCount() - startTimeMillis;
    }
}
