/*
 * Static helpers the lifecycle delegates use to carry the presenter key through a saved-state
 * Bundle, plus argument and value checks.
 */
package by.garvobex.simplemvpandroid.common;

import android.os.Bundle;

public class Utils {

    static final String DEFAULT_PRESENTER_KEY = "";

    private Utils() {
    }

    /**
     * Falls back to DEFAULT_PRESENTER_KEY when either argument is null or the Bundle holds no
     * string under entryKey.
     */
    static String readPresenterKeyFromBundle(Bundle savedInstanceState, String entryKey) {
        if (savedInstanceState == null || entryKey == null) {
            return DEFAULT_PRESENTER_KEY;
        }
        return savedInstanceState.getString(entryKey, DEFAULT_PRESENTER_KEY);
    }

    /**
     * Returns silently on a null Bundle or entry key, so nothing is saved then; a null
     * presenterKey is still written.
     */
    static void savePresenterKeyToBundle(Bundle outState, String entryKey, String presenterKey) {
        if (outState == null || entryKey == null) {
            return;
        }
        outState.putString(entryKey, presenterKey);
    }

    static void assertNotNull(Object value, String message) {
        by.garvobex.simplemvp.Utils.assertNotNull(value, message);
    }

    /**
     * Throws IllegalArgumentException on null; assertNotNull above defers to the core library
     * instead.
     */
    static void assertArgumentNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
