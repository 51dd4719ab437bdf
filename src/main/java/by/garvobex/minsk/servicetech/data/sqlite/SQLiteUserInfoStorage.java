/*
 * Stores the driver name as the driver_name row of the settings key-value table. load always
 * queries the table and refreshes the in-memory copy, save writes the row in a transaction and
 * replaces that copy, and clear removes every row of settings.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.entity.UserInfo;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.collect.Sets;

public class SQLiteUserInfoStorage implements UserInfoStorage {
    private UserInfo mUserInfo;

    private final SQLiteHelperFactory mHelperFactory;

    {
        mUserInfo = null;
    }

    public SQLiteUserInfoStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public synchronized UserInfo load() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // The table is read on every call, not only the first. So a row removed by clear is
        // noticed on the next load. A missing row makes getAsString return null, and that null is
        // passed to UserInfo.of.
        mUserInfo = UserInfo.of(
                DbUtils.readKeyValueTable(db, "settings", "key", "value",
                        Sets.newHashSet("driver_name"))
                        .getAsString("driver_name")
        );

        return mUserInfo;
    }

    @Override
    public synchronized void save(UserInfo userInfo) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            DbUtils.insertKeyValueTable(db, "settings", "key", "value",
                    "driver_name", userInfo.getDriverName());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The in-memory copy is updated only after the transaction has ended.
        mUserInfo = userInfo;
    }

    @Override
    public void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause deletes all rows of settings, not just driver_name.
            db.delete("settings", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
