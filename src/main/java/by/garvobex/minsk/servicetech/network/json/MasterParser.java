/*
 * Holds the machine_match list. With the implicit constructor, a missing key leaves the list
 * empty, but an explicit JSON null makes it null.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class MasterParser {
  @SerializedName("machine_match")
  private List<MachineMatch> mMachineMatch = new LinkedList<>();

  public List<MachineMatch> getMachineMatches() {
    return mMachineMatch;
  }
}
