/*
 * Holds a note with two id pairs, pos_id/pos_source_id and rte_id/rte_source_id, plus its time and
 * text, and writes all six as a ContentValues row for the backup subclass to extend.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import org.joda.time.DateTime;

/**
 * Package-private with package-visible final fields, so only same-package classes extend it or
 * read the fields directly.
 */
abstract class NoteBaseModel {
    final int mPosId;
    final int mPosSourceId;
    final int mRteId;
    final int mRteSourceId;
    final DateTime mNoteDatetimeUtc;
    final String mNoteText;

    public NoteBaseModel(int posId, int posSourceId, int rteId, int rteSourceId,
                         DateTime noteDatetimeUtc, String noteText) {
        this.mPosId = posId;
        this.mPosSourceId = posSourceId;
        this.mRteId = rteId;
        this.mRteSourceId = rteSourceId;
        this.mNoteDatetimeUtc = noteDatetimeUtc;
        this.mNoteText = noteText;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", mPosId);
        contentValues.put("pos_source_id", mPosSourceId);
        contentValues.put("rte_id", mRteId);
        contentValues.put("rte_source_id", mRteSourceId);
        // The only converted value: the note time goes through TimeUtils.toLongSeconds while the
        // four ids and the text are stored as given.
        contentValues.put("note_datetime_utc", TimeUtils.toLongSeconds(mNoteDatetimeUtc));
        contentValues.put("note_text", mNoteText);
        return contentValues;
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

    public DateTime getNoteDatetimeUtc() {
        return mNoteDatetimeUtc;
    }

    public String getNoteText() {
        return mNoteText;
    }
}
