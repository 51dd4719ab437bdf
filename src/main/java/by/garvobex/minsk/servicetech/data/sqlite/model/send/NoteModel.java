/*
 * Maps a note row between SQLite and Java. of(DataReader) reads the seven columns listed in
 * SELECTION and builds an immutable NoteModel, and toContentValues turns it back into column
 * values. The note fields themselves live in NoteBaseModel. This subclass adds only the optional
 * send session id, which it appends after the base class has filled its values.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class NoteModel extends NoteBaseModel {

    /**
     * Each name here matches one that of() reads, so the two lists must be edited together or a
     * query will not project a column the reader asks for.
     */
    public static final String[] SELECTION = new String[]{
            "pos_id",
            "pos_source_id",
            "rte_id",
            "rte_source_id",
            "note_datetime_utc",
            "note_text",
            "send_session_id"
    };

    private final Optional<UUID> mSendSessionId;

    public NoteModel(int posId,
                     int posSourceId,
                     int rteId,
                     int rteSourceId,
                     DateTime noteDatetimeUtc,
                     String noteText,
                     Optional<UUID> sendSessionId) {
        super(posId, posSourceId, rteId, rteSourceId, noteDatetimeUtc, noteText);
        mSendSessionId = sendSessionId;
    }

    public static NoteModel of(DataReader dataReader) {
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");
        int rteId = dataReader.getInt("rte_id");
        int rteSourceId = dataReader.getInt("rte_source_id");
        DateTime noteDatetimeUtc = dataReader.getDateTime("note_datetime_utc");
        String noteText = dataReader.getString("note_text");
        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");
        return new NoteModel(posId, posSourceId, rteId, rteSourceId, noteDatetimeUtc, noteText, sendSessionId);
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the base class's values and adds only send_session_id, so the base columns
        // are not repeated here. An absent id is converted by DbUtils.toNullableString before it
        // is stored.
        ContentValues contentValues = super.toContentValues();
        contentValues.put("send_session_id", DbUtils.toNullableString(mSendSessionId));

        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
