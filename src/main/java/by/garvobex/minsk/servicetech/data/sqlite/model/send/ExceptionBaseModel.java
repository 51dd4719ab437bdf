/*
 * Holds the fields shared by the live and backup exception records and writes them into a
 * ContentValues row that each subclass extends.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import org.joda.time.DateTime;

/**
 * Fields are package-visible and final, so subclasses in this package can read them directly but
 * never reassign them.
 */
abstract class ExceptionBaseModel {
    final int mPosId;
    final int mPosSourceId;

    /**
     * Two separate times, each stored in its own column; nothing here compares or orders them.
     */
    final DateTime mServiceTimeUtc;
    final DateTime mExceptionTimeUtc;

    final String mType;
    final String mData;

    public ExceptionBaseModel(int posId, int posSourceId,
                              @NonNull DateTime serviceTimeUtc, @NonNull DateTime exceptionTimeUtc,
                              @NonNull String type, @NonNull String data) {
        this.mPosId = posId;
        this.mPosSourceId = posSourceId;

        this.mServiceTimeUtc = serviceTimeUtc;
        this.mExceptionTimeUtc = exceptionTimeUtc;

        this.mType = type;
        this.mData = data;
    }


    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);

        // Both times go through TimeUtils.toLongSeconds, the counterpart of the fromLongSeconds
        // calls in ExceptionModel.of, so a written row can be read back into DateTime values.
        contentValues.put("service_time_utc", TimeUtils.toLongSeconds(mServiceTimeUtc));
        contentValues.put("exception_time_utc", TimeUtils.toLongSeconds(mExceptionTimeUtc));

        contentValues.put("type", mType);
        contentValues.put("data", mData);
        return contentValues;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public DateTime getServiceTimeUtc() {
        return mServiceTimeUtc;
    }

    public DateTime getExceptionTimeUtc() {
        return mExceptionTimeUtc;
    }

    public String getType() {
        return mType;
    }

    public String getData() {
        return mData;
    }
}
