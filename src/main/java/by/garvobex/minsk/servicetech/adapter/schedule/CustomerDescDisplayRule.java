/*
 * Supplies the description of the customer that owns a schedule item's location as the text that
 * the inherited DisplayRule logic sorts by, filters on and takes the index letter from.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class CustomerDescDisplayRule extends DisplayRule<SchedulePreview> {

    public CustomerDescDisplayRule(Rule rule) {
        super(DisplayRuleType.CUS_DESC, rule);
    }

    @Override
    public String getFieldText(SchedulePreview item) {
        return item.getLocation().getCustomer().getIdentity().getDescription();
    }
}
