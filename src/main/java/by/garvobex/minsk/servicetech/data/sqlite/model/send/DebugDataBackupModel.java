/*
 * Extends the debug record row with a backup timestamp, appended after the base class fills event
 * time, location and data.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import org.joda.time.DateTime;

public class DebugDataBackupModel extends DebugDataBaseModel {
    private final DateTime mCurrentTime;

    public DebugDataBackupModel(DateTime eventTimeUtc, String location, String data, DateTime currentTime) {
        super(eventTimeUtc, location, data);
        this.mCurrentTime = currentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Stored as Joda's raw epoch milliseconds from getMillis, not through TimeUtils;
        // currentTime must be non-null by the time this runs.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
