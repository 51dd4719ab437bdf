/*
 * Loads every row of a machine-field table, "machine_fields" unless another table name is given.
 * It maps each row to MachineFieldModel through MAP over the columns in
 * MachineFieldModel.SELECTION.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class MachineFieldLoader {

    private final SQLiteDatabase mDb;
    private final String mTableName;

    public MachineFieldLoader(SQLiteDatabase db, String tableName) {
        mDb = db;
        mTableName = tableName;
    }

    public static MachineFieldLoader of(SQLiteDatabase db) {
        return new MachineFieldLoader(db, "machine_fields");
    }

    public static MachineFieldLoader of(SQLiteDatabase db, String tableName) {
        return new MachineFieldLoader(db, tableName);
    }

    /**
     * This mapper is public, so code outside this class can map a DataReader row the same way.
     */
    public static final Function<DataReader, MachineFieldModel> MAP = new Function<DataReader, MachineFieldModel>() {
        @NonNull
        @Override
        public MachineFieldModel apply(DataReader reader) {
            return MachineFieldModel.of(reader);
        }
    };

    /**
     * Passes no selection, grouping or ordering arguments, so every row comes back in whatever
     * order SQLite returns.
     */
    public Iterable<MachineFieldModel> getAll() {
        final Cursor cursor = mDb.query(
                mTableName,
                MachineFieldModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(cursor);
        return dataReader.readAllAndClose(MAP);
    }
}
