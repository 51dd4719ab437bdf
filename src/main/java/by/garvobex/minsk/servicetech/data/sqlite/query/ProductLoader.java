/*
 * Queries products in several ways: straight from the products table (all, active only, or by
 * key), and through joins with point-of-sale items, vend visit items, visits and points of sale.
 * Each raw query selects the same eight product columns with distinct, so a product linked to many
 * items or visits appears once. All results go through the shared map to ProductModel. getById
 * throws when the key is missing rather than returning an empty value.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class ProductLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private ProductLoader(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mTableName = tableName;
    }

    public static ProductLoader of(@NonNull SQLiteDatabase sqLiteDatabase){
        return new ProductLoader(sqLiteDatabase, "products");
    }

    public static ProductLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName){
        return new ProductLoader(sqLiteDatabase, tableName);
    }

    /**
     * Returns the products assigned to one point of sale through pos_items. Distinct collapses
     * repeated item rows for the same product.
     */
    public FluentIterable<ProductModel> getByPos(int posId, int posSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("select distinct pro.[code], pro.[description], pro.[pro_id], pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [pos_items] as pi join [products] as pro " +
                "on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "where pi.[pos_id] = ? and pi.[pos_source_id] = ?", new String[] {String.valueOf(posId), String.valueOf(posSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * The pos filters always apply here, because an int never turns into the string "null". The
     * fifth argument is the literal "null", so the last condition is true and visits are not
     * filtered by virtual flag, exit time or lock state.
     */
    public FluentIterable<ProductModel> getByVvs(int posId, int posSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("select distinct pro.[code], pro.[description], pro.[pro_id], pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [vvs_items] as vvi join [products] as pro " +
                "on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [vend_visits] as vvs " +
                "on vvs.[_id] = vvi.[vvs_unique_id] " +
                "where (? = 'null' or vvs.[pos_id] = ?) " +
                "and (? = 'null' or vvs.[pos_source_id] = ?) " +
                "and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))",
                new String[] {String.valueOf(posId), String.valueOf(posId), String.valueOf(posSourceId), String.valueOf(posSourceId), "null"})
                );
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * Returns products from vend visit items at any point of sale in the location, joined through
     * the visit's pos key. No condition is placed on the visit itself.
     */
    public FluentIterable<ProductModel> getByLocForVvs(int locId, int locSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("select distinct pro.[code], pro.[description], pro.[pro_id], pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [vvs_items] as vvi join [products] as pro " +
                "on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                "join [vend_visits] as vvs " +
                "on vvs.[_id] = vvi.[vvs_unique_id] " +
                "join [points_of_sale] as pos " +
                "on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?",
                new String[] {String.valueOf(locId), String.valueOf(locSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * Uses the same location filter, but the products come from items assigned to the points of
     * sale rather than from visits.
     */
    public FluentIterable<ProductModel> getByLocForPos(int locId, int locSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("select distinct pro.[code], pro.[description], pro.[pro_id], pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                "from [pos_items] as pi join [products] as pro " +
                "on pro.[pro_id] = pi.[pro_id] and pro.[pro_source_id] = pi.[pro_source_id] " +
                "join [points_of_sale] as pos " +
                "on pos.[pos_id] = pi.[pos_id] and pos.[pos_source_id] = pi.[pos_source_id] " +
                "where pos.[loc_id] = ? and pos.[loc_source_id] = ?",
                new String[] {String.valueOf(locId), String.valueOf(locSourceId)}));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * Defaults to including out-of-service products.
     */
    public FluentIterable<ProductModel> getAll(){
        return getAll(true);
    }

    public FluentIterable<ProductModel> getAll(boolean outOfService){
        String selection = null;
        // With false, only rows whose out_of_service column is 0 are kept. With true, no selection
        // is passed and the whole table is read.
        if(!outOfService){
            selection = "out_of_service = 0";
        }
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, ProductModel.SELECTION, selection, null, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * A missing product is treated as an error: the method throws IllegalArgumentException naming
     * both ids instead of returning null.
     */
    public ProductModel getById(int proId, int proSourceId) {
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, ProductModel.SELECTION, "pro_id = ? and pro_source_id = ?", new String[]{String.valueOf(proId), String.valueOf(proSourceId)}, null, null, null));
        try {
            if (dataReader.moveToFirst()) {
                return ProductModel.of(dataReader);
            } else {
                throw new IllegalArgumentException(String.format("Product with proId=%s and proSourceId=%s is not found", proId, proSourceId));
            }
        } finally {
            // Runs on both return and throw, so the cursor is closed either way.
            dataReader.close();
        }
    }

    /**
     * Gets products of vend visits that are virtual, or finished and not locked.
     * @return products
     */
    public FluentIterable<ProductModel> getForUnsentVvs(){
        // The pos filters are switched off by binding "null" to both test positions. Binding "1"
        // to the last test makes the visit-state condition apply: a visit counts when virtual is
        // 1, or when exit_dt is set and locked is 0. For example, a visit with exit_dt set and
        // locked 1 is left out unless it is virtual.
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("select distinct pro.[code], pro.[description], pro.[pro_id], pro.[pro_source_id], pro.[pdf_id], pro.[pdf_source_id], pro.[out_of_service], pro.[picture_key] " +
                        "from [vvs_items] as vvi join [products] as pro " +
                        "on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id] " +
                        "join [vend_visits] as vvs " +
                        "on vvs.[_id] = vvi.[vvs_unique_id] " +
                        "where (? = 'null' or vvs.[pos_id] = ?) " +
                        "and (? = 'null' or vvs.[pos_source_id] = ?) " +
                        "and (? = 'null' or (vvs.[virtual] = 1 or (vvs.[exit_dt] IS NOT NULL and vvs.[locked] = 0)))",
                new String[] {"null", "null", "null", "null", "1"})
        );
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * One static, stateless mapping function is shared by every query in the class.
     */
    private static final Function<DataReader, ProductModel> map = new Function<DataReader, ProductModel>() {
        @NonNull
        @Override
        public ProductModel apply(DataReader input) {
            return ProductModel.of(input);
        }
    };

}
