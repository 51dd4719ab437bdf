/*
 * Reads an end-of-day row through a DataReader in of() and writes it back in toContentValues(),
 * adding the optional send session id to the end-of-day moment.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class EndOfDayModel extends EndOfDayBaseModel {
    /**
     * Two columns, matching what of() reads and toContentValues() writes.
     */
    public static final String[] SELECTION = new String[] {
            "eod_datetime_utc",
            "send_session_id"};

    private final Optional<UUID> mSendSessionId;

    public EndOfDayModel(DateTime endOfDay, Optional<UUID> sendSessionId) {
        super(endOfDay);

        this.mSendSessionId = sendSessionId;
    }

    public static EndOfDayModel of(DataReader dataReader) {
        // Read with getDateTime while the base class writes this column through
        // TimeUtils.toLongSeconds, so those two helpers must agree on the stored form.
        DateTime endOfDay = dataReader.getDateTime("eod_datetime_utc");

        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");

        return new EndOfDayModel(endOfDay, sendSessionId);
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
