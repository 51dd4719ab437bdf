/*
 * Immutable record of one product slot in a point of sale: its point-of-sale and product id pairs,
 * description, optional DEX id, stock counts, price, an ads figure, estimate, a pdf lock flag and
 * its row and column position. of() fills it from a DataReader row using the columns in SELECTION,
 * and toContentValues() writes each of those columns back under the same key. Columns that can be
 * NULL are kept as Guava Optionals and are written back as NULL when absent, so a save clears them
 * rather than leaving them untouched. The price is kept as a BigDecimal and stored as text.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public class PosItemModel {

    /**
     * Sixteen columns, each read once in of() and written once in toContentValues(); a new column
     * needs all three and the constructor.
     */
    public static final String[] SELECTION = new String[] { "pos_id", "pos_source_id", "description", "dex_id", "pro_id",
            "pro_source_id", "last_cumulative", "price", "par", "capacity", "last_inv", "ads", "estimate",
            "lock_pdf", "row", "column" };

    private final int mPosId;
    private final int mPosSourceId;
    private final String mDescription;
    private final Optional<String> mDexId;
    private final int mProId;
    private final int mProSourceId;
    private final Optional<Integer> mLastCumulative;
    /**
     * BigDecimal keeps the exact decimal digits and scale that a double would not.
     */
    private final Optional<BigDecimal> mPrice;
    private final Optional<Integer> mPar;
    private final Optional<Integer> mCapacity;
    /**
     * Read from and written to the last_inv column; unlike the other counts it is not optional.
     */
    private final int mLastInventory;
    private final Optional<Double> mAds;
    private final Optional<Integer> mEstimate;
    /**
     * Backed by the lock_pdf column.
     */
    private final boolean mIsPdfLocked;
    private final int mRow;
    private final int mColumn;

    /**
     * Parameters are positional and many share a type, such as the Optional<Integer> run, so a
     * swapped argument compiles; of() passes them in this exact order.
     */
    public PosItemModel(int posId, int posSourceId, String description, Optional<String> dexId, int proId,
                        int proSourceId, Optional<Integer> lastCumulative, Optional<BigDecimal> price, Optional<Integer> par,
                        Optional<Integer> capacity, int lastInventory, Optional<Double> ads, Optional<Integer> estimate,
                        boolean mSsPdfLocked, int row, int column) {
        mPosId = posId;
        mPosSourceId = posSourceId;
        mDescription = description;
        mDexId = dexId;
        mProId = proId;
        mProSourceId = proSourceId;
        mLastCumulative = lastCumulative;
        mPrice = price;
        mPar = par;
        mCapacity = capacity;
        mLastInventory = lastInventory;
        mAds = ads;
        mEstimate = estimate;
        mIsPdfLocked = mSsPdfLocked;
        mRow = row;
        mColumn = column;
    }

    /**
     * Optional columns use the reader's getOpt* calls and the rest use plain getters, so the row
     * must contain every SELECTION column.
     */
    public static PosItemModel of(DataReader dataReader) {
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");
        String description = dataReader.getString("description");
        Optional<String> dexId = dataReader.getOptString("dex_id");
        int proId = dataReader.getInt("pro_id");
        int proSourceId = dataReader.getInt("pro_source_id");
        Optional<Integer> lastCumulative = dataReader.getOptInt("last_cumulative");
        Optional<BigDecimal> price = dataReader.getOptBigDecimal("price");
        Optional<Integer> par = dataReader.getOptInt("par");
        Optional<Integer> capacity = dataReader.getOptInt("capacity");
        int lastInventory = dataReader.getInt("last_inv");
        Optional<Double> ads = dataReader.getOptDouble("ads");
        Optional<Integer> estimate = dataReader.getOptInt("estimate");
        boolean isPdfLocked = dataReader.getBoolean("lock_pdf");
        int row = dataReader.getInt("row");
        int column = dataReader.getInt("column");
        return new PosItemModel(posId, posSourceId, description, dexId, proId, proSourceId, lastCumulative, price,
                par, capacity, lastInventory, ads, estimate, isPdfLocked, row, column);
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public String getDescription() {
        return mDescription;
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

    public Optional<Integer> getLastCumulative() {
        return mLastCumulative;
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

    public int getLastInventory() {
        return mLastInventory;
    }

    public Optional<Double> getAds() {
        return mAds;
    }

    public Optional<Integer> getEstimate() {
        return mEstimate;
    }

    public boolean isPdfLocked() {
        return mIsPdfLocked;
    }

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }

    /**
     * Every Optional is written with orNull() or an explicit null, so absent values become NULL in
     * the row.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);
        contentValues.put("description", mDescription);
        contentValues.put("dex_id", mDexId.orNull());
        contentValues.put("pro_id", mProId);
        contentValues.put("pro_source_id", mProSourceId);
        contentValues.put("last_cumulative", mLastCumulative.orNull());
        // toString() keeps the scale, so a price of 1.50 is stored as the text "1.50"; the ternary
        // is typed String, so the String overload of put is used even for null.
        contentValues.put("price", mPrice.isPresent() ? mPrice.get().toString() : null);
        contentValues.put("par", mPar.orNull());
        contentValues.put("capacity", mCapacity.orNull());
        contentValues.put("last_inv", mLastInventory);
        contentValues.put("ads", mAds.orNull());
        contentValues.put("estimate", mEstimate.orNull());
        contentValues.put("lock_pdf", mIsPdfLocked);
        contentValues.put("row", mRow);
        contentValues.put("column", mColumn);
        return contentValues;
    }
}
