/*
 * Request body for accepting the license agreement: the shared credentials and location from
 * ServiceRequest, plus the accepted version under eula_version and a device_type fixed at
 * "android".
 */
package by.garvobex.minsk.servicetech.network.eula;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class AcceptEulaRequest extends ServiceRequest {

  @SerializedName("eula_version")
  private String mEulaVersion;

  @SerializedName("device_type")
  private String mDeviceType = "android";


  public AcceptEulaRequest(String login, String password, String roleInstance,
                           String deviceIdHW, Optional<LatLng> location, String eulaVersion) {
    super(login, password, roleInstance, deviceIdHW, location);
    // The version is stored as given, with no null or format check.
    mEulaVersion = eulaVersion;
  }
}
