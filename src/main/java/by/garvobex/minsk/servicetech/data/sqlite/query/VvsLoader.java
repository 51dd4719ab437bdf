/*
 * Reads vend-visit rows from SQLite and maps them to VendVisitModel: either one visit for a point
 * of sale or bag number, or a list holding the newest visit of each point of sale. Single-visit
 * lookups check the cursor with moveToFirst, build at most one model and close the reader whether
 * or not a row is found. List lookups pass the reader and the shared MAP function to
 * readAllAndClose. Only the private getById reads the table given at construction; every other
 * query names vend_visits directly.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.VendVisitModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;

public class VvsLoader {

    /**
     * Row-to-model adapter passed to readAllAndClose by the list queries.
     */
    public static final Function<DataReader, VendVisitModel> MAP = new Function<DataReader, VendVisitModel>() {
        @NonNull
        @Override
        public VendVisitModel apply(DataReader dataReader) {
            return VendVisitModel.of(dataReader);
        }
    };

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private VvsLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static VvsLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return VvsLoader.of(sqLiteDatabase, "vend_visits");
    }

    public static VvsLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        return new VvsLoader(sqLiteDatabase, tableName);
    }

    /**
     * Newest visit of the point of sale by dt_create_utc, voided or not; limit "1" keeps only that
     * row.
     */
    public Optional<VendVisitModel> getById(int posId, int posSourceId) {
        return getById(
                "pos_id = ? and pos_source_id = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId)},
                "1"
        );
    }

    /**
     * Limit "1,1" is SQLite's offset-then-count form: skip the newest matching row and take the
     * next. Example: non-voided visits created at t3 > t2 > t1 give the t2 visit, and with just
     * one such visit the result is absent.
     */
    public Optional<VendVisitModel> getPreviousById(int posId, int posSourceId) {
        return getById(
                "pos_id = ? and pos_source_id = ?" +
                        " and voided = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId), "0"},
                "1,1"
        );
    }

    /**
     * Rows are sorted newest first before the limit applies, so the limit picks by position in
     * that order; only the first row returned is read.
     */
    private Optional<VendVisitModel> getById(String whereClause, String[] whereArgs, String limit) {
        DataReader vvsReader = DataReader.of(mSQLiteDatabase.query(
                mTableName,
                VendVisitModel.SELECTION,
                whereClause,
                whereArgs,
                null,
                null,
                "dt_create_utc DESC",
                limit
        ));
        Optional<VendVisitModel> result;
        // An empty cursor is closed here and gives absent, because the finally below covers only
        // the non-empty branch.
        if (!vvsReader.moveToFirst()) {
            vvsReader.close();
            result = Optional.absent();
        } else {
            // The finally closes the reader even if building the model throws.
            try {
                result = Optional.of(VendVisitModel.of(vvsReader));
            } finally {
                vvsReader.close();
            }
        }
        return result;
    }

    /**
     * Finds a non-voided visit with the bag number other than the one whose id is prevVvsUniqueId;
     * an absent id becomes 0, so the exclusion then matches only a row with _id 0. With no order
     * clause, the first row SQLite returns wins when several match.
     */
    public Optional<VendVisitModel> getByBagNumber(String bagNumber, Optional<Long> prevVvsUniqueId) {
        DataReader vvsReader = DataReader.of(mSQLiteDatabase.query(
                "vend_visits",
                VendVisitModel.SELECTION,
                "bag_num = ?" +
                        " and voided = 0" +
                        " and _id <> ?",
                new String[]{bagNumber, prevVvsUniqueId.or(0L).toString()},
                null,
                null,
                null)
        );
        Optional<VendVisitModel> result;
        if (!vvsReader.moveToFirst()) {
            vvsReader.close();
            result = Optional.absent();
        } else {
            try {
                result = Optional.of(VendVisitModel.of(vvsReader));
            } finally {
                vvsReader.close();
            }
        }
        return result;
    }

    /**
     * For each point of sale in the location, returns its newest visit that is not voided, not
     * none and not virtual. A point of sale whose latest visit fails these tests still gives its
     * newest passing visit, and one with no passing visit gives nothing.
     */
    public Iterable<VendVisitModel> getByLocId(int locId, int locSourceId) {
        DataReader vvsReader = DataReader.of(mSQLiteDatabase.rawQuery(
                "select vvs.[_id], vvs.[bag_num], vvs.[none], vvs.[serviced], vvs.[collected], vvs.[refund], vvs.[change], vvs.[inventoried], vvs.[pos_id], vvs.[pos_source_id], vvs.[service_time_utc], vvs.[dex_time_utc], vvs.[virtual], vvs.[raw_dex], vvs.[voided], vvs.[locked], vvs.[exit_dt], vvs.[dt_create_utc]" +
                        " from [vend_visits] as vvs" +
                        " join [points_of_sale] as pos" +
                        " on pos.[pos_id] = vvs.[pos_id]" +
                        " and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where pos.[loc_id] = ?" +
                        " and pos.[loc_source_id] = ?" +
                        " and vvs.[_id] in (" +
                        "select vvs_b.[_id]" +
                        " from vend_visits as vvs_b" +
                        " where vvs_b.[pos_id] = vvs.[pos_id]" +
                        " and vvs_b.[pos_source_id] = vvs.[pos_source_id]" +
                        " and vvs_b.[voided] = 0" +
                        " and vvs_b.[none] = 0" +
                        " and vvs_b.[virtual] = 0" +
                        " order by vvs_b.[dt_create_utc] desc limit 1)",
                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        ));
        return vvsReader.readAllAndClose(MAP);
    }

    /**
     * Same as getByLocId without the virtual test, so a virtual visit can be the one returned for
     * a point of sale.
     */
    public Iterable<VendVisitModel> getAllByLocId(int locId, int locSourceId) {
        DataReader vvsReader = DataReader.of(mSQLiteDatabase.rawQuery(
                "select vvs.[_id], vvs.[bag_num], vvs.[none], vvs.[serviced], vvs.[collected], vvs.[refund], vvs.[change], vvs.[inventoried], vvs.[pos_id], vvs.[pos_source_id], vvs.[service_time_utc], vvs.[dex_time_utc], vvs.[virtual], vvs.[raw_dex], vvs.[voided], vvs.[locked], vvs.[exit_dt], vvs.[dt_create_utc]" +
                        " from [vend_visits] as vvs" +
                        " join [points_of_sale] as pos" +
                        " on pos.[pos_id] = vvs.[pos_id]" +
                        " and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where pos.[loc_id] = ?" +
                        " and pos.[loc_source_id] = ?" +
                        " and vvs.[_id] in (" +
                        "select vvs_b.[_id]" +
                        " from vend_visits as vvs_b" +
                        " where vvs_b.[pos_id] = vvs.[pos_id]" +
                        " and vvs_b.[pos_source_id] = vvs.[pos_source_id]" +
                        " and vvs_b.[voided] = 0" +
                        " and vvs_b.[none] = 0" +
                        " order by vvs_b.[dt_create_utc] desc limit 1)",
                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        ));
        return vvsReader.readAllAndClose(MAP);
    }

    public Iterable<VendVisitModel> getAll() {
        // Absent means no locked filter.
        return getAll(Optional.<Boolean>absent());
    }

    /**
     * Both branches keep the single newest visit of each point of sale, whatever its voided or
     * virtual flags. Only Optional.of(true) adds locked = 0, and false behaves like absent. The
     * locked test sits outside the subquery, so a point of sale whose newest visit is locked is
     * left out rather than falling back to an older visit.
     */
    public Iterable<VendVisitModel> getAll(Optional<Boolean> onlyUnsent) {
        String query;
        if (onlyUnsent.isPresent() && onlyUnsent.get()) {
            query = "select distinct * from vend_visits as vvs_a" +
                    " where vvs_a.[_id] in (" +
                    "select vvs_b.[_id]" +
                    " from vend_visits as vvs_b" +
                    " where vvs_b.[pos_id] = vvs_a.[pos_id]" +
                    " and vvs_b.[pos_source_id] = vvs_a.[pos_source_id]" +
                    " order by vvs_b.[dt_create_utc] desc limit 1) and vvs_a.[locked] = 0";

        } else {
            query = "select distinct * from vend_visits as vvs_a" +
                    " where vvs_a.[_id] in (" +
                    "select vvs_b.[_id]" +
                    " from vend_visits as vvs_b" +
                    " where vvs_b.[pos_id] = vvs_a.[pos_id]" +
                    " and vvs_b.[pos_source_id] = vvs_a.[pos_source_id]" +
                    " order by vvs_b.[dt_create_utc] desc limit 1)";
        }
        // Neither query has placeholders, so no arguments are bound.
        DataReader vvsReader = DataReader.of(mSQLiteDatabase.rawQuery(query, null));
        return vvsReader.readAllAndClose(MAP);
    }

}
