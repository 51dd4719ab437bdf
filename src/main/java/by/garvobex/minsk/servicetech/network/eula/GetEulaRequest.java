/*
 * Request body for fetching the license agreement, carrying ServiceRequest's fields plus
 * device_type fixed at "android".
 */
package by.garvobex.minsk.servicetech.network.eula;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class GetEulaRequest extends ServiceRequest {

  @SerializedName("device_type")
  private String mDeviceType = "android";

  public GetEulaRequest(String login, String password, String roleInstance, String deviceIdHW, Optional<LatLng> location) {
    super(login, password, roleInstance, deviceIdHW, location);
  }

  /**
   * Equal only to another GetEulaRequest that passes super.equals and whose device type matches
   * under StringUtils.equalsTrimIgnoreCase. As built by the constructor, both sides hold
   * "android", so the outcome rests on super.equals.
   */
  @Override
  public boolean equals(Object o) {
    return o != null &&
        o instanceof GetEulaRequest &&
        super.equals(o) &&
        StringUtils.equalsTrimIgnoreCase(this.mDeviceType, ((GetEulaRequest) o).mDeviceType);
  }
}
