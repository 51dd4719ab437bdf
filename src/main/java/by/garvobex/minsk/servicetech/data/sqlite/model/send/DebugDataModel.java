/*
 * Maps one debug record to and from the database: of() builds a model from a DataReader row, and
 * toContentValues() writes the base columns plus the send session id back.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class DebugDataModel extends DebugDataBaseModel {
    /**
     * Names the same four columns that of() reads and toContentValues() writes, so a new column
     * has to be added in all three places.
     */
    public static final String[] SELECTION = new String[]{
            "event_time_utc",
            "location",
            "data",
            "send_session_id"};

    /**
     * The constructor does not check this Optional, so whatever the caller passes is what
     * toContentValues hands to DbUtils.toNullableString.
     */
    private final Optional<UUID> mSendSessionId;

    public DebugDataModel(DateTime eventTimeUtc, String location, String data, Optional<UUID> sendSessionId) {
        super(eventTimeUtc, location, data);
        mSendSessionId = sendSessionId;
    }

    public static DebugDataModel of(DataReader dataReader) {
        DateTime eventTimeUtc = dataReader.getDateTime("event_time_utc");
        String location = dataReader.getString("location");
        String data = dataReader.getString("data");

        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");

        return new DebugDataModel(eventTimeUtc, location, data, sendSessionId);
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("send_session_id", DbUtils.toNullableString(mSendSessionId));
        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
