/*
 * Reads and writes the start-of-day row. of(DataReader) builds the model from the two columns in
 * SELECTION, and toContentValues adds send_session_id to the sod_datetime_utc value from the base
 * class. The instance cannot change once built.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class StartOfDayModel extends StartOfDayBaseModel {

    public static final String[] SELECTION = new String[] {
            "sod_datetime_utc",
            "send_session_id"
    };

    private final Optional<UUID> mSendSessionId;

    public StartOfDayModel(DateTime startOfDay, Optional<UUID> sendSessionId) {
        super(startOfDay);
        mSendSessionId = sendSessionId;
    }

    public static StartOfDayModel of(DataReader dataReader) {
        // The read goes through DataReader.getDateTime, while the base writes through
        // TimeUtils.toLongSeconds. Any change to how this time is stored must keep both helpers
        // agreeing, or a round trip will shift the value.
        DateTime startOfDay = dataReader.getDateTime("sod_datetime_utc");
        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");
        return new StartOfDayModel(startOfDay, sendSessionId);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("send_session_id", DbUtils.toNullableString(getSendSessionId()));
        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
