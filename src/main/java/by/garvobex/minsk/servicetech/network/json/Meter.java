/*
 * A named meter reading. meter_value is a primitive that reads 0 when absent, while meter_test is
 * boxed and stays null.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class Meter {

  @SerializedName("meter_value")
  private int mValue;

  @SerializedName("meter_name")
  private String mName;

  @SerializedName("meter_test")
  private Integer mTest;

  public String getName() {
    return mName;
  }

  public int getValue() {
    return mValue;
  }

  public Integer getTest() {
    return mTest;
  }
}
