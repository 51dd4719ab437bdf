/*
 * Reads point-of-sale item rows from one table, either all of them or those of a single point of
 * sale identified by the pos_id and pos_source_id pair. The table defaults to pos_items, and both
 * queries map rows to PosItemModel through one shared function.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class PosItemLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private PosItemLoader(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mTableName = tableName;
    }

    public static PosItemLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return new PosItemLoader(sqLiteDatabase, "pos_items");
    }

    /**
     * Lets callers point the loader at another table that has the columns in
     * PosItemModel.SELECTION.
     */
    public static PosItemLoader of(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        return new PosItemLoader(db, tableName);
    }

    /**
     * Both id parts are bound as strings and must match together. The table is queried with
     * PosItemModel.SELECTION and no ordering.
     */
    public FluentIterable<PosItemModel> getByPos(int posId, int posSourceId){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName,
                PosItemModel.SELECTION, "pos_id = ? and pos_source_id = ? ",
                new String[] {String.valueOf(posId), String.valueOf(posSourceId)}, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    public FluentIterable<PosItemModel> getAll(){
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, PosItemModel.SELECTION, null, null, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * This function is stateless and static, so one instance serves every loader and query.
     */
    private static final Function<DataReader, PosItemModel> map = new Function<DataReader, PosItemModel>() {
        @Nullable
        @Override
        public PosItemModel apply(DataReader input) {
            return PosItemModel.of(input);
        }
    };

}
