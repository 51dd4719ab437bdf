/*
 * Static helpers for the picture package: they make cache keys from URLs, build PNG file names and
 * reverse them, parse Content-Length values, measure bitmaps and size a memory cache from the
 * app's heap class.
 */
package by.garvobex.minsk.servicetech.network.picture;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;

class Utils {

    /**
     * Uses getAllocationByteCount on KitKat and later, where a reused bitmap may hold more memory
     * than its pixels need, and getByteCount on older versions; a negative size throws.
     */
    static int getBitmapBytes(Bitmap bitmap) {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = bitmap.getAllocationByteCount();
        } else {
            result = bitmap.getByteCount();
        }
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        }
        return result;
    }

    /**
     * Memory cache size for app
     */
    static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = getService(context, Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // Reads the large-heap class when the manifest flag is set and the normal class otherwise.
        // Both are in megabytes, so class 64 gives 64 * 1048576 / 7 = 9586980 bytes.
        int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();
        // Target ~15% of the available heap.
        return (int) (1024L * 1024L * memoryClass / 7L);
    }

    static String normalizeKey(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        String result = key;
        if (result.startsWith(HTTP)) {
            result = result.replace(HTTP, "");
        } else if (result.startsWith(HTTPS)) {
            result = result.replace(HTTPS, "");
        }

        if (result.endsWith(PATH_SEPARATOR)) {
            result = result.substring(0, result.length() - PATH_SEPARATOR.length());
        }

        return result;
    }

    static String makePngFilename(String key) {
        return key + PNG_EXTENSION;
    }

    static final char KEY_SEPARATOR = '\n';

    /**
     * Reverses makePngFilename for names read from disk by cutting at the last dot, so "12.png"
     * gives "12" and "a.b.png" gives "a.b". A name without a dot comes back unchanged, and a NUL
     * character throws.
     */
    static String trimFileExtension(String name) {
        if (name == null) {
            throw new NullPointerException("filename == null");
        }

        String result;

        failIfNullBytePresent(name);

        int dot = indexOfExtension(name);
        if (dot != NOT_FOUND) {
            result = name.substring(0, dot);
        } else {
            result = name;
        }

        return result;
    }

    /**
     * Returns -1 for text that is not a whole number, such as "12kb", and callers treat that as an
     * unknown length.
     */
    static long parseContentLength(String contentLength) {
        long contentLengthLong = -1;
        try {
            contentLengthLong = Long.parseLong(contentLength);
        } catch (NumberFormatException e) {
            // ignore
        }

        return contentLengthLong;
    }

    static final String MEDIA_TYPE_PNG = "image/png";

    private static final char EXTENSION_SEPARATOR = '.';
    private static final String PATH_SEPARATOR = "/";
    private static final String PNG_EXTENSION = ".png";
    private static final int NOT_FOUND = -1;
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    private static void failIfNullBytePresent(String name) {
        int length = name.length();
        for (int pos = 0; pos < length; pos++) {
            if (name.charAt(pos) == '\0') {
                throw new IllegalArgumentException("Null byte present in file/path name.");
            }
        }
    }

    private static int indexOfExtension(String name) {
        return name.lastIndexOf(EXTENSION_SEPARATOR);
    }

    @SuppressWarnings("unchecked")
    private static <T> T getService(Context context, String service) {
        return (T) context.getSystemService(service);
    }

}
