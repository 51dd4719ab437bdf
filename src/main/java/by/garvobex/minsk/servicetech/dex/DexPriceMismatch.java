/*
 * Pairs a column edit model with a competing price held as an integer count of hundredths, and
 * reports the column's own price in the same units so the two can be compared. The accepted flag
 * starts as true and can be changed by callers. Equality and hash code use only the model, so two
 * instances for the same model are equal whatever their prices or flags.
 */
package by.garvobex.minsk.servicetech.dex;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;

import com.google.common.base.Objects;

import java.math.BigDecimal;

public class DexPriceMismatch {
    private final int mDexPrice;
    private final ColumnEditModel mModel;
    private boolean mAccepted = true;

    public DexPriceMismatch(int dexPrice, ColumnEditModel model) {
        mDexPrice = dexPrice;
        mModel = model;
    }

    /**
     * Builds an instance whose competing price is zero.
     */
    public static DexPriceMismatch of(ColumnEditModel model) {
        return new DexPriceMismatch(0, model);
    }

    public int getColumn() {
        return mModel.getColumn();
    }

    public int getHHPrice() {
        // An absent price counts as zero; the value is scaled to hundredths and intValue truncates
        // any finer part, so 1.239 becomes 123.
        return mModel.getPrice().or(BigDecimal.ZERO).multiply(BigDecimal.valueOf(100)).intValue();
    }

    public int getDexPrice() {
        return mDexPrice;
    }

    public int getRow() {
        return mModel.getRow();
    }

    public String getColumnName() {
        return mModel.getName();
    }

    public String getProDesc() {
        return mModel.getProduct().getIdentity().getDescription();
    }

    @Override
    public String toString() {
        // Prints the model price and the stored hundredths as decimals, e.g. a price of 1.50 and a
        // stored 175 give "name(1.50 -> 1.75)".
        return String.format("%s(%.2f -> %.2f)", mModel.getName(), mModel.getPrice().or(BigDecimal.ZERO), (double)mDexPrice / 100);
    }

    public void setAccepted(boolean accepted) {
        mAccepted = accepted;
    }

    public boolean isAccepted() {
        return mAccepted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DexPriceMismatch)) return false;
        DexPriceMismatch that = (DexPriceMismatch) o;
        return Objects.equal(mModel, that.mModel);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mModel);
    }
}
