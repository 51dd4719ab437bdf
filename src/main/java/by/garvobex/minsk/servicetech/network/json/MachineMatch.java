/*
 * One entry of the master parser. It names a machine and gives a MachineField, with its name and
 * number, for each value listed: machine id, column, cumulative vends, price, bills to stacker,
 * tube cash, vend count and vended cash.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class MachineMatch {
  @SerializedName("machine_name")
  private String mMachineName;

  /**
   * Each MachineField reference is null when its key is absent, so callers must check it before
   * reading its name or number.
   */
  @SerializedName("machine_id")
  private MachineField mMachineId;

  @SerializedName("column")
  private MachineField mColumn;

  @SerializedName("cum_vends")
  private MachineField mCumVends;

  @SerializedName("price")
  private MachineField mPrice;

  @SerializedName("bills_to_stacker")
  private MachineField mBillsToStacker;

  @SerializedName("tube_cash")
  private MachineField mTubeCash;

  @SerializedName("vend_count")
  private MachineField mVendCount;

  @SerializedName("vended_cash")
  private MachineField mVendedCash;

  /**
   * A plain string kept alongside the machine_id MachineField and not derived from it.
   */
  @SerializedName("machine_id_string")
  private String mMachineIdString;

  public String getMachineName() {
    return mMachineName;
  }

  public MachineField getMachineId() {
    return mMachineId;
  }

  public MachineField getColumn() {
    return mColumn;
  }

  public MachineField getCumVends() {
    return mCumVends;
  }

  public MachineField getPrice() {
    return mPrice;
  }

  public MachineField getBillsToStacker() {
    return mBillsToStacker;
  }

  public MachineField getTubeCash() {
    return mTubeCash;
  }

  public MachineField getVendCount() {
    return mVendCount;
  }

  public MachineField getVendedCash() {
    return mVendedCash;
  }

  public String getMachineIdString() {
    return mMachineIdString;
  }
}
