/*
 * License agreement from the server; text, datetime and version stay raw strings, and any key
 * absent from the JSON reads back as null.
 */
package by.garvobex.minsk.servicetech.network.eula;

import com.google.gson.annotations.SerializedName;

public class Eula {

  @SerializedName("text")
  private String mText;

  @SerializedName("datetime")
  private String mDateTime;

  @SerializedName("version")
  private String mVersion;


  public String getDateTime() {
    return mDateTime;
  }

  public String getText() {
    return mText;
  }

  public String getVersion() {
    return mVersion;
  }

}
