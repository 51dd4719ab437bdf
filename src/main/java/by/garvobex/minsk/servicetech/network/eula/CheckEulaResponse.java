/*
 * Reply to the license check; result reads as false when the key is missing, because a primitive
 * boolean keeps its default.
 */
package by.garvobex.minsk.servicetech.network.eula;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

public class CheckEulaResponse extends ServiceResponse {

  @SerializedName("result")
  private boolean mResult;

  public boolean isResult() {
    return mResult;
  }
}
