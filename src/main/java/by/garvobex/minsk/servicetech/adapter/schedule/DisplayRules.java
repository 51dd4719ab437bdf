/*
 * Builds the five schedule display rules from the user's Rules and combines them. Sorted by
 * sequence, they form a compound comparator; their enabled members form an AND filter; and the
 * first enabled rule supplies the letters of a fast-scroll index. A separate show-only-scheduled
 * flag drives a scheduled-items filter. EMPTY_RULES holds no rules, ties every comparison and
 * answers every lookup with DisplayRule.EMPTY_RULE.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.adapter.IndexItem;
import by.garvobex.minsk.servicetech.adapter.location.ItemFilter;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.RuleType;
import by.garvobex.minsk.servicetech.data.view.Rules;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisplayRules implements Comparator<SchedulePreview>, ItemFilter {

    private List<DisplayRule<SchedulePreview>> mDisplayRules;
    private boolean mOnlyScheduled = false;

    public DisplayRules(Rules rules) {
        mOnlyScheduled = rules.isShowOnlyScheduled();

        List<DisplayRule<SchedulePreview>> displayRuleList = new ArrayList<>();

        Rule locCodeRule = rules.getByType(RuleType.LOC_CODE);
        displayRuleList.add(new LocationCodeDisplayRule(locCodeRule));

        Rule locDescRule = rules.getByType(RuleType.LOC_DESC);
        displayRuleList.add(new LocationDescDisplayRule(locDescRule));

        Rule cusCodeRule = rules.getByType(RuleType.CUS_CODE);
        displayRuleList.add(new CustomerCodeDisplayRule(cusCodeRule));

        Rule cusDescRule = rules.getByType(RuleType.CUS_DESC);
        displayRuleList.add(new CustomerDescDisplayRule(cusDescRule));

        Rule routeSequenceRule = rules.getByType(RuleType.ROUTE_SEQUENCE);
        displayRuleList.add(new RouteSequenceDisplayRule(routeSequenceRule));

        this.mDisplayRules = displayRuleList;
        // Sorting by sequence fixes which rule decides the order first in compare and which rule
        // supplies index letters in getFirstLetter.
        Collections.sort(mDisplayRules);
    }

    /**
     * Leaves the rule list empty and the flag false; in this file only EmptyDisplayRules calls it.
     */
    private DisplayRules() {
        this.mDisplayRules = new ArrayList<>(0);
    }

    @Override
    public boolean isTextFilterEnabled() {
        return FluentIterable.from(getEnabledRules()).anyMatch(new Predicate<DisplayRule<SchedulePreview>>() {
            @Override
            public boolean apply(DisplayRule<SchedulePreview> input) {
                return input.hasFilterText();
            }
        });
    }

    public Predicate<SchedulePreview> getFieldFilter() {
        // With no enabled rule the conjunction is empty and passes every item.
        return Predicates.and(getEnabledRules());
    }

    /**
     * Reads mOnlyScheduled on each call, so setShowOnlyScheduled takes effect on this same
     * predicate instance.
     */
    private final Predicate<SchedulePreview> mScheduledFilter = new Predicate<SchedulePreview>() {
        @Override
        public boolean apply(SchedulePreview input) {
            return !mOnlyScheduled || input.isScheduled();
        }
    };

    public Predicate<SchedulePreview> getScheduledFilter() {
        return mScheduledFilter;
    }

    @Override
    public int compare(SchedulePreview lhs, SchedulePreview rhs) {
        // The first rule with a non-zero result decides the order; disabled rules return zero, so
        // they are passed over.
        return Ordering.compound(mDisplayRules).compare(lhs, rhs);
    }

    public DisplayRule<SchedulePreview> get(final DisplayRuleType displayRuleType) {
        // Iterables.find throws NoSuchElementException when no rule of that type is present; the
        // public constructor adds one rule of each of its five types.
        return Iterables.find(mDisplayRules, new Predicate<DisplayRule<SchedulePreview>>() {
            @Override
            public boolean apply(DisplayRule<SchedulePreview> input) {
                return input.getDisplayRuleType() == displayRuleType;
            }
        });
    }

    /**
     * Each letter's entry starts at the first position where that letter appears, and its end
     * moves to each later match. Entries stay contiguous only when equal letters sit together, as
     * they do after sorting by this object. For letters A, A, B, the A entry starts at 0 and ends
     * at 1, and B starts at 2.
     */
    public IndexItem[] getIndex(Collection<SchedulePreview> items) {

        final Map<String, IndexItem> index = new LinkedHashMap<>();

        int position = 0;
        for (SchedulePreview item : items) {
            String letter = getFirstLetter(item);
            if (index.containsKey(letter)) {
                IndexItem indexItem = index.get(letter);
                indexItem.setEnd(position);
            } else {
                IndexItem indexItem = new IndexItem(letter, position);
                index.put(letter, indexItem);
            }
            position++;
        }

        // LinkedHashMap keeps the entries in the order their letters first appeared.
        return index.values().toArray(new IndexItem[index.size()]);
    }

    private String getFirstLetter(SchedulePreview item) {
        Iterable<DisplayRule<SchedulePreview>> enabledRules = getEnabledRules();
        // With no enabled rule, EMPTY_RULE supplies an empty letter, so all items fall into one
        // entry keyed by the empty string.
        DisplayRule<SchedulePreview> rule = Iterables.getFirst(enabledRules, DisplayRule.EMPTY_RULE);
        assert rule != null;
        return rule.getFirstLetter(item).toUpperCase();
    }

    private Iterable<DisplayRule<SchedulePreview>> getEnabledRules() {
        return Iterables.filter(mDisplayRules, new Predicate<DisplayRule<SchedulePreview>>() {
            @Override
            public boolean apply(DisplayRule<SchedulePreview> input) {
                return input.isEnabled();
            }
        });
    }

    @Override
    public boolean showOnlyScheduled() {
        return mOnlyScheduled;
    }

    public void setShowOnlyScheduled(boolean showOnlyScheduled) {
        mOnlyScheduled = showOnlyScheduled;
    }

    private static class EmptyDisplayRules extends DisplayRules {
        private EmptyDisplayRules() {
            super();
        }

        @Override
        public int compare(SchedulePreview lhs, SchedulePreview rhs) {
            return 0;
        }

        @Override
        public DisplayRule<SchedulePreview> get(DisplayRuleType displayRuleType) {
            return DisplayRule.EMPTY_RULE;
        }

    }

    public static final DisplayRules EMPTY_RULES = new EmptyDisplayRules();
}
