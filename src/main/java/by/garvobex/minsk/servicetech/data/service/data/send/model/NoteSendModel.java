/*
 * Gson-mapped note tied to a point of sale and an rte record, each given by an id and a source id,
 * with a text and a time.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class NoteSendModel {
    @SerializedName("pos_id")
    private int mPosId;
    @SerializedName("pos_source_id")
    private int mPosSourceId;
    @SerializedName("rte_id")
    private int mRteId;
    @SerializedName("rte_source_id")
    private int mRteSourceId;
    @SerializedName("note_datetime_utc")
    private long mNoteDateTimeUtc;
    @SerializedName("note_text")
    private String mNoteText;

    public NoteSendModel(int posId, int posSourceId, int rteId, int rteSourceId, DateTime noteDatetimeUtc, String noteText) {
        this.mPosId = posId;
        this.mPosSourceId = posSourceId;
        this.mRteId = rteId;
        this.mRteSourceId = rteSourceId;
        // Stores the note time as the long returned by TimeUtils.toLongSeconds rather than as the
        // DateTime, so Gson writes a number under note_datetime_utc.
        this.mNoteDateTimeUtc = TimeUtils.toLongSeconds(noteDatetimeUtc);
        this.mNoteText = noteText;
    }
}
