/*
 * A note from the data download, keyed to pos_id/pos_source_id and rte_id/rte_source_id, with its
 * text and note_datetime_utc.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class Note {

  @SerializedName("pos_id")
  private int mPosId;

  @SerializedName("pos_source_id")
  private int mPosSourceId;

  @SerializedName("rte_id")
  private int mRteId;

  @SerializedName("rte_source_id")
  private int mRteSourceId;

  /**
   * A long holding a UTC time. A missing key reads as 0, which getNoteDateTimeUtc returns
   * unchanged, so callers cannot tell it apart from a real epoch-zero value.
   */
  @SerializedName("note_datetime_utc")
  private long mNoteDateTimeUtc;

  @SerializedName("note_text")
  private String mNoteText;


  public int getPosId() {
    return mPosId;
  }

  public int getPosSourceId() {
    return mPosSourceId;
  }

  public int getRteId() {
    return mRteId;
  }

  public int getRteSourceId() {
    return mRteSourceId;
  }

  public long getNoteDateTimeUtc() {
    return mNoteDateTimeUtc;
  }

  public String getNoteText() {
    return mNoteText;
  }
}
