/*
 * Holds one meter reading for a point of sale as an immutable value, built from a DataReader row
 * by of() and turned back into ContentValues by toContentValues(). SELECTION names the same six
 * columns that of() reads. Nullable columns are carried as Guava Optionals rather than nulls.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

public final class MeterModel {

    public static final String[] SELECTION = new String[] {
            "pos_id", "pos_source_id",
            "meter_name", "meter_value",
            "meter_test", "vvs_unique_id" };

    private final String mName;
    private final Optional<Integer> mValue;
    private final Optional<Integer> mTest;
    private final int mPosId;
    private final int mPosSourceId;
    private final Optional<Long> mVvsUniqueId;

    /**
     * value, test and vvsUniqueId must be non-null Optionals, because toContentValues() calls
     * orNull() or isPresent() on each; pass Optional.absent() for a missing reading.
     */
    public MeterModel(String name, @NonNull Optional<Integer> value, @NonNull Optional<Integer> test, int posId, int posSourceId,
                      Optional<Long> vvsUniqueId) {
        mName = name;
        mValue = value;
        mTest = test;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mVvsUniqueId = vvsUniqueId;
    }

    /**
     * Each column is read by name, so the row must carry all six SELECTION columns; the three
     * nullable ones come back as Optionals.
     */
    public static MeterModel of(DataReader dataReader) {
        String name = dataReader.getString("meter_name");
        Optional<Integer> value = dataReader.getOptInt("meter_value");
        Optional<Integer> test = dataReader.getOptInt("meter_test");
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");
        Optional<Long> vvsUniqueId = dataReader.getOptLong("vvs_unique_id");
        return new MeterModel(name, value, test, posId, posSourceId, vvsUniqueId);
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

    public Optional<Long> getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);
        contentValues.put("meter_name", mName);
        contentValues.put("meter_value", mValue.orNull());
        contentValues.put("meter_test", mTest.orNull());
        // meter_value and meter_test are put as NULL when absent, but an absent id leaves the key
        // out, so an update keeps the row's existing vvs_unique_id and an insert gets the column
        // default.
        if (mVvsUniqueId.isPresent()) {
            contentValues.put("vvs_unique_id", mVvsUniqueId.get());
        }
        return contentValues;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }
}
