/*
 * Holds a driver note: its text, its time and the pos and rte id pairs it belongs to. of reads the
 * six SELECTION columns from a DataReader, and toContentValues writes the same six names back, so
 * the two mirror each other.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.get;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import org.joda.time.DateTime;

public class GetDataDriverNoteModel {
    public static final String[] SELECTION = {"pos_id", "pos_source_id", "rte_id", "rte_source_id", "note_datetime_utc",
            "note_text"};
    private final int mPosId;
    private final int mPosSourceId;
    private final int mRteId;
    private final int mRteSourceId;
    private final DateTime mDateTime;
    private final String mText;

    public GetDataDriverNoteModel(int posId, int posSourceId, int rteId, int rteSourceId, DateTime dateTime, String text) {
        mPosId = posId;
        mPosSourceId = posSourceId;
        mRteId = rteId;
        mRteSourceId = rteSourceId;
        mDateTime = dateTime;
        mText = text;
    }

    /**
     * Every column is read as required; none is wrapped in Optional, so a note always carries all
     * six values.
     */
    public static GetDataDriverNoteModel of(DataReader reader) {
        int posId = reader.getInt("pos_id");
        int posSourceId = reader.getInt("pos_source_id");
        int rteId = reader.getInt("rte_id");
        int rteSourceId = reader.getInt("rte_source_id");
        DateTime dateTime = reader.getDateTime("note_datetime_utc");
        String text = reader.getString("note_text");
        return new GetDataDriverNoteModel(posId, posSourceId, rteId, rteSourceId, dateTime, text);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("pos_id", getPosId());
        values.put("pos_source_id", getPosSourceId());
        values.put("rte_id", getRteId());
        values.put("rte_source_id", getRteSourceId());
        // The time is written through DbUtils.putDateTime, while of reads it back through
        // reader.getDateTime from the same column.
        DbUtils.putDateTime(values,"note_datetime_utc", getDateTime());
        values.put("note_text", getText());

        return values;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public int getRteId() {
        return mRteId;
    }

    public int getRteSourceId() {
        return mRteSourceId;
    }

    public DateTime getDateTime() {
        return mDateTime;
    }

    public String getText() {
        return mText;
    }
}
