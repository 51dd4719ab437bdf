/*
 * Holds one row of vvs item data as a value object and maps it to and from database columns. The
 * static of method reads each column named in SELECTION from a DataReader, feeds the values
 * through the nested builder and returns the built model. toContentValues writes the same
 * seventeen columns back as ContentValues. Columns that may be NULL are kept as Guava Optional
 * values, while row, column, pro_id, pro_source_id and the two flags are plain primitives. The
 * unique id is the only field that can change after construction, through setVvsUniqueId.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public final class VvsItemModel {
    /**
     * Column names for a query whose rows are handed to of; these seventeen names match, one for
     * one, the columns that of reads and toContentValues writes, so adding a column means changing
     * all three places.
     */
    public static final String[] SELECTION = {"inv", "added", "removed", "spoiled", "row", "column", "par", "capacity",
            "dex_id", "dex_cumulative", "price", "dex_price", "pro_id", "pro_source_id", "vvs_unique_id",
            "inv_from_dex", "temporary_replacement"};
    private final Optional<Integer> mInventory;
    private final Optional<Integer> mAdded;
    private final Optional<Integer> mRemoved;
    private final Optional<Integer> mSpoiled;
    private final int mRow;
    private final int mColumn;
    private final Optional<Integer> mPar;
    private final Optional<Integer> mCapacity;
    private final Optional<String> mDexId;
    private final Optional<Integer> mDexCumulative;
    private final Optional<BigDecimal> mPrice;
    private final Optional<BigDecimal> mDexPrice;
    private final int mProId;
    private final int mProSourceId;
    /**
     * Left non-final, unlike every other field, so the id can be set after the model is built.
     */
    private long mVvsUniqueId;
    private final boolean mInvFromDex;
    private final boolean mTemporaryReplacement;

    /**
     * Stores each argument as given, with no null or range checks; an Optional argument passed as
     * null stays null and makes the getters and toContentValues fail later.
     */
    public VvsItemModel(Optional<Integer> inventory, Optional<Integer> added, Optional<Integer> removed,
                        Optional<Integer> spoiled, int row, int column, Optional<Integer> par,
                        Optional<Integer> capacity, Optional<String> dexId,
                        Optional<Integer> dexCumulative, Optional<BigDecimal> price,
                        Optional<BigDecimal> dexPrice, int proId, int proSourceId,
                        long vvsUniqueId, boolean invFromDex, boolean temporaryReplacement) {
        mInventory = inventory;
        mAdded = added;
        mRemoved = removed;
        mSpoiled = spoiled;
        mRow = row;
        mColumn = column;
        mPar = par;
        mCapacity = capacity;
        mDexId = dexId;
        mDexCumulative = dexCumulative;
        mPrice = price;
        mDexPrice = dexPrice;
        mProId = proId;
        mProSourceId = proSourceId;
        mVvsUniqueId = vvsUniqueId;
        mInvFromDex = invFromDex;
        mTemporaryReplacement = temporaryReplacement;
    }

    /**
     * Every builder setter is called here, so each Optional field ends up non-null and the boxed
     * id is set before build unboxes it.
     */
    public static VvsItemModel of(DataReader reader) {
        VvsItemModelBuilder builder = new VvsItemModelBuilder();

        builder.setInventory(reader.getOptInt("inv"));
        builder.setAdded(reader.getOptInt("added"));
        builder.setRemoved(reader.getOptInt("removed"));
        builder.setSpoiled(reader.getOptInt("spoiled"));
        builder.setRow(reader.getInt("row"));
        builder.setColumn(reader.getInt("column"));
        builder.setPar(reader.getOptInt("par"));
        builder.setCapacity(reader.getOptInt("capacity"));
        builder.setDexId(reader.getOptString("dex_id"));
        builder.setDexCumulative(reader.getOptInt("dex_cumulative"));
        builder.setPrice(reader.getOptBigDecimal("price"));
        builder.setDexPrice(reader.getOptBigDecimal("dex_price"));
        builder.setProId(reader.getInt("pro_id"));
        builder.setProSourceId(reader.getInt("pro_source_id"));
        // Read as a long, like the field and the column.
        builder.setVvsUniqueId(reader.getLong("vvs_unique_id"));
        builder.setInvFromDex(reader.getBoolean("inv_from_dex"));
        builder.setTemporaryReplacement(reader.getBoolean("temporary_replacement"));

        return builder.build();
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

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }

    public Optional<Integer> getPar() {
        return mPar;
    }

    public Optional<Integer> getCapacity() {
        return mCapacity;
    }

    public Optional<String> getDexId() {
        return mDexId;
    }

    public Optional<Integer> getDexCumulative() {
        return mDexCumulative;
    }

    public Optional<BigDecimal> getPrice() {
        return mPrice;
    }

    public Optional<BigDecimal> getDexPrice() {
        return mDexPrice;
    }

    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    /**
     * Builds the map that the same column names are read from in of, so a model written here and
     * read back yields the same values.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // orNull turns an absent Optional into a null entry, so the column gets SQL NULL rather
        // than being left out of the map.
        values.put("inv", getInventory().orNull());
        values.put("added", getAdded().orNull());
        values.put("removed", getRemoved().orNull());
        values.put("spoiled", getSpoiled().orNull());
        values.put("row", getRow());
        values.put("column", getColumn());
        values.put("par", getPar().orNull());
        values.put("capacity", getCapacity().orNull());
        values.put("dex_id", getDexId().orNull());
        values.put("dex_cumulative", getDexCumulative().orNull());
        // Prices go in as BigDecimal.toString text, which keeps the scale: a price of 1.50 is
        // stored as "1.50", not rounded through a double.
        values.put("price", getPrice().isPresent() ? getPrice().get().toString() : null);
        values.put("dex_price", getDexPrice().isPresent() ? getDexPrice().get().toString() : null);
        values.put("pro_id", getProId());
        values.put("pro_source_id", getProSourceId());
        values.put("vvs_unique_id", getVvsUniqueId());
        // Flags are written as integers, 1 for true and 0 for false.
        values.put("inv_from_dex", isInvFromDex() ? 1 : 0);
        values.put("temporary_replacement", isTemporaryReplacement() ? 1 : 0);

        return values;
    }

    public long getVvsUniqueId() {
        return mVvsUniqueId;
    }

    /**
     * Changes the model in place; any ContentValues built earlier still hold the old id.
     */
    public void setVvsUniqueId(long vvsId) {
        mVvsUniqueId = vvsId;
    }

    public boolean isInvFromDex() {
        return mInvFromDex;
    }

    public boolean isTemporaryReplacement() {return mTemporaryReplacement;}

    /**
     * Collects field values one at a time and hands them all to the constructor in build. Fields
     * never set keep their Java defaults: zero or false for primitives and null for the Optional
     * and Long fields.
     */
    public static class VvsItemModelBuilder {
        private Optional<Integer> mInventory;
        private Optional<Integer> mAdded;
        private Optional<Integer> mRemoved;
        private Optional<Integer> mSpoiled;
        private int mRow;
        private int mColumn;
        private Optional<Integer> mPar;
        private Optional<Integer> mCapacity;
        private Optional<String> mDexId;
        private Optional<Integer> mDexCumulative;
        private Optional<BigDecimal> mPrice;
        private Optional<BigDecimal> mDexPrice;
        private int mProId;
        private int mProSourceId;
        /**
         * Boxed, unlike the model's long field, so an id that was never set is null rather than
         * zero.
         */
        private Long mVvsUniqueId;
        private boolean mInvFromDex;
        private boolean mTemporaryReplacement;

        public VvsItemModelBuilder setInventory(Optional<Integer> inventory) {
            this.mInventory = inventory;
            return this;
        }

        public VvsItemModelBuilder setAdded(Optional<Integer> added) {
            this.mAdded = added;
            return this;
        }

        public VvsItemModelBuilder setRemoved(Optional<Integer> removed) {
            this.mRemoved = removed;
            return this;
        }

        public VvsItemModelBuilder setSpoiled(Optional<Integer> spoiled) {
            this.mSpoiled = spoiled;
            return this;
        }

        public VvsItemModelBuilder setRow(int row) {
            this.mRow = row;
            return this;
        }

        public VvsItemModelBuilder setColumn(int column) {
            this.mColumn = column;
            return this;
        }

        public VvsItemModelBuilder setPar(Optional<Integer> par) {
            this.mPar = par;
            return this;
        }

        public VvsItemModelBuilder setCapacity(Optional<Integer> capacity) {
            this.mCapacity = capacity;
            return this;
        }

        public VvsItemModelBuilder setDexId(Optional<String> dexId) {
            this.mDexId = dexId;
            return this;
        }

        public VvsItemModelBuilder setDexCumulative(Optional<Integer> dexCumulative) {
            this.mDexCumulative = dexCumulative;
            return this;
        }

        public VvsItemModelBuilder setPrice(Optional<BigDecimal> price) {
            this.mPrice = price;
            return this;
        }

        public VvsItemModelBuilder setDexPrice(Optional<BigDecimal> dexPrice) {
            this.mDexPrice = dexPrice;
            return this;
        }

        public VvsItemModelBuilder setProId(int proId) {
            this.mProId = proId;
            return this;
        }

        public VvsItemModelBuilder setProSourceId(int proSourceId) {
            this.mProSourceId = proSourceId;
            return this;
        }

        public VvsItemModelBuilder setTemporaryReplacement(boolean temporaryReplacement) {
            this.mTemporaryReplacement = temporaryReplacement;
            return this;
        }

        /**
         * The boxed id is unboxed when passed to the long constructor parameter, so calling build
         * before setVvsUniqueId throws NullPointerException.
         */
        public VvsItemModel build() {
            return new VvsItemModel(mInventory, mAdded, mRemoved, mSpoiled, mRow, mColumn, mPar, mCapacity,
                    mDexId, mDexCumulative, mPrice, mDexPrice, mProId, mProSourceId, mVvsUniqueId, mInvFromDex, mTemporaryReplacement);

        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained and must be its own
         * statement, as in of.
         */
        public void setVvsUniqueId(Long id) {
            mVvsUniqueId = id;
        }

        /**
         * Also returns void and so cannot be chained.
         */
        public void setInvFromDex(boolean invFromDex) {
            mInvFromDex = invFromDex;
        }
    }
}
