/*
 * Extends the DEX trace row with a backup timestamp, appended after the base class writes pos_id,
 * pos_source_id, dex_time_utc and dex_trace.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import org.joda.time.DateTime;

public class DexDebugDataBackupModel extends DexDebugDataBaseModel {
    private final DateTime mCurrentTime;

    public DexDebugDataBackupModel(int posId, int posSourceId, long dexTimeUtc, String dexTrace, DateTime mCurrentTime) {
        super(posId, posSourceId, dexTimeUtc, dexTrace);
        this.mCurrentTime = mCurrentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        // Raw Joda epoch milliseconds; a null currentTime passes the constructor but fails here.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
