/*
 * Extends the start-of-day values with a backup timestamp. toContentValues adds dt_backup_utc,
 * taken from mCurrentTime, to the sod_datetime_utc column the base class writes.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import org.joda.time.DateTime;

public class StartOfDayBackupModel extends StartOfDayBaseModel {

    private final DateTime mCurrentTime;

    public StartOfDayBackupModel(DateTime startOfDay, DateTime currentTime) {
        super(startOfDay);
        mCurrentTime = currentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Unlike sod_datetime_utc, which the base converts with TimeUtils.toLongSeconds, this
        // column gets Joda's epoch milliseconds from getMillis directly.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
