/*
 * Carries one customer row between storage and code as immutable values. The static of reads the
 * five columns named in SELECTION through a DataReader and turns a null handheld note into an
 * absent Optional. toContentValues writes the same five columns back and turns an absent note into
 * a null value. The note is the only field kept as optional; code and description are read as
 * plain strings.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

/**
 * Customer.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class CustomerModel {
    public static final String[] SELECTION = {
            "cus_id",
            "cus_source_id",
            "code",
            "description",
            "handheld_note",
    };

    /**
     * Creates new instance of {@code CustomerModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static CustomerModel of(@NonNull DataReader dataReader) {
        final int cusId = dataReader.getInt("cus_id");
        final int cusSourceId = dataReader.getInt("cus_source_id");
        final String code = dataReader.getString("code");
        final String description = dataReader.getString("description");
        // Optional.fromNullable gives Optional.absent() when the column value comes back null, so
        // callers test isPresent instead of checking for null.
        final Optional<String> handheldNote = Optional.fromNullable(dataReader.getString("handheld_note"));
        return new CustomerModel(cusId, cusSourceId, code, description, handheldNote);
    }

    private final int mCusId;
    private final int mCusSourceId;
    private final String mCode;
    private final String mDescription;
    @NonNull
    private final Optional<String> mHandheldNote;

    public CustomerModel(int cusId, int cusSourceId, @NonNull String code, @NonNull String description,
                         @NonNull Optional<String> handheldNote) {
        mCusId = cusId;
        mCusSourceId = cusSourceId;
        mCode = code;
        mDescription = description;
        mHandheldNote = handheldNote;
    }

    public int getCusId() {
        return mCusId;
    }

    public int getCusSourceId() {
        return mCusSourceId;
    }

    @NonNull
    public String getCode() {
        return mCode;
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public Optional<String> getHandheldNote() {
        return mHandheldNote;
    }

    @NonNull
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("cus_id", mCusId);
        contentValues.put("cus_source_id", mCusSourceId);
        contentValues.put("code", mCode);
        contentValues.put("description", mDescription);
        // orNull maps an absent note back to null, so the key is still present in the values and
        // the column is written as an explicit null rather than left out.
        contentValues.put("handheld_note", mHandheldNote.orNull());
        return contentValues;
    }
}
