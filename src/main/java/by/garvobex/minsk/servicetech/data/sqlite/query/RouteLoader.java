/*
 * Wraps a database handle behind a static factory; the class has no query methods, so the handle
 * is not read here.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;

public class RouteLoader {

    private final SQLiteDatabase mSQLiteDatabase;

    private RouteLoader(SQLiteDatabase sqLiteDatabase) {
        this.mSQLiteDatabase = sqLiteDatabase;
    }

    public static RouteLoader of(SQLiteDatabase sqLiteDatabase) {
        return new RouteLoader(sqLiteDatabase);
    }

}
