package by.garvobex.minsk.servicetech.util;

/**
 * A utility class to compare two int values
 */
public class IntegerComparator {

    /**
     * Returns exactly -1, 0 or 1. It uses no subtraction, so extreme values cannot overflow.
     */
    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
