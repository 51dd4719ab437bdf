/*
 * Gson-mapped record of one point-of-sale exception, with the point-of-sale ids, service and
 * exception times, a type string and a data string.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class ExceptionSendModel {
    @SerializedName("pos_id")
    private int mPosId;
    @SerializedName("pos_source_id")
    private int mPosSourceId;
    @SerializedName("service_time_utc")
    private long mServiceTimeUtc;

    @SerializedName("exception_time_utc")
    private long mExceptionTimeUtc;
    @SerializedName("type")
    private String mType;
    @SerializedName("data")
    private String mData;

    /**
     * Leaves the ids and times at zero and the strings null.
     */
    public ExceptionSendModel() {
    }

    public ExceptionSendModel(int posId, int posSourceId, DateTime serviceTimeUtc, DateTime exceptionTimeUtc, String type, String data) {
        this.mPosId = posId;
        this.mPosSourceId = posSourceId;
        // Both DateTime arguments go through TimeUtils.toLongSeconds and are stored as longs, so
        // the JSON carries numbers rather than date strings, and a null argument behaves however
        // that helper handles it.
        this.mServiceTimeUtc = TimeUtils.toLongSeconds(serviceTimeUtc);
        this.mExceptionTimeUtc = TimeUtils.toLongSeconds(exceptionTimeUtc);
        this.mType = type;
        this.mData = data;
    }


}
