/*
 * Gson-mapped view field setting: a field name, a filter text, an enabled flag, a sort type and an
 * optional sort position.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class ViewFieldSendModel {
    @SerializedName("field_name")
    private String mFieldName;
    @SerializedName("filter_text")
    private String mFilterText;
    @SerializedName("enabled")
    private boolean mEnabled;
    @SerializedName("sort_type")
    private int mSortType;
    /**
     * Boxed Integer, so a field with no sort position can carry null, unlike sort_type, which
     * always has an int value.
     */
    @SerializedName("sort_sequence")
    private Integer mSortSequence;


    public ViewFieldSendModel(String fieldName, String filterText, boolean enabled, int sortType, Integer sortSequence) {
        this.mFieldName = fieldName;
        this.mFilterText = filterText;
        this.mEnabled = enabled;
        this.mSortType = sortType;
        this.mSortSequence = sortSequence;
    }
}
