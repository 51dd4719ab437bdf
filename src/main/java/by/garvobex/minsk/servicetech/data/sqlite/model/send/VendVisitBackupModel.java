/*
 * Builds a vend visit row for backup. Every visit field is passed straight to VendVisitBaseModel,
 * and toContentValues appends dt_backup_utc with the time the backup was taken. It has no send
 * session id and no reader factory, so it serves only the write direction.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import com.google.common.base.Optional;

import org.joda.time.DateTime;

public class VendVisitBackupModel extends VendVisitBaseModel {

    private final DateTime mCurrentTime;

    /**
     * currentTime must not be null, because toContentValues calls getMillis on it.
     */
    public VendVisitBackupModel(Optional<Long> vvsUniqueId,
                                int posId,
                                int posSourceId,
                                Optional<String> bagNum,
                                DateTime serviceTime,
                                boolean serviced,
                                boolean collected,
                                Optional<Double> refund,
                                Optional<Double> change,
                                Optional<DateTime> dexTimeUtc,
                                Optional<byte[]> rawDex,
                                Optional<Double> latitude,
                                Optional<Double> longitude,
                                boolean virtual,
                                boolean voided,
                                DateTime currentTime) {
        super(vvsUniqueId, posId, posSourceId, bagNum, serviceTime, serviced, collected,
                refund, change, dexTimeUtc, rawDex, latitude, longitude, virtual, voided);
        mCurrentTime = currentTime;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Stored as Joda epoch milliseconds rather than through TimeUtils.toLongSeconds like the
        // base's time columns, so the two kinds of time column need not share a unit.
        contentValues.put("dt_backup_utc", mCurrentTime.getMillis());
        return contentValues;
    }
}
