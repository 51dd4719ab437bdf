/*
 * Holds one vend-visit item as final fields and turns them into ContentValues for an SQLite write.
 * The constructor sets every field once. toContentValues reads the values back through the
 * getters, so a subclass that overrides a getter changes what gets written. Absent optionals
 * become SQL NULL, the price is written as its decimal string and the two flags as 1 or 0.
 * Subclasses add their own columns by calling super.toContentValues() first and putting more keys
 * into the map it returns.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.math.BigDecimal;

/**
 * The fields are package-private and final, so subclasses in this package read them directly and
 * nothing can change them after construction.
 */
@SuppressWarnings("FieldCanBeLocal")
abstract class VvsItemBaseModel {
    final int mRow;
    final int mColumn;
    /**
     * Absent is written as a NULL dex_id column rather than an empty string.
     */
    final Optional<String> mDexId;
    final int mProId;
    final int mProSourceId;
    final long mVvsUniqueId;
    final Optional<Integer> mDexCumulative;
    /**
     * Must be non-null by the time toContentValues runs, because that method calls toString on it.
     */
    final BigDecimal mPrice;
    final int mPar;
    final int mCapacity;
    final int mInventory;
    final int mAdded;
    final int mRemoved;
    final int mSpoiled;
    final boolean mInvFromDex;
    final boolean mTemporaryReplacement;

    public VvsItemBaseModel(int row, int column, Optional<String> dexId, int proId, int proSourceId, long vvsUniqueId,
                            Optional<Integer> dexCumulative, BigDecimal price, int par, int capacity, int inventory,
                            int added, int removed, int spoiled, boolean invFromDex, boolean temporaryReplacement) {
        mRow = row;
        mColumn = column;
        mDexId = dexId;
        mProId = proId;
        mProSourceId = proSourceId;
        mVvsUniqueId = vvsUniqueId;
        mDexCumulative = dexCumulative;
        mPrice = price;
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
     * Overrides must call this and add to the returned map; starting from an empty map would drop
     * all the base columns.
     */
    @CallSuper
    @NonNull
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("row", getRow());
        cv.put("column", getColumn());
        // orNull turns an absent Optional into null, which ContentValues stores as SQL NULL.
        cv.put("dex_id", getDexId().orNull());
        cv.put("pro_id", getProId());
        cv.put("pro_source_id", getProSourceId());
        cv.put("vvs_unique_id", getVvsUniqueId());
        cv.put("dex_cumulative", getDexCumulative().orNull());
        // BigDecimal.toString keeps the scale, so a price built from "2.50" is stored as "2.50",
        // not "2.5".
        cv.put("price", getPrice().toString());
        cv.put("par", getPar());
        cv.put("capacity", getCapacity());
        cv.put("inv", getInventory());
        cv.put("added", getAdded());
        cv.put("removed", getRemoved());
        cv.put("spoiled", getSpoiled());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        cv.put("inv_from_dex", isInvFromDex() ? 1 : 0);
        cv.put("temporary_replacement", isTemporaryReplacement() ? 1 : 0);
        return cv;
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

    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    public long getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public Optional<Integer> getDexCumulative() {
        return mDexCumulative;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public int getPar() {
        return mPar;
    }

    public int getCapacity() {
        return mCapacity;
    }

    public int getInventory() {
        return mInventory;
    }

    public int getAdded() {
        return mAdded;
    }

    public int getRemoved() {
        return mRemoved;
    }

    public int getSpoiled() {
        return mSpoiled;
    }

    public boolean isInvFromDex() {
        return mInvFromDex;
    }

    public boolean isTemporaryReplacement() {
        return mTemporaryReplacement;
    }
}
