/*
 * Base JSON body shared by the requests: Gson writes login, password, operator, device_id,
 * latitude and longitude from the fields. The constructor flattens an optional location into the
 * two coordinates, and equals compares the strings loosely and the numbers exactly.
 */
package by.garvobex.minsk.servicetech.network;

import by.garvobex.minsk.servicetech.sync.location.LatLng;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class ServiceRequest {

    @SerializedName("login")
    private final String mLogin;
    @SerializedName("password")
    private final String mPassword;
    @SerializedName("operator")
    private final String mOperator;
    @SerializedName("device_id")
    private final String mDeviceId;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    public ServiceRequest(String login, String password, String operator,
            String deviceId, Optional<LatLng> location) {
        mLogin = login;
        mPassword = password;
        mOperator = operator;
        mDeviceId = deviceId;

        // An absent location becomes 0 and 0, so the body always carries both coordinates; a
        // request without a position cannot be told apart from one at latitude 0, longitude 0.
        LatLng latLng = location.or(new LatLng(0, 0));
        mLatitude = latLng.latitude;
        mLongitude = latLng.longitude;
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getOperator() {
        return mOperator;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    @Override
    public boolean equals(Object obj) {
        // Subclass instances pass this instanceof test, so fields added by subclasses are not
        // compared here.
        if (obj == null || !(obj instanceof ServiceRequest)) {
            return false;
        }

        ServiceRequest other = (ServiceRequest) obj;
        // Strings go through StringUtils.equalsTrimIgnoreCase, while the coordinates use
        // Objects.equal, which treats two nulls as equal.
        return StringUtils.equalsTrimIgnoreCase(mLogin, other.mLogin)
            && StringUtils.equalsTrimIgnoreCase(mDeviceId, other.mDeviceId)
            && StringUtils.equalsTrimIgnoreCase(mOperator, other.mOperator)
            && StringUtils.equalsTrimIgnoreCase(mPassword, other.mPassword)
            && Objects.equal(mLatitude, other.mLatitude)
            && Objects.equal(mLongitude, other.mLongitude);
    }
}
