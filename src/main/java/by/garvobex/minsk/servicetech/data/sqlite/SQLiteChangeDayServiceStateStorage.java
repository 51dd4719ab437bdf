/*
 * Stores the change-day date and time as a single change_day_date row in the user_data key/value
 * table, as seconds produced by TimeUtils. load reads that row back into a ChangeDayServiceState.
 * save writes the row and then posts a StateChangedEvent on the Otto bus.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.ChangeDayServiceState;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

public class SQLiteChangeDayServiceStateStorage implements
        ChangeDayServiceStateStorage {

    private static final String TAG =
            SQLiteChangeDayServiceStateStorage.class.getSimpleName();
    private final SQLiteHelperFactory mHelperFactory;
    private final Bus mBus;

    public SQLiteChangeDayServiceStateStorage(
            final SQLiteHelperFactory helperFactory, final Bus bus) {
        mHelperFactory = helperFactory;
        mBus = bus;
    }

    @Override
    public ChangeDayServiceState load() {
        Log.d(TAG, "load");
        final SQLiteDatabase db =
                mHelperFactory.getHelper().getReadableDatabase();

        // Only change_day_date is requested from the key/value table.
        final ContentValues loaded = DbUtils.readKeyValueTable(db,
                "user_data", "key",
                "value",
                Sets.newHashSet("change_day_date"));

        // getAsLong yields null when the key is missing, its value is null or the value cannot be
        // parsed as a long. Optional.fromNullable below turns a null DateTime into absent.
        final Long changeDayUnixTime = loaded.getAsLong(
                "change_day_date");

        final DateTime changeDayDateTime =
                TimeUtils.fromLongSeconds(changeDayUnixTime);

        return new ChangeDayServiceState(Optional.fromNullable(changeDayDateTime));
    }

    @Override
    public void save(final ChangeDayServiceState state) {
        Log.d(TAG, "save");
        final SQLiteDatabase db =
                mHelperFactory.getHelper().getWritableDatabase();

        // An absent change date becomes null here. When the converted seconds are null, the row is
        // written with a null value.
        final DateTime changeDayDateTime = state.getChangeDateTime().orNull();
        final Long changeDateUnixTime =
                TimeUtils.toLongSeconds(changeDayDateTime);

        DbUtils.insertKeyValueTable(db, "user_data",
                "key", "value",
                "change_day_date",
                changeDateUnixTime == null ?
                        null :
                        String.valueOf(changeDateUnixTime));

        // The event is posted on every save, after the row has been written.
        mBus.post(new StateChangedEvent());
    }
}
