/*
 * Writes a local backup copy of send data, one record per call, and prunes backup rows older than
 * ten days. Every save method first calls tryCleanTables, which runs cleanTables on the first call
 * and afterwards only when more than a day has passed since the last clean. Each save then builds
 * a backup model stamped with the current UTC time and inserts it inside its own transaction. A
 * vend visit becomes one parent row plus child rows for its items and meters, linked by the
 * parent's SQLite row id.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Meter;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.DebugDataBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.DexDebugDataBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.EndOfDayBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.ExceptionBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.MeterBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.NoteBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.StartOfDayBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.VendVisitBackupModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.VvsItemBackupModel;
import by.garvobex.minsk.servicetech.data.view.Rules;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SQLiteSendDataBackupStorage implements SendDataStorage {

    public static final String TAG = SQLiteSendDataBackupStorage.class.getSimpleName();

    /**
     * Retention window: getExpireTime subtracts this many days from now to get the delete cutoff.
     */
    private static final int CLEAN_DELAY_DAYS = 10;
    private static final int CHECK_DELAY_DAYS = 1; // period to check tables for clean

    private final SQLiteHelperFactory mHelperFactory;
    /**
     * Time of the last committed clean, held only in memory, so each new instance cleans on its
     * first save.
     */
    private DateTime mLastCleanDate;

    public SQLiteSendDataBackupStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
        mLastCleanDate = null; // mark last clean as old
    }

    @Override
    public void save(VendVisit vendVisit) {
        // Pruning runs before the insert, so the new row, stamped with the current time, is never
        // inside the expired range.
        tryCleanTables();
        Log.d(TAG, "save vend visit backup");
        // The last argument is the backup moment in UTC; every save below passes the same kind of
        // stamp.
        VendVisitBackupModel vvsModel = new VendVisitBackupModel(Optional.absent(), vendVisit.getPosId(),
                vendVisit.getPosSourceId(), vendVisit.getBagNum(), vendVisit.getServiceTime(),
                vendVisit.isServiced(), vendVisit.isCollected(), vendVisit.getRefund(),
                vendVisit.getChange(), vendVisit.getDexTimeUtc(), vendVisit.getRawDex(),
                vendVisit.getLatitude(), vendVisit.getLongitude(), vendVisit.isVirtual(),
                vendVisit.isVoided(), DateTime.now(DateTimeZone.UTC));

        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        db.beginTransaction();
        try {

            // The row id returned here is stored in each item and meter row as the link back to
            // this visit.
            long vvsUniqueId = db.insert("backup_send_data_vend_visits", null,
                    vvsModel.toContentValues());

            for (VvsItem vvsItem : vendVisit.getVvsItems()) {
                Identity proIdentity = vvsItem.getProduct().getIdentity();

                // Absent optional values get defaults: price ZERO, par, capacity, added, removed
                // and spoiled 0, but inventory -1.
                VvsItemBackupModel vviModel = new VvsItemBackupModel(vvsItem.getRow(), vvsItem.getColumn(),
                        vvsItem.getDexId(), proIdentity.getId(), proIdentity.getSourceId(), vvsUniqueId,
                        vvsItem.getDexCumulative(), vvsItem.getPrice().or(BigDecimal.ZERO),
                        vvsItem.getPar().or(0), vvsItem.getCapacity().or(0),
                        vvsItem.getInventory().or(-1), vvsItem.getAdded().or(0),
                        vvsItem.getRemoved().or(0), vvsItem.getSpoiled().or(0),
                        vvsItem.isInvFromDex(), vvsItem.isTemporaryReplacement());

                db.insert("backup_send_data_vvs_items", null, vviModel.toContentValues());
            }

            for (Meter meter : vendVisit.getMeters()) {
                // An absent meter value is stored as 0; the test reading is passed through
                // unchanged.
                MeterBackupModel meterModel = new MeterBackupModel(vvsUniqueId, meter.getName(),
                        meter.getValue().or(0), meter.getTest());

                db.insert("backup_send_data_meters", null, meterModel.toContentValues());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(Settings settings, Rules rules) {
        // mock
    }

    @Override
    public void saveEndOfDay(DateTime endOfDay) {
        tryCleanTables();
        Log.d(TAG, "save end of day backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // Stores the given end-of-day time next to the moment the backup was taken.
        EndOfDayBackupModel model = new EndOfDayBackupModel(endOfDay, DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_send_data_eod", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(DriverNote note) {
        tryCleanTables();
        Log.d(TAG, "save driver note backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // The note refers to its point of sale by identity id and source id, and carries the rte
        // id and rte source id as given.
        NoteBackupModel model = new NoteBackupModel(note.getPointOfSale().getId(), note.getPointOfSale().getSourceId(),
                note.getRteId(), note.getRteSourceId(), note.getDateTime(), note.getNote(), DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_send_data_driver_notes", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(PosException exception) {
        tryCleanTables();
        Log.d(TAG, "save pos exception backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // Both the service time and the exception time are copied alongside the exception type and
        // data.
        ExceptionBackupModel model = new ExceptionBackupModel(exception.getPosIdentity().getId(),
                exception.getPosIdentity().getSourceId(), exception.getServiceTimeUtc(),
                exception.getExceptionTimeUtc(), exception.getType(), exception.getData(), DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_send_data_exceptions", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(DebugData debugData) {
        tryCleanTables();
        Log.d(TAG, "save debug data backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // Event time, location and payload are kept as given, with the backup moment added.
        DebugDataBackupModel model = new DebugDataBackupModel(debugData.getEventTimeUtc(), debugData.getLocation(),
                debugData.getData(), DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_debug_data", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void saveStartOfDay(DateTime startOfDay) {
        tryCleanTables();
        Log.d(TAG, "save start of day backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // Mirrors saveEndOfDay, writing to the start-of-day table instead.
        StartOfDayBackupModel model = new StartOfDayBackupModel(startOfDay, DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_send_data_sod", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void save(DexDebugData dexDebugData) {
        tryCleanTables();
        Log.d(TAG, "save dex debug data backup");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // The raw dex trace is stored with the point-of-sale identity and the dex time.
        DexDebugDataBackupModel model = new DexDebugDataBackupModel(dexDebugData.getPosId(),
                dexDebugData.getPosSourceId(), dexDebugData.getDexTimeUtc(), dexDebugData.getDexTrace(),
                DateTime.now(DateTimeZone.UTC));

        db.beginTransaction();
        try {
            db.insert("backup_dex_debug", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean isEmpty() {
        return true; // mock
    }

    @Override
    public SendDataBundle getBundle() {
        return null; // mock
    }

    @Override
    public void closeSendSession(UUID sendSessionId) {
        // mock
    }

    @Override
    public void clear() {
        // mock
    }

    /**
     * Decides whether pruning is due. With a last clean at 10:00, a call at 09:59 the next day
     * computes a check date of 10:00 that is not yet past and skips; a call at 10:01 the same day
     * cleans.
     */
    public void tryCleanTables() {
        Log.d(TAG, "try clean tables");
        boolean needCleanTables;

        if (mLastCleanDate == null) {
            needCleanTables = true;
        } else {
            DateTime checkDate = mLastCleanDate.plusDays(CHECK_DELAY_DAYS);
            // isBeforeNow compares instants, so the default-zone mLastCleanDate and the UTC cutoff
            // do not clash.
            needCleanTables = checkDate.isBeforeNow();
        }

        if (needCleanTables) {
            long expireTime = getExpireTime();
            cleanTables(expireTime);
        }
    }

    /**
     * Deletes, in one transaction, every row with dt_backup_utc below the given cutoff from seven
     * backup tables; callers may pass any cutoff in epoch milliseconds.
     */
    public void cleanTables(long expireTime) {
        Log.d(TAG, "clean tables");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        String whereClause = "dt_backup_utc < ?";
        // The cutoff is bound as a string argument to the single placeholder in the where clause.
        String[] whereArgs = new String[]{String.valueOf(expireTime)};

        db.beginTransaction();
        try {
            db.delete("backup_send_data_driver_notes", whereClause, whereArgs);
            db.delete("backup_send_data_vend_visits", whereClause, whereArgs);
            db.delete("backup_send_data_exceptions", whereClause, whereArgs);
            db.delete("backup_debug_data", whereClause, whereArgs);
            db.delete("backup_send_data_sod", whereClause, whereArgs);
            db.delete("backup_send_data_eod", whereClause, whereArgs);
            db.delete("backup_dex_debug", whereClause, whereArgs);

            db.setTransactionSuccessful();

            // Recorded only after the deletes succeed; if one throws, the date stays unchanged and
            // the next save tries again.
            mLastCleanDate = DateTime.now();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return milliseconds from 1970 after which you can truncate your table
     */
    private long getExpireTime() {
        // Ten days back from now in UTC, so a call returns a value 10 × 86,400,000 = 864,000,000
        // ms earlier than the current epoch time.
        return DateTime.now(DateTimeZone.UTC).minusDays(CLEAN_DELAY_DAYS).getMillis();
    }
}
