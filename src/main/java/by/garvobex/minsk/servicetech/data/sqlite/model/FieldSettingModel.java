/*
 * Stores the display settings of one named field: whether it takes part in filtering, sorting and
 * the view options, whether it is enabled, an optional filter text and two sort integers. of reads
 * the eight columns through a DataReader and toContentValues writes the same eight names back. The
 * order of the puts differs from SELECTION, which does not matter because ContentValues is keyed
 * by name.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Optional;

/**
 * Field settings.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class FieldSettingModel {
    /**
     * Lists the eight columns of reads; it is private, so code outside this class cannot reference
     * it.
     */
    private static final String[] SELECTION = {
            "field_name",
            "is_filter",
            "is_sort",
            "is_view_option",
            "enabled",
            "filter_text",
            "sort_sequence",
            "sort_type",
    };

    /**
     * Creates new instance of {@code FieldSettingModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static FieldSettingModel of(@NonNull DataReader dataReader) {
        final String fieldName = dataReader.getString("field_name");
        final boolean isFilter = dataReader.getBoolean("is_filter");
        final boolean isSort = dataReader.getBoolean("is_sort");
        final boolean isViewOption = dataReader.getBoolean("is_view_option");
        final boolean enabled = dataReader.getBoolean("enabled");
        // filter_text is the only column read as an Optional; the other seven are required values.
        final Optional<String> filterText = dataReader.getOptString("filter_text");
        // Sort sequence and sort type are plain ints with no range checked here; they are stored
        // and returned exactly as read.
        final int sortSequence = dataReader.getInt("sort_sequence");
        final int sortType = dataReader.getInt("sort_type");
        return new FieldSettingModel(fieldName, isFilter, isSort, isViewOption, enabled, filterText,
                sortSequence, sortType);
    }

    @NonNull
    private final String mFieldName;
    private final boolean mIsFilter;
    private final boolean mIsSort;
    private final boolean mIsViewOption;
    private final boolean mEnabled;
    @NonNull
    private final Optional<String> mFilterText;
    private final int mSortSequence;
    private final int mSortType;

    /**
     * Takes all eight values by position; the first three flags and enabled are all booleans, so
     * their order must match isFilter, isSort, isViewOption and enabled or they swap silently.
     */
    public FieldSettingModel(@NonNull String fieldName, boolean isFilter, boolean isSort,
                             boolean isViewOption, boolean enabled, @NonNull Optional<String> filterText,
                             int sortSequence, int sortType) {
        mFieldName = fieldName;
        mIsFilter = isFilter;
        mIsSort = isSort;
        mIsViewOption = isViewOption;
        mEnabled = enabled;
        mFilterText = filterText;
        mSortSequence = sortSequence;
        mSortType = sortType;
    }

    @NonNull
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("field_name", mFieldName);
        // An absent filter text is written as a null value for filter_text.
        contentValues.put("filter_text", mFilterText.orNull());
        // Booleans go in through ContentValues.put(String, Boolean) after autoboxing.
        contentValues.put("enabled", mEnabled);
        contentValues.put("sort_sequence", mSortSequence);
        contentValues.put("sort_type", mSortType);
        contentValues.put("is_filter", mIsFilter);
        contentValues.put("is_sort", mIsSort);
        contentValues.put("is_view_option", mIsViewOption);
        return contentValues;
    }

    @NonNull
    public String getFieldName() {
        return mFieldName;
    }

    public boolean isFilter() {
        return mIsFilter;
    }

    public boolean isSort() {
        return mIsSort;
    }

    public boolean isViewOption() {
        return mIsViewOption;
    }
    public boolean isEnabled() {
        return mEnabled;
    }

    @NonNull
    public Optional<String> getFilterText() {
        return mFilterText;
    }

    public int getSortSequence() {
        return mSortSequence;
    }

    public int getSortType() {
        return mSortType;
    }
}
