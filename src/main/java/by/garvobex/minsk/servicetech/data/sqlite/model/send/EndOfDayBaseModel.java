/*
 * Wraps a single end-of-day moment and writes it as the eod_datetime_utc column for both the live
 * and backup subclasses.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import org.joda.time.DateTime;

abstract class EndOfDayBaseModel {
    final DateTime mEndOfDay;

    public EndOfDayBaseModel(DateTime endOfDay) {
        mEndOfDay = endOfDay;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        // The only column here; subclasses add theirs after calling this.
        contentValues.put("eod_datetime_utc", TimeUtils.toLongSeconds(mEndOfDay));
        return contentValues;
    }

    public DateTime getEndOfDay() {
        return mEndOfDay;
    }
}
