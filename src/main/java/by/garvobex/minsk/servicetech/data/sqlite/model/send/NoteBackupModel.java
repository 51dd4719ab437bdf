/*
 * Backup form of a note: the base class writes the pos and rte ids, note time and text, and this
 * subclass appends when the backup was made.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import org.joda.time.DateTime;

public class NoteBackupModel extends NoteBaseModel {
    private final DateTime mCurrentTime;

    public NoteBackupModel(int posId, int posSourceId, int rteId, int rteSourceId,
                           DateTime noteDatetimeUtc, String noteText, DateTime currentDt) {
        super(posId, posSourceId, rteId, rteSourceId, noteDatetimeUtc, noteText);
        this.mCurrentTime = currentDt;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Raw Joda epoch milliseconds; currentDt must be non-null by this point.
        contentValues.put("dt_backup_utc",  mCurrentTime.getMillis());
        return contentValues;
    }
}
