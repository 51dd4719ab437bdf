/*
 * Converts a non-positive target into a whole percent of limit, rounding half up: target -1 with
 * limit 8 gives 1000/8 = 125, which rounds to 13; any positive target gives 0.
 */
package by.garvobex.minsk.servicetech.util;

public class EmptyColumnPercentCalculator {

    public static int calculate(int target, int limit) {
        int percent = 0;
        if (target > 0) {
            percent = 0;
        } else {
            percent = Math.abs(target) * 1000 / limit;
            if (percent % 10 >= 5) {
                percent = (percent + 10) / 10;
            } else {
                percent /= 10;
            }
            if (percent < 0) {
                percent = 0;
            }
        }
        return percent;
    }
}
