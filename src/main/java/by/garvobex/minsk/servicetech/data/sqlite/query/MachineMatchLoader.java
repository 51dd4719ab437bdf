/*
 * Loads all rows of a machine-match table, "machine_match" unless another table name is given, and
 * turns each row into MachineMatchModel through the private MAP function.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class MachineMatchLoader {

    private final SQLiteDatabase mDb;
    private final String mTableName;

    /**
     * The constructor is public, so callers can skip the of() factories; it stores the handle and
     * the table name unchanged.
     */
    public MachineMatchLoader(SQLiteDatabase db, String tableName) {
        mDb = db;
        mTableName = tableName;
    }

    public static MachineMatchLoader of(SQLiteDatabase db) {
        return of(db, "machine_match");
    }

    public static MachineMatchLoader of(SQLiteDatabase db, String tableName) {
        return new MachineMatchLoader(db, tableName);
    }

    private static final Function<DataReader, MachineMatchModel> MAP = new Function<DataReader, MachineMatchModel>() {
        @NonNull
        @Override
        public MachineMatchModel apply(DataReader reader) {
            return MachineMatchModel.of(reader);
        }
    };

    /**
     * Runs an unfiltered, unordered query; the reader goes to readAllAndClose with MAP and is not
     * touched here afterwards.
     */
    public Iterable<MachineMatchModel> getAll() {
        final Cursor cursor = mDb.query(
                mTableName,
                MachineMatchModel.SELECTION,
                null, null, null, null, null
        );
        final DataReader dataReader = DataReader.of(cursor);
        return dataReader.readAllAndClose(MAP);
    }
}
