/*
 * Converts an exception record between a DataReader row and ContentValues: of() reads the six base
 * columns plus the session id, and toContentValues() writes them back under the same names.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class ExceptionModel extends ExceptionBaseModel {
    /**
     * Seven columns, the same set of() reads and toContentValues() writes; the schema, this array
     * and both methods change together.
     */
    public static final String[] SELECTION = new String[] {
            "pos_id",
            "pos_source_id",
            "service_time_utc",
            "exception_time_utc",
            "type",
            "data",
            "send_session_id"};

    private final Optional<UUID> mSendSessionId;

    public ExceptionModel(int posId, int posSourceId,
                          @NonNull DateTime serviceTimeUtc, @NonNull DateTime exceptionTimeUtc,
                          @NonNull String type, @NonNull String data, Optional<UUID> sendSessionId) {
        super(posId, posSourceId, serviceTimeUtc, exceptionTimeUtc, type, data);
        this.mSendSessionId = sendSessionId;
    }

    public static ExceptionModel of(DataReader dataReader) {
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");

        // Times are read as longs and turned into DateTime by TimeUtils.fromLongSeconds, reversing
        // the toLongSeconds calls in the base class's toContentValues.
        DateTime serviceTimeUtc = TimeUtils.fromLongSeconds(dataReader.getLong("service_time_utc"));
        DateTime exceptionTimeUtc = TimeUtils.fromLongSeconds(dataReader.getLong("exception_time_utc"));

        String type = dataReader.getString("type");
        String data = dataReader.getString("data");

        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");

        return new ExceptionModel(posId, posSourceId,
                serviceTimeUtc, exceptionTimeUtc, type, data, sendSessionId);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // The session id is the only column added here; the backup variant writes dt_backup_utc in
        // its place.
        contentValues.put("send_session_id", DbUtils.toNullableString(mSendSessionId));

        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
