/*
 * One reply from the getdata call. It combines status fields (download_complete, token,
 * retry_delay_sec, display_message) with the data sections schedule, product_info, vvs, settings,
 * notes and master_parser. Object sections read as null when the reply omits them.
 */
package by.garvobex.minsk.servicetech.network.json;

import by.garvobex.minsk.servicetech.network.ServiceResponse;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class GetDataResponse extends ServiceResponse {

  /**
   * Primitive, so an absent key reads as false, meaning not complete.
   */
  @SerializedName("download_complete")
  private boolean mDownloadComplete;

  @SerializedName("token")
  private String mToken;

  /**
   * Boxed: null means the reply gave no delay, so callers must check for null before unboxing.
   */
  @SerializedName("retry_delay_sec")
  private Integer mRetryDelaySec;

  @SerializedName("display_message")
  private String mDisplayMessage;

  @SerializedName("schedule")
  private Schedule mScheduleSection;

  @SerializedName("product_info")
  private ProductInfo mProductInfo;

  /**
   * The empty list is only a starting value. A JSON null replaces it with null, and it stays empty
   * only when Gson runs the constructor and the key is absent; the same holds for notes.
   */
  @SerializedName("vvs")
  private List<VendVisit> mVendVisits = new LinkedList<>();

  @SerializedName("settings")
  private Settings mSettings;

  @SerializedName("notes")
  private List<Note> mNotes = new LinkedList<>();

  @SerializedName("master_parser")
  private MasterParser mMasterParser;

  /**
   * @return true if data that has been requested is downloaded and full.
   */
  public boolean getDownloadComplete() {
    return mDownloadComplete;
  }

  /**
   * @return delay in seconds before requesting the next chunk of data.
   */
  public Integer getRetryDelaySec() {
    return mRetryDelaySec;
  }

  /**
   * @return A message to display to the user.
   */
  public String getDisplayMessage() {
    return mDisplayMessage;
  }

  public Schedule getSchedule() {
    return mScheduleSection;
  }

  public ProductInfo getProductInfo() {
    return mProductInfo;
  }

  public Iterable<VendVisit> getVendVisits() {
    return mVendVisits;
  }

  public Settings getSettings() {
    return mSettings;
  }

  public Iterable<Note> getNotes() {
    return mNotes;
  }

  public MasterParser getMasterParser() {
    return mMasterParser;
  }

  public String getToken() {
    return mToken;
  }
}
