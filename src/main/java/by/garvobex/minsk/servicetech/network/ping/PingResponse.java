/*
 * Holds a ping reply. It extends the common service response with up to three commands that Gson
 * fills from JSON keys. Callers test each command with the need methods before acting on it.
 */
package by.garvobex.minsk.servicetech.network.ping;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

public class PingResponse extends ServiceResponse {

    @SerializedName("syncfor")
    private SyncForCommand mSyncForCommand;

    @SerializedName("resetdevice")
    private Object mResetDeviceCommand;

    @SerializedName("getdata")
    private Object mGetDataCommand;

    public SyncForCommand getSyncForCommand() {
        return mSyncForCommand;
    }

    public boolean needResetDevice() {
        return mResetDeviceCommand != null;
    }

    public boolean needSendDb() {
        return mGetDataCommand != null;
    }

    public boolean needSyncFor() {
        return mSyncForCommand != null;
    }

    @Override
    public String toString() {
        return "PingResponse{" +
                "mSyncForCommand=" + mSyncForCommand +
                ", mResetDeviceCommand=" + mResetDeviceCommand +
                ", mGetDataCommand=" + mGetDataCommand +
                '}';
    }
}
