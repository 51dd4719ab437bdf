/*
 * Static check that throws a NullPointerException with the given message when a value is null.
 */
package by.garvobex.simplemvp;

public final class Utils {

    private Utils() {
    }

    public static void assertNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
