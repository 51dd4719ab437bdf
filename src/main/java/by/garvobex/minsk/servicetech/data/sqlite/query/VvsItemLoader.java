/*
 * Loads vend-visit item rows from SQLite and turns each row into a VvsItemModel through the shared
 * MAP function. Every query wraps its cursor in a DataReader, passes it with MAP to
 * readAllAndClose, and wraps the result in a FluentIterable. getByVvs and the no-argument getAll
 * read the table chosen at construction. The other three use hand-written joins that name
 * vvs_items and vend_visits directly, and keep only items that belong to the newest visit of each
 * point of sale.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

public class VvsItemLoader {

    /**
     * Row-to-model adapter shared by every query below: given a reader on a row, it builds one
     * model from that row with VvsItemModel.of.
     */
    public static final Function<DataReader, VvsItemModel> MAP = new Function<DataReader, VvsItemModel>() {
        @NonNull
        @Override
        public VvsItemModel apply(DataReader dataReader) {
            return VvsItemModel.of(dataReader);
        }
    };

    @NonNull
    private final SQLiteDatabase mSQLiteDatabase;

    @NonNull
    private final String mTableName;

    /**
     * Private so that instances come from the of factories; the stored table name is read only by
     * the queries built with query(), never by the raw SQL.
     */
    private VvsItemLoader(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    /**
     * Binds the id as text, e.g. 42 becomes "42", and returns the items whose vvs_unique_id
     * matches; with no order clause, rows come back in whatever order SQLite gives.
     */
    public FluentIterable<VvsItemModel> getByVvs(long vvsUniqueId) {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(
                mTableName,
                VvsItemModel.SELECTION,
                "vvs_unique_id = ?",
                new String[]{String.valueOf(vvsUniqueId)},
                null,
                null,
                null
        ));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    public static VvsItemLoader of(SQLiteDatabase sqLiteDatabase) {
        return VvsItemLoader.of(sqLiteDatabase, "vvs_items");
    }

    public static VvsItemLoader of(SQLiteDatabase sqLiteDatabase, String tableName) {
        return new VvsItemLoader(sqLiteDatabase, tableName);
    }

    /**
     * For each item, the correlated subquery finds the newest visit by dt_create_utc of the same
     * point of sale that is neither voided nor virtual, and the join keeps the item only if its
     * visit is that one; the point-of-sale join then limits rows to the location. Example: a point
     * of sale has visit A and a newer voided visit B, so A counts as newest and only A's items
     * return.
     */
    public FluentIterable<VvsItemModel> getByLoc(int locId, int locSourceId) {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(
                "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement]" +
                        " from [vvs_items] as vvi" +
                        " join [vend_visits] as vvs" +
                        " on vvs.[_id] in (" +
                        "select vvs_b.[_id]" +
                        " from vend_visits as vvs_b" +
                        " where vvs_b.[pos_id] = vvs.[pos_id]" +
                        " and vvs_b.[pos_source_id] = vvs.[pos_source_id]" +
                        " and vvs_b.[voided] = 0" +
                        " and vvs_b.[virtual] = 0" +
                        " order by vvs_b.[dt_create_utc] desc limit 1)" +
                        " and vvs.[_id] = vvi.[vvs_unique_id]" +
                        " join [points_of_sale] as pos" +
                        " on pos.[pos_id] = vvs.[pos_id]" +
                        " and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where pos.[loc_id] = ?" +
                        " and pos.[loc_source_id] = ?",
                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        ));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Same as getByLoc except the newest-visit choice skips rows with none set instead of virtual
     * ones, so a virtual visit can be the one whose items are returned.
     */
    public FluentIterable<VvsItemModel> getAllByLoc(int locId, int locSourceId) {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(
                "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement]" +
                        " from [vvs_items] as vvi" +
                        " join [vend_visits] as vvs" +
                        " on vvs.[_id] in (" +
                        "select vvs_b.[_id]" +
                        " from vend_visits as vvs_b" +
                        " where vvs_b.[pos_id] = vvs.[pos_id]" +
                        " and vvs_b.[pos_source_id] = vvs.[pos_source_id]" +
                        " and vvs_b.[voided] = 0" +
                        " and vvs_b.[none] = 0" +
                        " order by vvs_b.[dt_create_utc] desc limit 1)" +
                        " and vvs.[_id] = vvi.[vvs_unique_id]" +
                        " join [points_of_sale] as pos" +
                        " on pos.[pos_id] = vvs.[pos_id]" +
                        " and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where pos.[loc_id] = ?" +
                        " and pos.[loc_source_id] = ?",
                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        ));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Every row of the configured table, with no filter and no ordering.
     */
    public Iterable<VvsItemModel> getAll() {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(
                mTableName,
                VvsItemModel.SELECTION,
                null,
                null,
                null,
                null,
                null
        ));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Any present value, true or false, binds "0" and turns the filter on; only an absent Optional
     * leaves it off.
     */
    public FluentIterable<VvsItemModel> getAll(Optional<Boolean> onlyUnsent) {
        // "null" disables the unsent filter in the query below
        String[] args = new String[]{"null"};
        if (onlyUnsent.isPresent()) {
            args[0] = "0";
        }
        // Items are limited to the newest visit of each point of sale, voided ones included. The
        // bound text is compared with 'null': "null" makes the first test true and lets every such
        // item pass, while "0" fails it, so the visit must have an exit time and be unlocked, or
        // be virtual, since and binds tighter than or. The filter sits outside the subquery, so a
        // point of sale whose newest visit fails it gives no items.
        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(
                "select vvi.[inv], vvi.[added], vvi.[removed], vvi.[spoiled], vvi.[row], vvi.[column], vvi.[par], vvi.[capacity], vvi.[dex_id], vvi.[dex_cumulative], vvi.[price], vvi.[pro_id], vvi.[pro_source_id], vvi.[vvs_unique_id], vvi.[inv_from_dex], vvi.[temporary_replacement]" +
                        " from [vvs_items] as vvi" +
                        " join [vend_visits] as vvs" +
                        " on vvs.[_id] in (" +
                        "select vvs_b.[_id]" +
                        " from vend_visits as vvs_b" +
                        " where vvs_b.[pos_id] = vvs.[pos_id]" +
                        " and vvs_b.[pos_source_id] = vvs.[pos_source_id]" +
                        " order by vvs_b.[dt_create_utc] desc limit 1)" +
                        " and vvs.[_id] = vvi.[vvs_unique_id]" +
                        " where (? = 'null' or (vvs.[exit_dt] " +
                        "IS NOT NULL and vvs.[locked] = 0 or vvs.[virtual] = 1))", args
        ));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }
}
