/*
 * Creates the app's RouteDriverSQLiteHelper once per factory, on first request, and hands that
 * same instance to every later caller.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelperFactory {

    private static final Object LOCKER = new Object();

    private final Context context;
    private volatile RouteDriverSQLiteHelper helper;

    public SQLiteHelperFactory(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking. The volatile field lets the common path skip the lock. The second
     * read inside the lock stops two threads that both saw null from each building a helper.
     * LOCKER is static, so one lock is shared by all factory instances.
     */
    public SQLiteOpenHelper getHelper() {
        RouteDriverSQLiteHelper local = helper;
        if (local == null) {
            synchronized (LOCKER) {
                local = helper;
                if (local == null) {
                    helper = local = new RouteDriverSQLiteHelper(context);
                }
            }
        }
        return local;
    }
}
