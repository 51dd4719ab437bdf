/*
 * Orders schedule items by their integer sequence number instead of by text; its field text is
 * always empty, so its index letter is empty as well.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.view.Rule;

public class RouteSequenceDisplayRule extends DisplayRule<SchedulePreview> {

    protected RouteSequenceDisplayRule(Rule rule) {
        super(DisplayRuleType.ROUTE_SEQUENCE, rule);
    }

    @Override
    protected int innerCompare(SchedulePreview lhs, SchedulePreview rhs) {
        // Sequence 2 against 5 gives a negative value, which DisplayRule.compare then scales by
        // the sort type factor.
        return Integer.valueOf(lhs.getSequence()).compareTo(rhs.getSequence());
    }

    @Override
    public String getFieldText(SchedulePreview item) {
        return "";
    }
}
