/*
 * Keeps per-visit statistic rows in SQLite and sums them into counts of serviced and collected
 * visits. save writes one row per vend visit through VendVisitStatisticModel, replacing any row it
 * clashes with; get reads back the rows not marked voided and counts them; clear empties the
 * table. Every call opens its own database handle from the helper factory, and the class keeps no
 * other state.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.SendDataStatistic;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.VendVisitStatisticModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class SQLiteSendDataStatisticStorage implements SendDataStatisticStorage {

    /**
     * Adapter that lets DataReader turn each cursor row into a VendVisitStatisticModel.
     */
    private static final Function<DataReader, VendVisitStatisticModel> MAP = new Function<DataReader, VendVisitStatisticModel>() {
        @Override
        public
        @Nullable
        VendVisitStatisticModel apply(DataReader reader) {
            return VendVisitStatisticModel.of(reader);
        }
    };

    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteSendDataStatisticStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public void save(VendVisit aVendVisit) {
        VendVisitStatisticModel model = VendVisitStatisticModel.of(aVendVisit);

        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        db.beginTransaction();
        try {
            // CONFLICT_REPLACE means saving a visit whose row clashes on a unique key replaces the
            // old row instead of adding a second one.
            db.insertWithOnConflict("send_data_vend_visits_statistic", null, model.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public SendDataStatistic get() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();

        // Only rows with voided = "0" are read; the reader closes the cursor after mapping them
        // all.
        DataReader reader = DataReader.of(db.query("send_data_vend_visits_statistic", VendVisitStatisticModel.SELECTION,
                "voided = ?", new String[]{String.valueOf("0")}, null, null, null));
        Iterable<VendVisitStatisticModel> models = reader.readAllAndClose(MAP);

        int serviced = 0;
        int collected = 0;

        // The two counts are independent: rows that are serviced and collected, serviced only, and
        // collected only give 2 serviced and 2 collected. No rows give 0 and 0.
        for (VendVisitStatisticModel model : models) {
            if (model.isServiced()) serviced++;
            if (model.isCollected()) collected++;
        }

        return new SendDataStatistic(serviced, collected);
    }

    @Override
    public void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        db.beginTransaction();
        try {
            db.delete("send_data_vend_visits_statistic", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
