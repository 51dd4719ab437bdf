/*
 * Holds the three fields shared by the live and backup debug records and turns them into a
 * ContentValues row that each subclass extends with its own extra column.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import org.joda.time.DateTime;

/**
 * Package-private, so only classes in this package can subclass it; other callers reach the
 * getters through the public subclasses.
 */
abstract class DebugDataBaseModel {
    final DateTime mEventTimeUtc;
    final String mLocation;
    final String mData;

    public DebugDataBaseModel(DateTime eventTimeUtc, String location, String data) {
        mEventTimeUtc = eventTimeUtc;
        mLocation = location;
        mData = data;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_time_utc", TimeUtils.toLongSeconds(mEventTimeUtc));
        contentValues.put("location", mLocation);
        contentValues.put("data", mData);

        return contentValues;
    }

    public DateTime getEventTimeUtc() {
        return mEventTimeUtc;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getData() {
        return mData;
    }
}
