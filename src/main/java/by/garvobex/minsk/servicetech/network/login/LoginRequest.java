/*
 * Holds the login payload: the credential, operator, device and optional location fields kept by
 * ServiceRequest, plus device model, language and app version, which Gson serializes under the
 * snake_case names in their annotations.
 */
package by.garvobex.minsk.servicetech.network.login;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends ServiceRequest {

    @SerializedName("make_model")
    private final String mMakeModel;

    @SerializedName("language")
    private final String mLanguage;

    @SerializedName("app_version")
    private final String mAppVersion;

    /**
     * Passes the shared fields to the superclass and stores the three extra strings as given,
     * without null checks.
     */
    public LoginRequest(String login, String password, String operator, String deviceId, Optional<LatLng> location,
                        String makeModel, String language, String appVersion) {
        super(login, password, operator, deviceId, location);
        this.mMakeModel = makeModel;
        this.mLanguage = language;
        this.mAppVersion = appVersion;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof LoginRequest)) {
            return false;
        }

        LoginRequest request = (LoginRequest) object;

        // Equal only when the superclass fields match and each of the three extra strings passes
        // StringUtils.equalsTrimIgnoreCase against the other request's value.
        return super.equals(object)
                && StringUtils.equalsTrimIgnoreCase(mAppVersion, request.mAppVersion)
                && StringUtils.equalsTrimIgnoreCase(mLanguage, request.mLanguage)
                && StringUtils.equalsTrimIgnoreCase(mMakeModel, request.mMakeModel);
    }
}
