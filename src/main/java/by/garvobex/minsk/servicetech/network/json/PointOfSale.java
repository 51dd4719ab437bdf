/*
 * Point of sale from the data download, linked to its location by loc_id and loc_source_id. It
 * holds the boolean flags scheduled, service, collect, inventory, prekit, dex and auto_add, and
 * the string settings limit_added_using_par, dex_type and rounding_policy.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class PointOfSale {

  @SerializedName("pos_id")
  private int mPosId;

  @SerializedName("pos_source_id")
  private int mPosSourceId;

  @SerializedName("loc_id")
  private int mLocId;

  @SerializedName("loc_source_id")
  private int mLocSourceId;

  @SerializedName("code")
  private String mCode;

  @SerializedName("description")
  private String mDescription;

  /**
   * Every flag is a primitive boolean, so a flag missing from the reply reads as false.
   */
  @SerializedName("scheduled")
  private boolean mScheduled;

  @SerializedName("service")
  private boolean mService;

  @SerializedName("collect")
  private boolean mCollect;

  @SerializedName("inventory")
  private boolean mInventory;

  @SerializedName("prekit")
  private boolean mPrekit;

  @SerializedName("dex")
  private boolean mDex;

  /**
   * Kept as a raw string with no parsing or default, so it may be null.
   */
  @SerializedName("limit_added_using_par")
  private String mLimitAddedUsingPar;

  @SerializedName("handheld_note")
  private String mHandheldNote;

  @SerializedName("auto_add")
  private boolean mAutoAdd;

  @SerializedName("dex_type")
  private String mDexType;

  @SerializedName("rounding_policy")
  private String mRoundingPolicy;

  public int getPosId() {
    return mPosId;
  }

  public int getPosSourceId() {
    return mPosSourceId;
  }

  public int getLocId() {
    return mLocId;
  }

  public int getLocSourceId() {
    return mLocSourceId;
  }

  public String getCode() {
    return mCode;
  }

  public String getDescription() {
    return mDescription;
  }

  public boolean getScheduled() {
    return mScheduled;
  }

  public boolean getService() {
    return mService;
  }

  public boolean getCollect() {
    return mCollect;
  }

  public boolean getInventory() {
    return mInventory;
  }

  public boolean getPrekit() {
    return mPrekit;
  }

  public boolean getDex() {
    return mDex;
  }

  /**
   * Falls back to "F" when dex_type was absent or null, so callers never get null here. Any other
   * string, including an empty one, is returned as is.
   */
  public String getDexType() {
    return mDexType == null ? "F" : mDexType;
  }

  public String getLimitAddedUsingPar() {
    return mLimitAddedUsingPar;
  }

  public String getHandheldNote() {
    return mHandheldNote;
  }

  public boolean isAutoAdd() {
    return mAutoAdd;
  }

  /**
   * Unlike getDexType, this returns null when rounding_policy is missing.
   */
  public String getRoundingPolicy() {
    return mRoundingPolicy;
  }
}
