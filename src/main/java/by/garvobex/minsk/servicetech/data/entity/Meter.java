/*
 * A named meter with two optional integers, a value and a test. A missing number is a Guava
 * absent() rather than null, so callers should test isPresent before calling get.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

public class Meter {
    private final String mName;
    private final Optional<Integer> mValue;
    private final Optional<Integer> mTest;

    public Meter(String name, Optional<Integer> value, Optional<Integer> test) {
        mName = name;
        mValue = value;
        mTest = test;
    }

    public String getName() {
        return mName;
    }

    public Optional<Integer> getValue() {
        return mValue;
    }

    public Optional<Integer> getTest() {
        return mTest;
    }

    public static Meter of(String name, Optional<Integer> value, Optional<Integer> test) {
        return new Meter(name, value, test);
    }

    /**
     * Builds a meter with the given name and both numbers absent.
     */
    public static Meter emptyOf(String input) {
        return new Meter(input, Optional.<Integer>absent(), Optional.<Integer>absent());
    }
}
