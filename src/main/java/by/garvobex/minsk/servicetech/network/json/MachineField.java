/*
 * Pairs a field name with a field number inside a machine match; a missing field_number reads as
 * 0.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class MachineField {

  @SerializedName("field_name")
  private String mFieldName;

  @SerializedName("field_number")
  private int mFieldNumber;

  public String getFieldName() {
    return mFieldName;
  }

  public int getFieldNumber() {
    return mFieldNumber;
  }

}
