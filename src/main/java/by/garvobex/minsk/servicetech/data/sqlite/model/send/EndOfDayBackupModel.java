/*
 * Adds the backup moment to the end-of-day row built by the base class.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import org.joda.time.DateTime;

public class EndOfDayBackupModel extends EndOfDayBaseModel {
    private final DateTime mCurrentTime;

    public EndOfDayBackupModel(DateTime endOfDay, DateTime currentTime) {
        super(endOfDay);
        this.mCurrentTime = currentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        // Joda epoch milliseconds via getMillis; currentTime must be non-null when this runs.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
