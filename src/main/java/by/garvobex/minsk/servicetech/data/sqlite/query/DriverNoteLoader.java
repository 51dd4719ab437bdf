/*
 * Reads driver notes from SQLite, either by point of sale or all at once, and maps rows to
 * DriverNoteModel. loadByPosId uses only the first note that matches the pos id and source id, and
 * closes its cursor in a finally block. getAll passes the whole cursor to readAllAndClose with
 * MAP.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.DriverNoteModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;

public class DriverNoteLoader {
    /**
     * Public, so other code can reuse the same row mapping as getAll.
     */
    public static final Function<DataReader, DriverNoteModel> MAP = new Function<DataReader, DriverNoteModel>() {
        @Override
        @NonNull
        public DriverNoteModel apply(DataReader reader) {
            return DriverNoteModel.of(reader);
        }
    };
    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private DriverNoteLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static DriverNoteLoader of(SQLiteDatabase sqLiteDatabase) {
        // Defaults to the notes table.
        return new DriverNoteLoader(sqLiteDatabase, "notes");
    }

    public static DriverNoteLoader of(SQLiteDatabase db, String tableName) {
        return new DriverNoteLoader(db, tableName);
    }

    /**
     * Returns absent when the point of sale has no note; any further matching rows are ignored.
     */
    public Optional<DriverNoteModel> loadByPosId(int posId, int posSourceId) {
        Cursor cursor = mSQLiteDatabase.query(mTableName, DriverNoteModel.SELECTION,
                "pos_id = ? and pos_source_id = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId)}, null, null, null);
        // The try starts right after the query, so the cursor is closed even if wrapping or
        // mapping throws.
        try {
            DataReader dataReader = DataReader.of(cursor);
            return dataReader.moveToFirst() ? Optional.of(DriverNoteModel.of(dataReader)) : Optional.<DriverNoteModel>absent();
        } finally {
            cursor.close();
        }
    }

    public Iterable<DriverNoteModel> getAll() {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, DriverNoteModel.SELECTION, null, null, null, null, null));
        return dataReader.readAllAndClose(MAP);
    }
}
