/*
 * Delivery location from the data download, linked to its customer through cus_id and
 * cus_source_id. It carries address, map position, visit order and contact details exactly as Gson
 * read them.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class Location {

  /**
   * The id fields are primitive ints, so a missing key reads as 0, which callers cannot tell apart
   * from a real id of 0.
   */
  @SerializedName("loc_id")
  private int mLocId;

  @SerializedName("loc_source_id")
  private int mLocSourceId;

  @SerializedName("cus_id")
  private int mCusId;

  @SerializedName("cus_source_id")
  private int mCusSourceId;

  @SerializedName("code")
  private String mCode;

  @SerializedName("description")
  private String mDescription;

  /**
   * Address parts are free strings with no format check, and any of them may be null.
   */
  @SerializedName("address")
  private String mAddress;

  @SerializedName("city")
  private String mCity;

  @SerializedName("state")
  private String mState;

  @SerializedName("zip")
  private String mZip;

  /**
   * Sequence, latitude and longitude are boxed and stay null when the reply lacks them. Unboxing a
   * null, e.g. double lat = getLatitude(), throws NullPointerException.
   */
  @SerializedName("sequence")
  private Integer mSequence;

  @SerializedName("latitude")
  private Double mLatitude;

  @SerializedName("longitude")
  private Double mLongitude;

  @SerializedName("handheld_note")
  private String mHandheldNote;

  /**
   * Contact fields are passed through as sent, with no check of the phone or email format.
   */
  @SerializedName("contact_name")
  private String mContactName;

  @SerializedName("contact_phone")
  private String mContactPhone;

  @SerializedName("contact_email")
  private String mContactEmail;

  public int getLocId() {
    return mLocId;
  }

  public int getLocSourceId() {
    return mLocSourceId;
  }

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

  public String getAddress() {
    return mAddress;
  }

  public String getCity() {
    return mCity;
  }

  public String getState() {
    return mState;
  }

  public String getZip() {
    return mZip;
  }

  public Integer getSequence() {
    return mSequence;
  }

  public Double getLatitude() {
    return mLatitude;
  }

  public Double getLongitude() {
    return mLongitude;
  }

  public String getHandheldNote() {
    return mHandheldNote;
  }

  public String getContactName() {
    return mContactName;
  }

  public String getContactPhone() {
    return mContactPhone;
  }

  public String getContactEmail() {
    return mContactEmail;
  }
}
