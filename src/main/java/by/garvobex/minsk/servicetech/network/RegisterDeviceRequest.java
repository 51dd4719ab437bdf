/*
 * Service request that adds a registration id, serialized as registration_id, to the standard
 * credentials, device id and location; RequestFactoryImpl fills those from storage and takes only
 * the id from its caller.
 */
package by.garvobex.minsk.servicetech.network;

import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceRequest extends ServiceRequest {
    @SerializedName("registration_id")
    private String mRegId;
    @SerializedName("device_info")
    private DeviceInfo mDeviceInfo;

    public RegisterDeviceRequest(String login, String password, String operator, String deviceId,
            Optional<LatLng> location, String regId) {
        super(login, password, operator, deviceId, location);
        mRegId = regId;
    }
}
