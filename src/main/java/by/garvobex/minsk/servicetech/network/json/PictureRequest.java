/*
 * Request body asking for a product image by key: the ServiceRequest fields plus
 * product_image_key, set once in the constructor and read through getImageKey.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.network.ServiceRequest;
import by.garvobex.minsk.servicetech.sync.location.LatLng;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

public class PictureRequest extends ServiceRequest {
  /**
   * Renaming this field does not change the JSON key, which SerializedName fixes as
   * product_image_key.
   */
  @SerializedName("product_image_key")
  private String imageKey;

  public PictureRequest(String login, String password, String roleInstance, String deviceIdHW,
      Optional<LatLng> location, String imageKey) {
    super(login, password, roleInstance, deviceIdHW, location);
    this.imageKey = imageKey;
  }

  public String getImageKey() {
    return imageKey;
  }

}
