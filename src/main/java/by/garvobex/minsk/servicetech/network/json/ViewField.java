/*
 * Holds one view_fields entry from Settings: a field name with filter text, an enabled flag and
 * two sort integers, read by Gson and exposed unchanged.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class ViewField {
    @SerializedName("field_name")
    private String mFieldName;

    @SerializedName("filter_text")
    private String mFilterText;

    @SerializedName("enabled")
    private boolean mEnabled;

    /**
     * Plain ints, so missing sort keys read as 0.
     */
    @SerializedName("sort_type")
    private int mSortType;

    @SerializedName("sort_sequence")
    private int mSortSequence;

    public String getFieldName() {
        return mFieldName;
    }

    public String getFilterText() {
        return mFilterText;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getSortType() {
        return mSortType;
    }

    public int getSortSequence() {
        return mSortSequence;
    }
}
