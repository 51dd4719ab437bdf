/*
 * Holds one field's settings, keyed by a settings id: field name, optional filter text, enabled
 * flag, sort type and optional sort sequence. of() builds it from a DataReader row and
 * toContentValues() writes the same six values back, with absent optionals written as null column
 * values through Guava's orNull.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

/**
 * Stands alone with no base class, unlike the other models in this package.
 */
public class FieldSettingsModel {
    public static final String[] SELECTION = new String[] {
            "settings_id",
            "field_name",
            "filter_text",
            "enabled",
            "sort_type",
            "sort_sequence",
            "send_session_id"};

    private final long mSettingsId;
    private final String mFieldName;
    /**
     * An absent value reaches the row as null through orNull; the Optional itself must be
     * non-null.
     */
    private final Optional<String> mFilterText;
    private final boolean mEnabled;
    private final int mSortType;
    /**
     * Same handling as the filter text: an empty Optional becomes a null sort_sequence value.
     */
    private final Optional<Integer> mSortSequence;

    public FieldSettingsModel(long settingsId, String fieldName, Optional<String> filterText,
                              boolean enabled, int sortType, Optional<Integer> sortSequence) {
        this.mSettingsId = settingsId;
        this.mFieldName = fieldName;

        this.mFilterText = filterText;
        this.mEnabled = enabled;

        this.mSortType = sortType;
        this.mSortSequence = sortSequence;
    }

    public static FieldSettingsModel of(DataReader dataReader) {
        long settingsId  = dataReader.getLong("settings_id");
        String fieldName = dataReader.getString("field_name");

        // filter_text and sort_sequence are the only columns read through Optional getters; the
        // rest use plain getters.
        Optional<String> filterText = dataReader.getOptString("filter_text");
        boolean enabled = dataReader.getBoolean("enabled");

        int sortType = dataReader.getInt("sort_type");
        Optional<Integer> sortSequence = dataReader.getOptInt("sort_sequence");

        return new FieldSettingsModel(settingsId, fieldName, filterText, enabled, sortType, sortSequence);
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // Goes through the getters rather than the fields, so a subclass overriding a getter would
        // change what is written.
        contentValues.put("settings_id", getSettingsId());
        contentValues.put("field_name", getFieldName());


        contentValues.put("filter_text", getFilterText().orNull());
        // The primitive boolean is boxed and stored through ContentValues' Boolean overload.
        contentValues.put("enabled", isEnabled());

        contentValues.put("sort_type", getSortType());
        contentValues.put("sort_sequence", getSortSequence().orNull());

        return contentValues;
    }

    public long getSettingsId() {
        return mSettingsId;
    }

    public String getFieldName() {
        return mFieldName;
    }

    public Optional<String> getFilterText() {
        return mFilterText;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getSortType() {
        return mSortType;
    }

    public Optional<Integer> getSortSequence() {
        return mSortSequence;
    }
}
