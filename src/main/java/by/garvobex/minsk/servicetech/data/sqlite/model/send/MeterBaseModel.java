/*
 * Holds one meter reading, its vvs unique id, meter name, value and optional test value, and
 * writes them as a ContentValues row shared by the live and backup meter models.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import com.google.common.base.Optional;

abstract class MeterBaseModel {
    final long mVvsUniqueId;

    final String mMeterName;
    final int mMeterValue;
    /**
     * Must be a non-null Optional: toContentValues calls orNull on it, which writes a null
     * meter_test when absent.
     */
    final Optional<Integer> mMeterTest;

    public MeterBaseModel(long vvsUniqueId, String meterName, int meterValue, Optional<Integer> meterTest) {
        this.mVvsUniqueId = vvsUniqueId;
        this.mMeterName = meterName;
        this.mMeterValue = meterValue;
        this.mMeterTest = meterTest;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // vvs_unique_id goes in through the long overload, meter_value through the int one.
        contentValues.put("vvs_unique_id", mVvsUniqueId);
        contentValues.put("meter_name", mMeterName);
        contentValues.put("meter_value", mMeterValue);
        contentValues.put("meter_test", mMeterTest.orNull());
        return contentValues;
    }

    public long getVvsUniqueId() {
        return mVvsUniqueId;
    }

    public String getMeterName() {
        return mMeterName;
    }

    public int getMeterValue() {
        return mMeterValue;
    }

    public Optional<Integer> getMeterTest() {
        return mMeterTest;
    }
}
