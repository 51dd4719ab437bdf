/*
 * A display rule whose field is the point-of-sale code, so filtering, sorting and index letters
 * all use that code.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class PosCodeRule extends DisplayRule {

  /**
   * The rule's filter text, enabled flag, sequence and sort type are all taken from the configured
   * rule. Only the type is fixed here.
   */
  public PosCodeRule(Rule rule) {
    super(
        rule.getFilterText(),
        rule.isEnabled(),
        rule.getSequence(),
        rule.getSortType(),
        DisplayRuleType.POS_CODE);
  }

  @Override
  protected String getFieldText(PointOfSale pointOfSale) {
    // This value feeds the filter, the comparator and the first-letter index alike.
    return pointOfSale.getIdentity().getCode();
  }
}
