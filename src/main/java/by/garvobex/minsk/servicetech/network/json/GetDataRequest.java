/*
 * Request body for downloading schedule data: the ServiceRequest fields plus the schedule date,
 * the last-call time and a token. All three are fixed at construction and exposed through getters.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class GetDataRequest extends ServiceRequest {

  @SerializedName("schedule_date_utc")
  private long mServiceDateUtc;

  /**
   * Boxed so it can be null. The Gson used by WebServiceClientImpl does not serialize nulls, so a
   * null value leaves last_call_utc out of the body entirely.
   */
  @SerializedName("last_call_utc")
  private Long mLastCallUtc;

  @SerializedName("token")
  private String mToken;

  public GetDataRequest(String login, String password, String roleInstance, String deviceIdHW,
      Optional<LatLng> location, long serviceDateUtc, Long lastCallUtc, String token) {
    super(login, password, roleInstance, deviceIdHW, location);
    this.mServiceDateUtc = serviceDateUtc;
    this.mLastCallUtc = lastCallUtc;
    this.mToken = token;
  }

  public long getServiceDateUtc() {
    return mServiceDateUtc;
  }

  public Long getLastCallUtc() {
    return mLastCallUtc;
  }

  public String getToken() {
    return mToken;
  }

}
