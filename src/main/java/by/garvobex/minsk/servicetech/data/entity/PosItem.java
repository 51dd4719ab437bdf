/*
 * One slot of a point of sale: a product placed at a row and column, with an optional DEX id,
 * price, par, capacity, last cumulative count, ads and estimate, plus the last inventory as a
 * plain int and a PDF lock flag. Equality and hashing cover every field, and Product is compared
 * by identity only. Missing numbers are Guava Optionals, so an absent field is distinct from one
 * holding zero.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public class PosItem {

    private final String mName;
    private Optional<String> mDexId;
    private final Product mProduct;
    private final Optional<Integer> mLastCumulative;
    private final Optional<BigDecimal> mPrice;
    private final Optional<Integer> mPar;
    private final Optional<Integer> mCapacity;
    private final int mLastInv;
    private final Optional<Double> mAds;
    private final Optional<Integer> mEstimate;
    private final boolean mLockPdf;
    private final int mRow;
    private final int mColumn;

    /**
     * Every reference argument must be non-null, Optionals included (pass absent() instead),
     * because equals and hashCode call methods on all of them and would throw
     * NullPointerException.
     */
    public PosItem(String name, Optional<String> dexId, Product product, Optional<Integer> lastCumulative,
                   Optional<BigDecimal> price, Optional<Integer> par, Optional<Integer> capacity,
                   int lastInv, Optional<Double> ads, Optional<Integer> estimate, boolean lockPdf,
                   int row, int column) {
        mName = name;
        mDexId = dexId;
        mProduct = product;
        mLastCumulative = lastCumulative;
        mPrice = price;
        mPar = par;
        mCapacity = capacity;
        mLastInv = lastInv;
        mAds = ads;
        mEstimate = estimate;
        mLockPdf = lockPdf;
        mRow = row;
        mColumn = column;
    }

    public Product getProduct() {
        return mProduct;
    }

    public String getName() {
        return mName;
    }

    public Optional<Double> getAds() {
        return mAds;
    }

    public Optional<Integer> getEstimate() {
        return mEstimate;
    }

    /**
     * A plain int, so unlike the other counts it has no absent state.
     */
    public int getLastInventory() {
        return mLastInv;
    }

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }

    public Optional<String> getDexId() {
        return mDexId;
    }

    public Optional<BigDecimal> getPrice() {
        return mPrice;
    }

    public Optional<Integer> getPar() {
        return mPar;
    }

    public Optional<Integer> getCapacity() {
        return mCapacity;
    }

    public Optional<Integer> getLastCumulative() {
        return mLastCumulative;
    }

    public boolean isLockPdf() {
        return mLockPdf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosItem posItem = (PosItem) o;

        // The primitive comparisons run first, so a mismatch there skips the object comparisons.
        // Product equality checks only its identity, so items whose products differ only in
        // barcodes or picture key still match.
        return mLastInv == posItem.mLastInv && mLockPdf == posItem.mLockPdf && mRow == posItem.mRow
                && mColumn == posItem.mColumn && mName.equals(posItem.mName) && mDexId.equals(posItem.mDexId)
                && mProduct.equals(posItem.mProduct) && mLastCumulative.equals(posItem.mLastCumulative)
                && mPrice.equals(posItem.mPrice) && mPar.equals(posItem.mPar)
                && mCapacity.equals(posItem.mCapacity) && mAds.equals(posItem.mAds) && mEstimate.equals(posItem.mEstimate);

    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal items get equal hashes.
        // Each step multiplies the running total by 31 before adding the next field's hash.
        int result = mName.hashCode();
        result = 31 * result + mDexId.hashCode();
        result = 31 * result + mProduct.hashCode();
        result = 31 * result + mLastCumulative.hashCode();
        result = 31 * result + mPrice.hashCode();
        result = 31 * result + mPar.hashCode();
        result = 31 * result + mCapacity.hashCode();
        result = 31 * result + mLastInv;
        result = 31 * result + mAds.hashCode();
        result = 31 * result + mEstimate.hashCode();
        result = 31 * result + (mLockPdf ? 1 : 0);
        result = 31 * result + mRow;
        result = 31 * result + mColumn;
        return result;
    }
}
