/*
 * Shared write path for start-of-day rows. It holds the start time and builds a fresh
 * ContentValues with sod_datetime_utc, which subclasses extend with their own columns.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import org.joda.time.DateTime;

abstract class StartOfDayBaseModel {

    /**
     * Package-private so subclasses in this package can read it directly.
     */
    final DateTime mStartOfDay;

    public StartOfDayBaseModel(DateTime startOfDay) {
        mStartOfDay = startOfDay;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // Uses getStartOfDay() rather than the field, so an overriding getter changes the stored
        // value.
        contentValues.put("sod_datetime_utc", TimeUtils.toLongSeconds(getStartOfDay()));
        return contentValues;
    }

    public DateTime getStartOfDay() {
        return mStartOfDay;
    }
}
