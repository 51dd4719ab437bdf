/*
 * Carries the login reply: the code and description kept by ServiceResponse, plus a message and a
 * server version that Gson fills from the message and server_version keys.
 */
package by.garvobex.minsk.servicetech.network.login;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends ServiceResponse {

    @SerializedName("message")
    private String mMessage;

    @SerializedName("server_version")
    private String mServerVersion;

    /**
     * Leaves both fields null until Gson populates them from JSON.
     */
    public LoginResponse() {
    }

    public LoginResponse(int code, String description, String message, String serverVersion) {
        super(code, description);
        this.mMessage = message;
        this.mServerVersion = serverVersion;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getServerVersion() {
        return mServerVersion;
    }
}
