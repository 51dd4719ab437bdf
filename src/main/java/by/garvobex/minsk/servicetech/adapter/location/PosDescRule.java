/*
 * A display rule whose field is the point-of-sale description, used for filtering, sorting and
 * index letters.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class PosDescRule extends DisplayRule {
  /**
   * Protected, so it can only be built from within this package, such as by DisplayRules, or by
   * subclasses.
   */
  protected PosDescRule(Rule rule) {
    super(rule.getFilterText(),
        rule.isEnabled(),
        rule.getSequence(),
        rule.getSortType(),
        DisplayRuleType.POS_DESC);
  }

  @Override
  protected String getFieldText(PointOfSale pointOfSale) {
    // Descriptions are compared ignoring case, like every rule's field.
    return pointOfSale.getIdentity().getDescription();
  }
}
