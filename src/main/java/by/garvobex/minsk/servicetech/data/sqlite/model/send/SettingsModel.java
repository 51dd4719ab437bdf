/*
 * Holds the settings row (out-of-service view flag, cell data flag, refresh rate, send session id)
 * as an immutable value and converts it in both directions. of(DataReader) builds it from a cursor
 * row, and toContentValues produces the values for writing. Unlike the note and vend visit models
 * it has no base class, so all four data columns are written here.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

public class SettingsModel {

    /**
     * Projection for reading a settings row. The four names after _id are exactly the ones of()
     * reads and toContentValues writes.
     */
    public static final String[] SELECTION = new String[]{
            "_id",
            "view_out_of_service",
            "allow_cell_data",
            "refresh_rate",
            "send_session_id"
    };

    private final boolean mViewOutOfService;
    private final boolean mAllowCellData;
    private final int mRefreshRate;
    private final Optional<UUID> mSendSessionId;

    public SettingsModel(boolean viewOutOfService,
                         boolean allowCellData,
                         int refreshRate,
                         Optional<UUID> sendSessionId) {
        mViewOutOfService = viewOutOfService;
        mAllowCellData = allowCellData;
        mRefreshRate = refreshRate;
        mSendSessionId = sendSessionId;
    }

    public static SettingsModel of(DataReader dataReader) {
        boolean viewOutOfService = dataReader.getBoolean("view_out_of_service");
        boolean allowCellData = dataReader.getBoolean("allow_cell_data");
        int refreshRate = dataReader.getInt("refresh_rate");
        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");
        return new SettingsModel(viewOutOfService, allowCellData, refreshRate, sendSessionId);
    }

    /**
     * Booleans go in as Boolean values, which Android's SQLite binding stores as 1 or 0.
     * refresh_rate is stored as given with no range check, so a zero or negative rate passes
     * through unchanged.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("view_out_of_service", isViewOutOfService());
        contentValues.put("allow_cell_data", isAllowCellData());
        contentValues.put("refresh_rate", getRefreshRate());
        // Reads through the getters rather than the fields, so a subclass that overrides a getter
        // changes what is written.
        contentValues.put("send_session_id", DbUtils.toNullableString(getSendSessionId()));
        return contentValues;
    }

    public boolean isViewOutOfService() {
        return mViewOutOfService;
    }

    public boolean isAllowCellData() {
        return mAllowCellData;
    }

    public int getRefreshRate() {
        return mRefreshRate;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
