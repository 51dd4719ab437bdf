/*
 * Common state and write path for vend visit rows. It stores fifteen immutable fields describing
 * one vend visit and maps them to column values in toContentValues. VendVisitModel and
 * VendVisitBackupModel add their own columns on top of these values, so a column added here
 * reaches both. Absent Optional fields are written as null.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

abstract class VendVisitBaseModel {

    /**
     * Package-private and final, so subclasses in this package read these fields directly and
     * nothing can change them after construction.
     */
    final Optional<String> mBagNum;
    final boolean mServiced;
    final boolean mCollected;
    final Optional<Double> mRefund;
    final Optional<Double> mChange;
    final DateTime mServiceTime;
    final int mPosId;
    final int mPosSourceId;
    final Optional<Long> mVvsUniqueId;
    final Optional<DateTime> mDexTimeUtc;
    final Optional<byte[]> mRawDex;
    final Optional<Double> mLatitude;
    final Optional<Double> mLongitude;
    final boolean mVirtual;
    final boolean mVoided;

    /**
     * Every Optional argument must be a real Optional, either present or absent. A null here does
     * not fail at construction but later, when toContentValues calls orNull on it.
     */
    public VendVisitBaseModel(Optional<Long> vvsUniqueId,
                              int posId,
                              int posSourceId,
                              Optional<String> bagNum,
                              DateTime serviceTime,
                              boolean serviced,
                              boolean collected,
                              Optional<Double> refund,
                              Optional<Double> change,
                              Optional<DateTime> dexTimeUtc,
                              Optional<byte[]> rawDex,
                              Optional<Double> latitude,
                              Optional<Double> longitude,
                              boolean virtual,
                              boolean voided) {
        mBagNum = bagNum;
        mServiced = serviced;
        mCollected = collected;
        mRefund = refund;
        mChange = change;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mServiceTime = serviceTime;
        mVvsUniqueId = vvsUniqueId;
        mDexTimeUtc = dexTimeUtc;
        mRawDex = rawDex;
        mLatitude = latitude;
        mLongitude = longitude;
        mVirtual = virtual;
        mVoided = voided;
    }

    /**
     * Builds a new ContentValues on each call, so callers and subclasses can add to the result
     * without affecting other calls. mVvsUniqueId is kept for getVvsUniqueId but is not among the
     * columns written here.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);
        // orNull turns an absent Optional into null, which ContentValues keeps as SQL NULL for the
        // column. For example, an absent refund writes refund = NULL rather than 0.
        contentValues.put("bag_num", mBagNum.orNull());
        contentValues.put("service_time_utc", TimeUtils.toLongSeconds(mServiceTime));
        contentValues.put("serviced", mServiced);
        contentValues.put("collected", mCollected);
        contentValues.put("refund", mRefund.orNull());
        contentValues.put("change", mChange.orNull());
        // When no DEX time is present, null is handed to TimeUtils.toLongSeconds, so what the
        // column gets in that case is decided by that helper.
        contentValues.put("dex_time_utc", TimeUtils.toLongSeconds(mDexTimeUtc.orNull()));
        contentValues.put("raw_dex", mRawDex.orNull());
        contentValues.put("latitude", mLatitude.orNull());
        contentValues.put("longitude", mLongitude.orNull());
        contentValues.put("virtual", mVirtual);
        contentValues.put("voided", mVoided);

        return contentValues;
    }

    public Optional<String> getBagNum() {
        return mBagNum;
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
