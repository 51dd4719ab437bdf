/*
 * Gson-mapped settings payload holding two display and network flags, a refresh rate and a list of
 * view field models.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class SettingsSendModel {
    @SerializedName("view_fields")
    private List<ViewFieldSendModel> mViewFields = new LinkedList<>();
    @SerializedName("view_out_of_service")
    private boolean mViewOutOfService;
    @SerializedName("allow_cell_data")
    private boolean mAllowCellData;
    @SerializedName("refresh_rate")
    private int mRefreshRate;

    public SettingsSendModel() {
    }

    public SettingsSendModel(boolean viewOutOfService, boolean allowCellData, int refreshRate, Iterable<ViewFieldSendModel> viewFields) {
        mViewOutOfService = viewOutOfService;
        mAllowCellData = allowCellData;
        mRefreshRate = refreshRate;
        // Copies the elements into this model's own list, so adding to or removing from the passed
        // iterable afterwards does not change the model.
        Iterables.addAll(mViewFields, viewFields);
    }
}
