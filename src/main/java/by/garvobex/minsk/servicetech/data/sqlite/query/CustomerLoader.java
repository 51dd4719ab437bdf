/*
 * Reads customers from SQLite, either every row or one row by its composite key of customer id and
 * source id. getAll maps every row through readAllAndClose. getById reads at most the first
 * matching row and closes the cursor itself in a finally block.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

public class CustomerLoader {

    private final SQLiteDatabase mSQLiteDatabase;
    private final String mTableName;

    private CustomerLoader(SQLiteDatabase sqLiteDatabase, String tableName) {
        mSQLiteDatabase = sqLiteDatabase;
        mTableName = tableName;
    }

    public static CustomerLoader of(SQLiteDatabase sqLiteDatabase) {
        return new CustomerLoader(sqLiteDatabase, "customers");
    }

    public static CustomerLoader of(SQLiteDatabase sqLiteDatabase, String tableName) {
        return new CustomerLoader(sqLiteDatabase, tableName);
    }

    public FluentIterable<CustomerModel> getAll() {
        DataReader dataReader = DataReader.of(mSQLiteDatabase.query(mTableName, CustomerModel.SELECTION, null, null, null, null, null));
        return FluentIterable.from(dataReader.readAllAndClose(new Function<DataReader, CustomerModel>() {
            @Override
            @NonNull
            public CustomerModel apply(DataReader input) {
                // This check runs only when assertions are enabled; otherwise a null input goes
                // straight on to CustomerModel.of.
                assert input != null;
                return CustomerModel.of(input);
            }
        }));
    }

    /**
     * Returns absent when no row matches; if several rows match, only the first is used.
     */
    public Optional<CustomerModel> getById(int cusId, int cusSourceId) {
        Cursor cursor = mSQLiteDatabase.query(mTableName, CustomerModel.SELECTION,
                "cus_id = ? and cus_source_id = ?",
                new String[]{String.valueOf(cusId), String.valueOf(cusSourceId)}, null, null, null);
        DataReader dataReader = DataReader.of(cursor);

        try {
            return dataReader.moveToFirst() ? Optional.of(CustomerModel.of(dataReader)) : Optional.<CustomerModel>absent();
        } finally {
            // Runs even when CustomerModel.of throws, so the cursor is closed on every path.
            cursor.close();
        }
    }
}
