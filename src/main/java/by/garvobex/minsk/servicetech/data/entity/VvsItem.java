/*
 * Holds one entry addressed by row and column, with its product, optional counts, optional prices
 * and two flags. Instances come only from the static factory of, since the constructor is private.
 * Every value is set once and exposed through a getter, with absent data held as Guava Optional.
 * The two prices use BigDecimal, so they keep exact decimal values. The class defines no equals or
 * hashCode, so two items with identical values are unequal, which affects the item comparison in
 * VendVisit.equals.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public class VvsItem {

    private final int mRow;
    private final int mColumn;
    private final Optional<String> mDexId;
    private final Product mProduct;
    private final Optional<Integer> mDexCumulative;
    private final Optional<BigDecimal> mPrice;
    private final Optional<BigDecimal> mDexPrice;
    private final Optional<Integer> mPar;
    private final Optional<Integer> mCapacity;

    /**
     * These four counts are independent Optionals, and nothing here checks them against each other
     * or against par and capacity; for example, an inventory above capacity is accepted as given.
     */
    private final Optional<Integer> mInventory;
    private final Optional<Integer> mAdded;
    private final Optional<Integer> mRemoved;
    private final Optional<Integer> mSpoiled;

    private final boolean mInvFromDex;
    private final boolean mTemporaryReplacement;

    /**
     * Private, so every instance is built through of.
     */
    private VvsItem(int row, int column, Optional<String> dexId, Product product, Optional<Integer> dexCumulative, Optional<BigDecimal> price,
                    Optional<BigDecimal> dexPrice, Optional<Integer> par, Optional<Integer> capacity, Optional<Integer> inventory,
                    Optional<Integer> added, Optional<Integer> removed, Optional<Integer> spoiled, boolean invFromDex,
                    boolean temporaryReplacement) {
        mRow = row;
        mColumn = column;
        mDexId = dexId;
        mProduct = product;
        mDexCumulative = dexCumulative;
        mPrice = price;
        mDexPrice = dexPrice;
        mPar = par;
        mCapacity = capacity;

        mInventory = inventory;
        mAdded = added;
        mRemoved = removed;
        mSpoiled = spoiled;

        mInvFromDex = invFromDex;
        mTemporaryReplacement = temporaryReplacement;
    }

    /**
     * Passes every argument straight to the constructor in the same order, with no checks and no
     * copying.
     */
    public static VvsItem of(int row, int column, Optional<String> dexId, Product product, Optional<Integer> dexCumulative,
                             Optional<BigDecimal> price, Optional<BigDecimal> dexPrice, Optional<Integer> par,
                             Optional<Integer> capacity, Optional<Integer> inventory, Optional<Integer> added,
                             Optional<Integer> removed, Optional<Integer> spoiled, boolean invFromDex, boolean temporaryReplacement) {
        return new VvsItem(row, column, dexId, product, dexCumulative, price, dexPrice, par, capacity,
                inventory, added, removed, spoiled, invFromDex, temporaryReplacement);
    }

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }

    public Optional<Integer> getCapacity() {
        return mCapacity;
    }

    public Optional<Integer> getPar() {
        return mPar;
    }

    public Optional<BigDecimal> getPrice() {
        return mPrice;
    }

    public Optional<BigDecimal> getDexPrice() {
        return mDexPrice;
    }

    public Optional<String> getDexId() {
        return mDexId;
    }

    public Optional<Integer> getInventory() {
        return mInventory;
    }

    public Optional<Integer> getAdded() {
        return mAdded;
    }

    public Optional<Integer> getRemoved() {
        return mRemoved;
    }

    public Optional<Integer> getSpoiled() {
        return mSpoiled;
    }

    public Optional<Integer> getDexCumulative() {
        return mDexCumulative;
    }

    public Product getProduct() {
        return mProduct;
    }

    public boolean isInvFromDex() {
        return mInvFromDex;
    }

    public boolean isTemporaryReplacement() {
        return mTemporaryReplacement;
    }
}
