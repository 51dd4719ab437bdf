/*
 * Loads barcodes from SQLite into BarcodeModel objects, either straight from one table or by
 * joining item rows through products to barcodes. Each method runs a query, wraps the cursor in a
 * DataReader and maps every row with MAP through readAllAndClose. The joined queries always name
 * the barcodes table literally, so mTableName affects only getAll and getByPro. select distinct
 * collapses a barcode that would otherwise repeat once for each item row sharing its product.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class BarcodeLoader {
    /**
     * A shared row mapper; it is public, so other code can map barcode rows the same way.
     */
    public static final Function<DataReader, BarcodeModel> MAP = new Function<DataReader, BarcodeModel>() {
        @Override
        @NonNull
        public BarcodeModel apply(DataReader input) {
            return BarcodeModel.of(input);
        }
    };
    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private BarcodeLoader(@NonNull SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    /**
     * Defaults to the barcodes table for getAll and getByPro.
     */
    public static BarcodeLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return new BarcodeLoader(sqLiteDatabase, "barcodes");
    }

    public static BarcodeLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        return new BarcodeLoader(sqLiteDatabase, tableName);
    }

    /**
     * Finds the barcodes of products listed in one point of sale's items. Every join matches on
     * both the id and the source id, because an id alone does not identify a row.
     */
    public FluentIterable<BarcodeModel> getByPos(int posId, int posSourceId) {
        String rawQuery =
                "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [pos_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] " +
                        "and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] " +
                        "and br.[pro_source_id] = pro.[pro_source_id] " +
                "where vvi.[pos_id] = ? and vvi.[pos_source_id] = ?";

        // Arguments bind in the order of the ? marks: first the pos id, then the pos source id.
        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(rawQuery, new String[]{String.valueOf(posId), String.valueOf(posSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Each filter has the form (? = 'null' or column = ?), so passing the text 'null' switches
     * that filter off. Here the ids are always passed as digits, so the pos filters always apply,
     * and the fifth argument is 'null', so the visit-state filter is off. For example, posId 5 and
     * posSourceId 2 bind "5","5","2","2","null" and return barcodes from every visit at that point
     * of sale, whatever its state.
     */
    public FluentIterable<BarcodeModel> getByVvs(int posId, int posSourceId) {
        String rawQuery =
                "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [vvs_items] as vvi " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] " +
                        "and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] " +
                        "and br.[pro_source_id] = pro.[pro_source_id] " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))";

        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(rawQuery, new String[]{
                String.valueOf(posId), String.valueOf(posId),
                String.valueOf(posSourceId), String.valueOf(posSourceId),
                "null"
        }));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Reads the configured table as it stands, with the columns from BarcodeModel.SELECTION and no
     * filter.
     */
    public FluentIterable<BarcodeModel> getAll() {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, BarcodeModel.SELECTION, null, null, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Finds barcodes for items in visits whose point of sale is at the given location, joining
     * from vend_visits to points_of_sale on both key parts.
     */
    public FluentIterable<BarcodeModel> getByLocForVvs(int locId, int locSourceId) {
        String rawQuery =
                "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [vvs_items] as vvi " +
                "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvs.[pos_id] " +
                        "and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] " +
                        "and br.[pro_source_id] = pro.[pro_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(rawQuery, new String[]{String.valueOf(locId), String.valueOf(locSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Does the same as getByLocForVvs but starts from pos_items, so it needs no visit rows.
     */
    public FluentIterable<BarcodeModel> getByLocForPos(int locId, int locSourceId) {
        String rawQuery =
                "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                "from [pos_items] as vvi " +
                "join [points_of_sale] as pos on pos.[pos_id] = vvi.[pos_id] " +
                        "and pos.[pos_source_id] = vvi.[pos_source_id] " +
                "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [barcodes] as br on br.[pro_id] = pro.[pro_id] " +
                        "and br.[pro_source_id] = pro.[pro_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?";

        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(rawQuery, new String[]{String.valueOf(locId), String.valueOf(locSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Filters the configured table directly by product key and returns the plain Iterable from
     * readAllAndClose, without wrapping it in FluentIterable.
     */
    public Iterable<BarcodeModel> getByPro(int proId, int proSourceId) {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, BarcodeModel.SELECTION,
                "pro_id = ? and pro_source_id = ?",
                new String[]{String.valueOf(proId), String.valueOf(proSourceId)}, null, null, null));

        return dataReader.readAllAndClose(MAP);
    }

    /**
     * Uses the same SQL as getByVvs with the switches reversed: both pos filters are turned off
     * and the visit-state filter is turned on.
     */
    public FluentIterable<BarcodeModel> getForUnsentVvs() {
        String rawQuery =
                "select distinct br.[barcode_value], br.[pro_id], br.[pro_source_id] " +
                        "from [vvs_items] as vvi " +
                        "join [products] as pro on pro.[pro_id] = vvi.[pro_id] " +
                                "and pro.[pro_source_id] = vvi.[pro_source_id] " +
                        "join [barcodes] as br on br.[pro_id] = pro.[pro_id] " +
                                "and br.[pro_source_id] = pro.[pro_source_id] " +
                        "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                        "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))";

        // The four "null" strings make the pos conditions true for every row. The final "1" is not
        // 'null', so only visits that are virtual, or that have an exit_dt and locked = 0, are
        // kept.
        DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery(rawQuery, new String[]{"null", "null", "null", "null", "1"}));
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }
}
