/*
 * Totals sold quantities per product family across vend visits, optionally limited to one
 * location. The query links visit items to products, product families, visits and points of sale,
 * drops visits marked voided, virtual or none, and groups by the family key. Each grouped row
 * becomes a PdfSaleModel, and the rows are returned as a FluentIterable.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.PdfSaleModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class PdfSalesLoader {

    private final SQLiteDatabase mSQLiteDatabase;

    private PdfSalesLoader(SQLiteDatabase sqLiteDatabase) {
        this.mSQLiteDatabase = sqLiteDatabase;
    }

    public static PdfSalesLoader of(SQLiteDatabase sqLiteDatabase) {
        return new PdfSalesLoader(sqLiteDatabase);
    }

    public FluentIterable<PdfSaleModel> getPdfSales(Integer locId, Integer locSourceId){

        // String.valueOf on a null Integer yields "null", which the SQL compares against 'null' to
        // switch that filter off. Each id is bound twice, once for that test and once for the real
        // comparison.
        String sqlLocId = String.valueOf(locId);
        String sqlLocSourceId = String.valueOf(locSourceId);

        // For each item, sales is added minus removed, with a missing value counted as 0 and a
        // negative result clamped to 0. For example, added 7 and removed null gives 7, while added
        // 5 and removed 8 gives 0. The family name is max(description) within the group.
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.rawQuery("" +
                        "select max(pdf.[description]) as [name], " +
                        "       sum(case when coalesce(vvi.[added], 0) - coalesce(vvi.[removed], 0) < 0" +
                        "           THEN 0" +
                        "           else coalesce(vvi.[added], 0) - coalesce(vvi.[removed], 0)" +
                        "           end) as [sales]" +
                        "from [vvs_items] as vvi" +
                        "        join [products] as pro" +
                        "             on pro.[pro_id] = vvi.[pro_id] and pro.[pro_source_id] = vvi.[pro_source_id]" +
                        "        join [product_families] as pdf" +
                        "             on pro.[pdf_id] = pdf.[pdf_id] and pro.[pdf_source_id] = pdf.[pdf_source_id]" +
                        "        join [vend_visits] as vvs" +
                        "             on vvs.[voided] = 0 and vvs.[virtual] = 0 and vvs.[none] = 0 and vvs.[_id] = vvi.[vvs_unique_id]" +
                        "        join [points_of_sale] as pos" +
                        "             on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where (? = 'null' or pos.[loc_id] = ?)" +
                        "  and (? = 'null' or pos.[loc_source_id] = ?)" +
                        " group by pdf.[pdf_id], pdf.[pdf_source_id] ",
                new String[] {sqlLocId, sqlLocId, sqlLocSourceId, sqlLocSourceId}));

        return FluentIterable.from(dataReader.readAllAndClose(new Function<DataReader, PdfSaleModel>() {
            @Override
            @NonNull
            public PdfSaleModel apply(DataReader input) {
                return PdfSaleModel.of(input);
            }
        }));
    }

    /**
     * Passing two nulls turns both location filters off, so families with qualifying visits at any
     * location are returned.
     */
    public FluentIterable<PdfSaleModel> getPdfSales(){
        return getPdfSales(null, null);
    }

}
