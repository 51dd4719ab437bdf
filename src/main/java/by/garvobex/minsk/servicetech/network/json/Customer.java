/*
 * Customer record from the server's data download, filled by Gson and read-only afterwards.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class Customer {

  /**
   * The integer ids are primitives, so a missing cus_id or cus_source_id reads as 0 rather than
   * null.
   */
  @SerializedName("cus_id")
  private int mCusId;
  @SerializedName("cus_source_id")
  private int mCusSourceId;
  @SerializedName("code")
  private String mCode;
  @SerializedName("description")
  private String mDescription;
  @SerializedName("handheld_note")
  private String mHandheldNote;


  public int getCusId() {
    return mCusId;
  }

  public int getCusSourceId() {
    return mCusSourceId;
  }

  public String getCode() {
    return mCode;
  }

  public String getDescription() {
    return mDescription;
  }

  public String getHandheldNote() {
    return mHandheldNote;
  }


  /**
   * Builds debug text that quotes the string fields, e.g. Customer{mCusId=7, mCusSourceId=2,
   * mCode='C1', ...}. A null string prints as 'null'.
   */
  @Override
  public String toString() {
    return "Customer{" +
        "mCusId=" + mCusId +
        ", mCusSourceId=" + mCusSourceId +
        ", mCode='" + mCode + '\'' +
        ", mDescription='" + mDescription + '\'' +
        ", mHandheldNote='" + mHandheldNote + '\'' +
        '}';
  }
}
