/*
 * Carries only a meter name from meter_name, which is null when the key is absent.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class MeterTag {

  @SerializedName("meter_name")
  private String mMeterName;

  public String getMeterName() {
    return mMeterName;
  }

}
