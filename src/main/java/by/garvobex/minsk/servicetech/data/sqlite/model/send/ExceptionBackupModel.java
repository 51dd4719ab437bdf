/*
 * Backup form of an exception record: the base class writes the pos ids, both times, type and
 * data, and this subclass appends when the backup was made.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import org.joda.time.DateTime;

public class ExceptionBackupModel extends ExceptionBaseModel {
    private final DateTime mCurrentTime;

    public ExceptionBackupModel(int posId, int posSourceId,
                                @NonNull DateTime serviceTimeUtc, @NonNull DateTime exceptionTimeUtc,
                                @NonNull String type, @NonNull String data, DateTime currentTime) {
        super(posId, posSourceId, serviceTimeUtc, exceptionTimeUtc, type, data);
        this.mCurrentTime = currentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        // Epoch milliseconds straight from Joda, not converted by TimeUtils like the two time
        // columns; currentTime has no @NonNull and is dereferenced only here.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
