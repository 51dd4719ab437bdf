/*
 * Request body asking whether the user has accepted the license agreement; it adds only
 * device_type, fixed at "android", to the fields ServiceRequest serializes.
 */
package by.garvobex.minsk.servicetech.network.eula;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class CheckEulaRequest extends ServiceRequest {

  @SerializedName("device_type")
  private String mDeviceType = "android";

  public CheckEulaRequest(String login, String password, String roleInstance, String deviceIdHW, Optional<LatLng> location) {
    super(login, password, roleInstance, deviceIdHW, location);
  }
}
