/*
 * Loads points of sale from one table, defaulting to points_of_sale. getAll maps every row to
 * PointOfSaleModel, and getById looks up one row by the pos_id and pos_source_id pair. The lookup
 * closes its cursor itself and reports a miss as an absent Optional instead of throwing.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

public class PosLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private PosLoader(@NonNull SQLiteDatabase sqLiteDatabase, String tableName) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mTableName = tableName;
    }

    /**
     * Delegates to the two-argument factory so the default table name lives in one place.
     */
    public static PosLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return of(sqLiteDatabase, "points_of_sale");
    }

    public static PosLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        return new PosLoader(sqLiteDatabase, tableName);
    }

    /**
     * Reads the whole table with no selection or ordering.
     */
    public FluentIterable<PointOfSaleModel> getAll(){
        final DataReader posReader = DataReader.of(mSQLiteDatabase.query(mTableName, PointOfSaleModel.SELECTION, null, null, null, null, null));
        return FluentIterable.from(posReader.readAllAndClose(new Function<DataReader, PointOfSaleModel>() {
            @NonNull
            @Override
            public PointOfSaleModel apply(DataReader input) {
                return PointOfSaleModel.of(input);
            }
        }));
    }

    public Optional<PointOfSaleModel> getById(int posId, int posSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName,
                PointOfSaleModel.SELECTION,
                "pos_id = ? and pos_source_id = ?",
                new String[] {String.valueOf(posId), String.valueOf(posSourceId)}, null, null, null));

        try {
            // Only the first matching row is read. The finally block closes the reader whether a
            // model is returned, absent follows, or mapping throws.
            if (dataReader.moveToFirst()) {
                return Optional.of(PointOfSaleModel.of(dataReader));
            }
        } finally {
            dataReader.close();
        }
        return Optional.absent();
    }
}
