/*
 * Holds one vend visit row and maps it to and from database columns. of reads the SELECTION
 * columns from a DataReader, wraps nullable values in Guava Optional and builds the model.
 * toContentValues writes them back under the same names. The row's _id is kept as an Optional so
 * that a model can also be built with no id, in which case no _id entry is written. Service time
 * is stored as whole seconds through TimeUtils in both directions.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.get;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

public final class GetDataVendVisitModel {
    /**
     * Seventeen column names to query; each one is read by of and written by toContentValues, with
     * _id written only when the id is present.
     */
    public static final String[] SELECTION = {"_id", "bag_num", "none", "serviced", "collected", "refund", "change",
            "inventoried", "pos_id", "pos_source_id", "service_time_utc", "dex_time_utc", "raw_dex", "virtual",
            "latitude", "longitude", "voided"};
    private final Optional<String> mBagNum;
    private final boolean mNone;
    private final boolean mServiced;
    private final boolean mCollected;
    private final Optional<Double> mRefund;
    private final Optional<Double> mChange;
    private final int mPosId;
    private final int mPosSourceId;
    private final DateTime mServiceTime;
    private final boolean mInventoried;
    private final boolean mVirtual;
    // May be absent; then no _id is written to the content values
    private final Optional<Long> mVvsUniqueId;
    private final Optional<DateTime> mDexTimeUtc;
    private final Optional<byte[]> mRawDex;
    private final Optional<Double> mLatitude;
    private final Optional<Double> mLongitude;
    private final boolean mVoided;

    /**
     * Stores each argument as given; Optional arguments must not be null, because toContentValues
     * and the getters call methods on them.
     */
    public GetDataVendVisitModel(Optional<String> bagNum, boolean none, boolean serviced, boolean collected, Optional<Double> refund,
                                 Optional<Double> change, int posId, int posSourceId, DateTime serviceTime, boolean inventoried,
                                 boolean virtual, Optional<Long> vvsUniqueId, Optional<DateTime> dexTimeUtc, Optional<byte[]> rawDex,
                                 Optional<Double> latitude, Optional<Double> longitude, boolean voided) {
        mBagNum = bagNum;
        mNone = none;
        mServiced = serviced;
        mCollected = collected;
        mRefund = refund;
        mChange = change;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mServiceTime = serviceTime;
        mInventoried = inventoried;
        mVirtual = virtual;
        mVvsUniqueId = vvsUniqueId;
        mDexTimeUtc = dexTimeUtc;
        mRawDex = rawDex;
        mLatitude = latitude;
        mLongitude = longitude;
        mVoided = voided;
    }

    /**
     * Always sets the id from the row's _id column, so a model read here always has a present id
     * and toContentValues writes it back.
     */
    public static GetDataVendVisitModel of(DataReader reader) {
        // getString and getBlob are not Optional readers, so a null returned for bag_num or
        // raw_dex is wrapped with fromNullable and becomes absent.
        Optional<String> bagNum = Optional.fromNullable(reader.getString("bag_num"));
        boolean none = reader.getBoolean("none");
        boolean serviced = reader.getBoolean("serviced");
        boolean collected = reader.getBoolean("collected");
        Optional<Double> refund = reader.getOptDouble("refund");
        Optional<Double> change = reader.getOptDouble("change");
        int posId = reader.getInt("pos_id");
        int posSourceId = reader.getInt("pos_source_id");
        long vvsUniqueId = reader.getLong("_id");
        // The column holds seconds, converted to a DateTime by TimeUtils.fromLongSeconds;
        // toContentValues uses toLongSeconds on the same column to write it back.
        DateTime serviceTime = TimeUtils.fromLongSeconds(reader.getLong("service_time_utc"));
        boolean inventoried = reader.getBoolean("inventoried");
        boolean virtual = reader.getBoolean("virtual");
        Optional<DateTime> dexTimeUtc = reader.getOptDateTime("dex_time_utc");
        Optional<byte[]> rawDex = Optional.fromNullable(reader.getBlob("raw_dex"));
        Optional<Double> latitude = reader.getOptDouble("latitude");
        Optional<Double> longitude = reader.getOptDouble("longitude");
        boolean voided = reader.getBoolean("voided");

        return new GetDataVendVisitModel(
                bagNum,
                none,
                serviced,
                collected,
                refund,
                change,
                posId,
                posSourceId,
                serviceTime,
                inventoried,
                virtual,
                Optional.of(vvsUniqueId),
                dexTimeUtc,
                rawDex,
                latitude,
                longitude,
                voided
        );
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // Leaving _id out when absent, rather than putting null, means the map carries no id at
        // all for a model built without one.
        if (mVvsUniqueId.isPresent()) {
            values.put("_id", mVvsUniqueId.get());
        }
        values.put("bag_num", mBagNum.orNull());
        // Flags go in as Boolean values through ContentValues, not as explicit 1 or 0 integers.
        values.put("none", mNone);
        values.put("serviced", mServiced);
        values.put("collected", mCollected);
        values.put("inventoried", mInventoried);
        values.put("refund", mRefund.orNull());
        values.put("change", mChange.orNull());
        values.put("pos_id", mPosId);
        values.put("pos_source_id", mPosSourceId);
        values.put("service_time_utc", TimeUtils.toLongSeconds(mServiceTime));
        // When the dex time is absent, null is passed to TimeUtils.toLongSeconds, so how that
        // method handles null decides what this column gets.
        values.put("dex_time_utc", TimeUtils.toLongSeconds(getDexTimeUtc().orNull()));
        values.put("raw_dex", getRawDex().orNull());
        values.put("virtual", mVirtual);
        values.put("latitude", mLatitude.orNull());
        values.put("longitude", mLongitude.orNull());
        values.put("voided", mVoided);

        return values;
    }

    public Optional<String> getBagNum() {
        return mBagNum;
    }

    public boolean isNone() {
        return mNone;
    }

    public boolean isServiced() {
        return mServiced;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public Optional<Double> getRefund() {
        return mRefund;
    }

    public Optional<Double> getChange() {
        return mChange;
    }

    public DateTime getServiceTime() {
        return mServiceTime;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public boolean isInventoried() {
        return mInventoried;
    }

    public Optional<Long> getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public Optional<DateTime> getDexTimeUtc() {
        return mDexTimeUtc;
    }

    public Optional<byte[]> getRawDex() {
        return mRawDex;
    }

    public Optional<Double> getLatitude() {
        return mLatitude;
    }

    public Optional<Double> getLongitude() {
        return mLongitude;
    }

    public boolean isVirtual() {
        return mVirtual;
    }

    public boolean isVoided() {
        return mVoided;
    }
}
