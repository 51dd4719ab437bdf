/*
 * Supplies the location's own description as the text that the inherited DisplayRule logic sorts
 * case-insensitively, filters by substring and indexes by first letter.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class LocationDescDisplayRule extends DisplayRule<SchedulePreview> {

    public LocationDescDisplayRule(Rule rule) {
        super(DisplayRuleType.LOC_DESC, rule);
    }

    @Override
    public String getFieldText(SchedulePreview item) {
        return item.getLocation().getIdentity().getDescription();
    }
}
