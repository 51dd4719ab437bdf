/*
 * A rounding rule made of a trigger, a round type and an amount, with value equality over all
 * three. round applies the type and amount to a count, and the trigger is not read by round.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Objects;

public class Rounding {
    private final int mTrigger;
    private final RoundType mRoundType;
    private final int mAmount;

    public Rounding(int trigger, RoundType roundType, int amount) {
        mTrigger = trigger;
        mRoundType = roundType;
        mAmount = amount;
    }

    public int getTrigger() {
        return mTrigger;
    }

    public RoundType getRoundType() {
        return mRoundType;
    }

    public int getAmount() {
        return mAmount;
    }

    /**
     * The amount must be nonzero for UP, CEILING and DOWN, or the division throws
     * ArithmeticException. With amount 6, UP turns 7 into (5+7)/6*6 = 12. CEILING turns 8 into
     * (3+8)/6*6 = 6 and 9 into 12. DOWN turns 11 into 6.
     */
    public int round(int value) {
        // TODO arithmetic overflow is possible
        if (mRoundType == RoundType.UP) {
            value = (mAmount - 1 + value) / mAmount * mAmount;
        } else if (mRoundType == RoundType.CEILING) {
            value = (mAmount / 2 + value) / mAmount * mAmount;
        } else if (mRoundType == RoundType.DOWN) {
            value = value / mAmount * mAmount;
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rounding)) return false;

        Rounding rounding = (Rounding) o;

        return mTrigger == rounding.mTrigger
                && mAmount == rounding.mAmount
                && mRoundType == rounding.mRoundType;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mTrigger, mRoundType, mAmount);
    }
}
