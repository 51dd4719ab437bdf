/*
 * Gson-mapped record of one debug event, holding a UTC event time as a long plus location and data
 * strings, written under the snake_case keys in the annotations.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class DebugDataSendModel {
    @SerializedName("event_time_utc")
    private long mEventTimeUtc;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("data")
    private String mData;

    /**
     * Leaves the time at zero and both strings null.
     */
    public DebugDataSendModel() {
    }

    public DebugDataSendModel(long eventTimeUtc, String location, String data) {
        this.mEventTimeUtc = eventTimeUtc;
        this.mLocation = location;
        this.mData = data;
    }
}
