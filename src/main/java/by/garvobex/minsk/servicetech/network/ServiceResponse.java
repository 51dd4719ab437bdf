package by.garvobex.minsk.servicetech.network;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every server response: an error code (0 means success), its description and the
 * server's request to switch to the alternative server.
 */
public class ServiceResponse {

    @SerializedName("error_code")
    private int mErrorCode;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("switch_to_alt_server")
    private boolean mSwitchToAltServer;

    public ServiceResponse() {
    }

    public ServiceResponse(int errorCode, String description) {
        mErrorCode = errorCode;
        mDescription = description;
    }

    public boolean isSuccess() {
        return mErrorCode == 0;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean isSwitchToAltServer() {
        return mSwitchToAltServer;
    }
}
