/*
 * Stores the login, password, operator and logged-in flag as key/value rows in "user_data" and
 * keeps the last saved or loaded LoginInfo in memory. save writes the rows, replaces the cached
 * value and announces the change on the Otto bus. load reads the table only when nothing is cached
 * yet. Both methods are synchronized, so the cache and the database write change under one lock.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.collect.Sets;
import com.squareup.otto.Bus;

public class SQLiteLoginInfoStorage implements LoginInfoStorage {

    private static final String TAG = SQLiteLoginInfoStorage.class.getSimpleName();

    /**
     * Once set, this is returned by load without reading the table again; only save replaces it.
     */
    private LoginInfo sLoginInfo = null;

    private final Bus mBus;
    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteLoginInfoStorage(Bus bus, SQLiteHelperFactory helperFactory) {
        mBus = bus;
        mHelperFactory = helperFactory;
    }

    @Override
    public synchronized void save(LoginInfo loginInfo) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value", "login", loginInfo.getLogin());
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value", "password", loginInfo.getPassword());
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value", "operator", loginInfo.getOperator());
            // The flag is stored as the string "1" or "0".
            DbUtils.insertKeyValueTable(db, "user_data", "key", "value", "is_logged", String.valueOf(loginInfo.isLoggedIn() ? 1 : 0));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The cache is set after the commit and before the event is posted, so a subscriber that
        // calls load gets the new value.
        sLoginInfo = loginInfo;
        if (loginInfo.isLoggedIn()) {
            mBus.post(new LoginEvent());
        } else {
            mBus.post(new LogoutEvent());
        }
    }

    @Override
    public synchronized LoginInfo load() {
        if (sLoginInfo == null) {
            SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
            ContentValues userData = DbUtils.readKeyValueTable(db, "user_data",
                    "key", "value", Sets.newHashSet("login",
                    "password", "operator", "is_logged"));
            // A missing is_logged value counts as logged out, and so does 0.
            sLoginInfo = LoginInfo.of(userData.getAsString("login"),
                    userData.getAsString("password"),
                    userData.getAsString("operator"),
                    userData.getAsInteger("is_logged") != null &&
                            userData.getAsInteger("is_logged") != 0);
        }
        Log.d(TAG, "load: " + sLoginInfo);
        return sLoginInfo;
    }

}
