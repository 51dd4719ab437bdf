/*
 * Loads vending equipment rows from one table, defaulting to vending_equipment, either all of them
 * or the one belonging to a point of sale. Both queries use VendingEquipmentModel.SELECTION and
 * map rows with the shared map function. The per-pos lookup requires a match and throws when there
 * is none.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

public class VeqLoader {


    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private VeqLoader(@NonNull SQLiteDatabase sqLiteDatabase, String tableName) {
        this.mSQLiteDatabase = sqLiteDatabase;
        this.mTableName = tableName;
    }

    public static VeqLoader of(@NonNull SQLiteDatabase sqLiteDatabase) {
        return new VeqLoader(sqLiteDatabase, "vending_equipment");
    }

    public static VeqLoader of(@NonNull SQLiteDatabase sqLiteDatabase, @NonNull String tableName) {
        return new VeqLoader(sqLiteDatabase, tableName);
    }

    public FluentIterable<VendingEquipmentModel> getAll() {
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, VendingEquipmentModel.SELECTION, null, null, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(map));
    }

    /**
     * If several rows share the pos key, only the first one the query returns is used, and no
     * ordering is given.
     */
    public VendingEquipmentModel getByPos(int posId, int posSourceId) {
        final DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, VendingEquipmentModel.SELECTION,
                "pos_id = ? and pos_source_id = ? ", new String[]{String.valueOf(posId), String.valueOf(posSourceId)}, null, null, null));
        try {
            if (dataReader.moveToFirst()) {
                return VendingEquipmentModel.of(dataReader);
            } else {
                // The message names only the two ids. The exception leaves the method after the
                // finally block has closed the reader.
                throw new IllegalArgumentException(String.format("Vending Equipment for posId = %s, posSourceId = %s", posId, posSourceId));
            }
        } finally {
            dataReader.close();
        }
    }

    /**
     * This function is static and stateless, and every query reuses it.
     */
    private static final Function<DataReader, VendingEquipmentModel> map = new Function<DataReader, VendingEquipmentModel>() {
        @NonNull
        @Override
        public VendingEquipmentModel apply(DataReader input) {
            return VendingEquipmentModel.of(input);
        }
    };

}
