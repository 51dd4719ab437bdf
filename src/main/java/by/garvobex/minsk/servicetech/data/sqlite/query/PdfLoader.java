/*
 * Loads product families as ProductFamilyModel objects, either directly by key or through the
 * products referenced by POS items or visit items. Each raw query walks from item to product to
 * product family on two-part (id, source_id) keys and uses select distinct, so a family appears
 * once however many of its products match. In getByVvs and getForUnsentVvs a placeholder compared
 * with the string 'null' switches a filter off, and any other bound value switches it on. Only
 * getAll and getById read mTableName; the raw SQL names product_families directly.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class PdfLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private PdfLoader(@NonNull SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static PdfLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return new PdfLoader(sqLiteDatabase, "product_families");
    }

    public static PdfLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        return new PdfLoader(sqLiteDatabase, tableName);
    }

    /**
     * Returns the families of the products listed in pos_items for one POS. Example: a POS with
     * two products of family F and one of family G yields F and G once each.
     */
    public FluentIterable<ProductFamilyModel> getByPos(int posId, int posSourceId) {
        final Cursor c = mSQLiteDatabase.rawQuery(
                "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                        "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] " +
                        "from [pos_items] as pi " +

                        "join [products] as pro " +
                        "on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +

                        "join [product_families] as pdf " +
                        "on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +

                        "where pi.[pos_id] = ? and pi.[pos_source_id] = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId)}
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Although it takes POS ids, it reads families from the items of that POS's visits. posId and
     * posSourceId are ints, so String.valueOf never yields "null" and both POS filters always
     * apply. The fifth argument is the literal "null", which turns the visit-state check off, so
     * items of every visit to the POS count.
     */
    public FluentIterable<ProductFamilyModel> getByVvs(int posId, int posSourceId) {
        final Cursor c = mSQLiteDatabase.rawQuery(
                "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                        "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] " +
                        "from [vvs_items] as vvi " +

                        "join [products] as pro on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                        "join [product_families] as pdf on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +

                        "join [vend_visits] as vvs on vvs.[_id] = vvi.[vvs_unique_id] " +
                        "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) and " +
                        "(? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))",

                new String[]{
                        String.valueOf(posId),
                        String.valueOf(posId),
                        String.valueOf(posSourceId),
                        String.valueOf(posSourceId),
                        "null"
                }
        );
        final DataReader dataReader = DataReader.of(c);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    public FluentIterable<ProductFamilyModel> getAll() {
        final Cursor cursor = mSQLiteDatabase.query(
                mTableName,
                ProductFamilyModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(cursor);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Returns the families of items recorded on any visit to any POS at the location, with no
     * filter on visit state.
     */
    public FluentIterable<ProductFamilyModel> getByLocForVvs(int locId, int locSourceId) {
        final Cursor cursor = mSQLiteDatabase.rawQuery(
                "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                        "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] " +
                        "from [vvs_items] as vvi " +

                        "join [vend_visits] as vvs " +
                        "on vvs.[_id] = vvi.[vvs_unique_id] " +

                        "join [points_of_sale] as pos " +
                        "on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +

                        "join [products] as pro " +
                        "on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +

                        "join [product_families] as pdf " +
                        "on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +

                        "where pos.[loc_id] = ? and pos.[loc_source_id] = ?",
                new String[]{String.valueOf(locId), String.valueOf(locSourceId)}
        );
        final DataReader dataReader = DataReader.of(cursor);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Returns the families of products listed in pos_items for every POS at the location, whatever
     * the visits hold.
     */
    public FluentIterable<ProductFamilyModel> getByLocForPos(int locId, int locSourceId) {
        final Cursor cursor = mSQLiteDatabase.rawQuery(
                "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                        "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] " +
                        "from [pos_items] as pi " +

                        "join [points_of_sale] as pos " +
                        "on pos.[pos_id] = pi.[pos_id] and pos.[pos_source_id] = pi.[pos_source_id] " +

                        "join [products] as pro " +
                        "on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +

                        "join [product_families] as pdf " +
                        "on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +

                        "where pos.[loc_id] = ? and pos.[loc_source_id] = ?",
                new String[]{
                        String.valueOf(locId),
                        String.valueOf(locSourceId)
                }
        );
        final DataReader dataReader = DataReader.of(cursor);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Looks the family up by its two-part key in mTableName and maps the first matching row
     * through readFirstAndClose.
     */
    public ProductFamilyModel getById(int pdfId, int pdfSourceId) {
        final Cursor cursor = mSQLiteDatabase.query(mTableName,
                ProductFamilyModel.SELECTION,
                "pdf_id = ? and pdf_source_id = ?",
                new String[]{String.valueOf(pdfId), String.valueOf(pdfSourceId)},
                null, null, null);
        final DataReader dataReader = DataReader.of(cursor);
        return dataReader.readFirstAndClose(MAP);
    }

    /**
     * The arguments are the reverse of getByVvs: the four "null" values drop the POS filters, and
     * "1" enables the visit-state check. As a result only items of visits that are virtual, or
     * that have an exit_dt and locked = 0, contribute; here parentheses group the exit_dt and
     * locked tests explicitly.
     */
    public FluentIterable<ProductFamilyModel> getForUnsentVvs() {
        final Cursor cursor = mSQLiteDatabase.rawQuery(
                "select distinct pdf.[code], pdf.[description], pdf.[pdf_id], pdf.[pdf_source_id], " +
                        "pdf.[round_trigger], pdf.[round_type], pdf.[round_amount] " +
                        "from [vvs_items] as vvi " +

                        "join [products] as pro " +
                        "on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +

                        "join [product_families] as pdf " +
                        "on pdf.[pdf_id] = pro.[pdf_id] and pdf.[pdf_source_id] = pro.[pdf_source_id] " +

                        "join [vend_visits] as vvs " +
                        "on vvs.[_id] = vvi.[vvs_unique_id] " +

                        "where (? = 'null' or vvs.[pos_id] = ?) and (? = 'null' or vvs.[pos_source_id] = ?) and " +
                        "(? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))",
                new String[]{"null", "null", "null", "null", "1"}
        );

        final DataReader dataReader = DataReader.of(cursor);
        return FluentIterable.from(dataReader.readAllAndClose(MAP));
    }

    /**
     * Shared by all seven query methods; turns the reader's current row into a ProductFamilyModel.
     */
    private static final Function<DataReader, ProductFamilyModel> MAP = new Function<DataReader, ProductFamilyModel>() {
        @NonNull
        @Override
        public ProductFamilyModel apply(DataReader input) {
            return ProductFamilyModel.of(input);
        }
    };
}
