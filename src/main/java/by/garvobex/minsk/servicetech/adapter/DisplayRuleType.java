/*
 * Lists the display rule kinds. Each constant holds the string resource id of its display name,
 * which getNameResId returns; EMPTY uses the empty string resource.
 */
package by.garvobex.minsk.servicetech.adapter;

import by.garvobex.minsk.servicetech.R;

public enum DisplayRuleType {
  ROUTE_SEQUENCE(R.string.display_rule_route_sequence_name),
  CUS_CODE(R.string.display_rule_cus_code_name),
  CUS_DESC(R.string.display_rule_cus_desc_name),
  LOC_CODE(R.string.display_rule_loc_code_name),
  LOC_DESC(R.string.display_rule_loc_desc_name),
  POS_CODE(R.string.display_rule_pos_code_name),
  POS_DESC(R.string.display_rule_pos_desc_name),
  VEQ_CODE(R.string.display_rule_veq_code_name),
  VEQ_DESC(R.string.display_rule_veq_desc_name),
  EMPTY(R.string.empty);


  private int mNameResId;

  DisplayRuleType(int nameResId) {
    mNameResId = nameResId;
  }

  public int getNameResId() {
    return mNameResId;
  }
}
