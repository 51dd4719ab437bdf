/*
 * Immutable pair of an int value and a double multiplier. EMPTY_VALUE is one shared instance that
 * holds zero for both.
 */
package by.garvobex.vendmax.hh.dex;

public class NumberValue {

    public final static NumberValue EMPTY_VALUE = new NumberValue(0, 0);

    private final int mValue;
    private final double mMultiplier;

    public NumberValue(final int value, double multiplier) {
        mValue = value;
        mMultiplier = multiplier;
    }

    public int getValue() {
        return mValue;
    }

    public double getMultiplier() {
        return mMultiplier;
    }
}
