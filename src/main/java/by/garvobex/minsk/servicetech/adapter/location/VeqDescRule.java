/*
 * Display rule of type VEQ_DESC that copies filter text, enabled flag, sequence and sort type from
 * a Rule and tests each point of sale by its vending equipment's identity description.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class VeqDescRule extends DisplayRule
{

    protected VeqDescRule(Rule rule)
    {
        super(rule.getFilterText(), rule.isEnabled(), rule.getSequence(), rule.getSortType(), DisplayRuleType.VEQ_DESC);
    }

    @Override
    protected String getFieldText(PointOfSale pos)
    {
        return pos.getVendingEquipment().getIdentity().getDescription();
    }

}
