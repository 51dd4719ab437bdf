/*
 * Holds the four display rules built from user rules and combines them into a filter, a sort order
 * and a fast-scroll index for service points. The rules are sorted by sequence when built. After
 * that, the first enabled rule sets the index letters and all rules, in sequence, decide the sort
 * order. A separate scheduled filter applies when only scheduled points are to be shown.
 * EMPTY_RULES is a stand-alone default that filters nothing and keeps the input order.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.adapter.IndexItem;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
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

/**
 * Acts as both the sort comparator and the ItemFilter for service points.
 */
public class DisplayRules implements Comparator<ServicePoint>, ItemFilter {

  public static final DisplayRules EMPTY_RULES = new EmptyDisplayRules();

  private final boolean mOnlyScheduled;
  private final Predicate<PointOfSale> mScheduledFilter;
  private List<DisplayRule> mDisplayRules;

  @Override
  public boolean showOnlyScheduled() {
    return mOnlyScheduled;
  }

  public DisplayRules(Rules rules) {
    List<DisplayRule> displayRules = new ArrayList<>();
    // One rule is made for each of the four types, so getRuleByType can find any of these types.
    displayRules.add(new PosCodeRule(rules.getByType(RuleType.POS_CODE)));
    displayRules.add(new PosDescRule(rules.getByType(RuleType.POS_DESC)));
    displayRules.add(new VeqCodeRule(rules.getByType(RuleType.VEQ_CODE)));
    displayRules.add(new VeqDescRule(rules.getByType(RuleType.VEQ_DESC)));
    this.mDisplayRules = displayRules;
    // Sorting by sequence here is what makes compare and getFirstLetter use the rules in their
    // configured order.
    Collections.sort(mDisplayRules);
    this.mOnlyScheduled = rules.isShowOnlyScheduled();
    // When only scheduled points are wanted, a point passes only if it is scheduled. Otherwise
    // every point passes.
    this.mScheduledFilter = new Predicate<PointOfSale>() {
      @Override
      public boolean apply(PointOfSale input) {
        return !mOnlyScheduled || input.isScheduled();
      }
    };
  }

  /**
   * Used only by EmptyDisplayRules. With no rules, the field filter passes everything and every
   * index letter is empty.
   */
  protected DisplayRules() {
    this.mOnlyScheduled = false;
    this.mScheduledFilter = Predicates.alwaysTrue();
    mDisplayRules = new ArrayList<>();
  }

  public Predicate<PointOfSale> getScheduledFilter() {
    return mScheduledFilter;
  }

  @Override
  public boolean isTextFilterEnabled() {
    // True only when some enabled rule has a filter text that is present and not empty. Disabled
    // rules do not count.
    return FluentIterable.from(getEnabledRules()).anyMatch(new Predicate<DisplayRule>() {
      @Override
      public boolean apply(DisplayRule input) {
        return input.hasFilterText();
      }
    });
  }

  private Iterable<DisplayRule> getEnabledRules() {
    return FluentIterable.from(mDisplayRules).filter(new Predicate<DisplayRule>() {
      @Override
      public boolean apply(DisplayRule input) {
        return input.isEnabled();
      }
    });
  }

  public Predicate<PointOfSale> getFieldFilter() {
    // Every enabled rule must pass, and disabled rules are ignored. With no enabled rules every
    // point passes.
    return Predicates.and(getEnabledRules());
  }

  @Override
  public int compare(ServicePoint lhs, ServicePoint rhs) {
    // Rules are tried in sequence order until one gives a non-zero result. Disabled rules still
    // take part in sorting.
    return Ordering.compound(mDisplayRules)
        .compare(lhs.getPointOfSale(), rhs.getPointOfSale());
  }

  public DisplayRule getRuleByType(final DisplayRuleType type) {
    // The constructors decide whether a rule of each type exists. EmptyDisplayRules overrides
    // this, so its empty rule list is never searched.
    return Iterables.find(mDisplayRules, new Predicate<DisplayRule>() {
      @Override
      public boolean apply(DisplayRule input) {
        return input.getDisplayRuleType() == type;
      }
    });
  }

  /**
   * Expects items already sorted, so that equal letters sit next to each other. For the letters A,
   * A, B the entries are A starting at 0 with end set to 1, then B starting at 2. Entries keep the
   * order in which letters first appear.
   */
  public IndexItem[] getIndex(Collection<ServicePoint> items) {
    Map<String, IndexItem> index = new LinkedHashMap<>();
    int position = 0;
    for (ServicePoint item : items) {
      String letter = getFirstLetter(item);
      // A letter seen before moves its entry's end to this position, and a new letter opens an
      // entry here. A letter that appears only once never has setEnd called.
      if (index.containsKey(letter))
        index.get(letter).setEnd(position);
      else
        index.put(letter, new IndexItem(letter, position));
      position++;
    }
    return index.values().toArray(new IndexItem[index.size()]);
  }

  private String getFirstLetter(ServicePoint item) {
    final Iterable<DisplayRule> enabledRules = getEnabledRules();
    // Letters come from the first enabled rule by sequence. With none enabled, the empty rule
    // gives "" for every item, so all items fall under one entry.
    DisplayRule rule = Iterables.getFirst(enabledRules, DisplayRule.EMPTY_RULE);
    assert rule != null;
    return rule.getFirstLetter(item.getPointOfSale()).toUpperCase();
  }

  /**
   * Default used before real rules arrive. Keeping input order and returning the disabled empty
   * rule for every type means all display lines are hidden.
   */
  private static class EmptyDisplayRules extends DisplayRules {
    @Override
    public int compare(ServicePoint lhs, ServicePoint rhs) {
      return 0;
    }

    @Override
    public DisplayRule getRuleByType(DisplayRuleType type) {
      return DisplayRule.EMPTY_RULE;
    }
  }
}
