/*
 * Reply to the license fetch; getEula returns null when the response has no eula object.
 */
package by.garvobex.minsk.servicetech.network.eula;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

public class GetEulaResponse extends ServiceResponse {

  @SerializedName("eula")
  private Eula mEula;

  public Eula getEula() {
    return mEula;
  }
}
