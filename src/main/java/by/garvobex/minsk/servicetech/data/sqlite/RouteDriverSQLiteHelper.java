/*
 * Opens the rd_mobile.db SQLite database and builds or migrates its schema from SQL scripts read
 * from the app assets. onCreate runs the create script. onUpgrade either drops and recreates the
 * schema or chains one migration script per version step. Every script goes through
 * executeSqlFile, which reads the asset, splits it into statements and runs them in order. Foreign
 * key enforcement is switched on for each connection in onConfigure.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RouteDriverSQLiteHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "rd_mobile.db";

    /**
     * Version 14 is used as base version.
     */
    public static final int DATABASE_VERSION = 20;

    /**
     * File name for create database sql script
     */
    private static final String CREATE_SQL_SCRIPT = "sql/create.sql";
    private static final String DROP_SQL_SCRIPT = "sql/drop.sql";
    /**
     * Migration scripts are named by the version pair they bridge, for example
     * sql/migration-17-18.sql for the step from 17 to 18.
     */
    private static final String MIGRATION_SQL_SCRIPT_FORMAT = "sql/migration-%1$d-%2$d.sql";
    public final Context mContext;

    public RouteDriverSQLiteHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onConfigure(final SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign keys off per connection by default. onConfigure runs on each open
        // before onCreate or onUpgrade, so constraints in the scripts are enforced from the start.
        db.execSQL("PRAGMA foreign_keys=ON");
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            db.beginTransaction();
            executeSqlFile(db, CREATE_SQL_SCRIPT);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        //migrate step by step only from version 14 and later, older databases are recreated
        if (oldVersion < 14) {
            // Databases older than version 14 lose all their data: drop.sql removes the schema and
            // create.sql rebuilds it.
            executeSqlFile(db, DROP_SQL_SCRIPT);
            executeSqlFile(db, CREATE_SQL_SCRIPT);
        } else {
            // Each step runs its own script in order; for oldVersion 17 and newVersion 20 this
            // runs 17-18, 18-19 and 19-20. A missing script file surfaces as an IOException from
            // the asset manager and is rethrown as a RuntimeException.
            for (int i = oldVersion; i < newVersion; i++) {
                executeSqlFile(db, getMigrationScriptFile(i, i + 1));
            }
        }
    }

    private String getMigrationScriptFile(final int oldVersion, final int newVersion) {
        return String.format(MIGRATION_SQL_SCRIPT_FORMAT, oldVersion, newVersion);
    }

    private void executeSqlFile(final SQLiteDatabase database,
                                final String fileName) {
        final List<String> commands;

        BufferedReader reader = null;
        try {
            final InputStream stream = mContext.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(stream));

            // The whole file is read before any statement runs, so a read error cannot leave a
            // script half applied.
            commands = readSqlFile(reader);
            applySqlCommands(database, commands);
        } catch (IOException e) {
            throw new RuntimeException();
        } finally {
            close(reader);
        }
    }

    private List<String> readSqlFile(final BufferedReader reader) throws IOException {
        final List<String> commands = new ArrayList<String>();

        String line = null;
        StringBuilder builder = new StringBuilder();
        // Non-blank lines are appended to the current statement with no space or newline between
        // them, and any line containing a semicolon ends that statement. Text after the last
        // semicolon in the file is not returned.
        while ((line = reader.readLine()) != null) {
            if (isNotBlank(line)) {
                builder.append(line);
            }
            if (line.contains(";")) {
                commands.add(builder.toString());
                builder = new StringBuilder();
            }
        }
        return commands;
    }

    private void applySqlCommands(final SQLiteDatabase database,
                                  final List<String> commands) {
        for (String command : commands) {
            database.execSQL(command);
        }
    }

    private void close(final BufferedReader reader) {
        try {
            // Closing the reader also closes the asset stream it wraps. A failure to close is
            // ignored so it cannot replace an exception already thrown from the try block.
            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {
            //ignore
        }
    }

    private boolean isNotBlank(final String str) {
        return str != null && str.trim().length() > 0;
    }
}
