/*
 * Defines one display rule for points of sale. Each rule picks one text field and uses it three
 * ways: as a filter (contains the filter text, ignoring case), as a sort order scaled by the sort
 * type's factor, and as a source of first letters for an index. Rules compare to each other by
 * sequence number, so a list of them can be sorted into the order in which they apply.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import android.text.TextUtils;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.view.SortType;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import java.util.Comparator;

/**
 * A subclass only supplies getFieldText; filtering, comparing and first letters are all built on
 * that one value.
 */
public abstract class DisplayRule implements
    Predicate<PointOfSale>, Comparator<PointOfSale>, Comparable<DisplayRule> {

  /**
   * Shared placeholder rule. It is disabled, has sequence 0, has no filter text and its field text
   * is empty.
   */
  public static final DisplayRule EMPTY_RULE = new EmptyDisplayRule();

  /**
   * Absent means no text filter, so apply passes everything. A present value, even an empty one,
   * is used for matching.
   */
  private final Optional<String> mFilterText;
  private boolean mEnabled;
  private int mSequence;
  private SortType mSortType;
  private DisplayRuleType mDisplayRuleType;

  protected DisplayRule(Optional<String> filterText, boolean enabled, int sequence,
      SortType sortType, DisplayRuleType displayRuleType) {
    this.mFilterText = filterText;
    this.mEnabled = enabled;
    this.mSequence = sequence;
    this.mSortType = sortType;
    this.mDisplayRuleType = displayRuleType;
  }

  protected abstract String getFieldText(PointOfSale pointOfSale);

  public String getFirstLetter(PointOfSale p) {
    // An empty field gives an empty letter instead of failing on substring, for example "" gives
    // "" and "Kiosk" gives "K".
    return (getFieldText(p).length() == 0) ? getFieldText(p) : getFieldText(p).substring(0, 1);
  }

  public boolean hasFilterText() {
    // Unlike apply, this treats a present but empty text as no filter, so it tells callers whether
    // a filter would actually limit anything.
    return mFilterText.isPresent() && !TextUtils.isEmpty(mFilterText.get());
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  @Override
  public boolean apply(PointOfSale input) {
    // Only absence skips matching. A present text is checked against this rule's field with a
    // case-insensitive contains.
    return !mFilterText.isPresent() ||
        StringUtils.containsIgnoreCase(getFieldText(input), mFilterText.get());
  }

  @Override
  public int compare(PointOfSale lhs, PointOfSale rhs) {
    // The case-insensitive field comparison is multiplied by the sort type's factor. For example,
    // with a factor of -1, a result of "a" before "b" becomes "b" before "a".
    return mSortType.getComparatorFactor() *
        getFieldText(lhs).compareToIgnoreCase(getFieldText(rhs));
  }

  @Override
  public int compareTo(DisplayRule another) {
    // Orders rules by sequence, lowest first. This is the order in which DisplayRules applies
    // them.
    return Integer.valueOf(mSequence).compareTo(another.mSequence);
  }

  public DisplayRuleType getDisplayRuleType() {
    return mDisplayRuleType;
  }

  /**
   * Supplies empty field text for every point of sale, so it filters nothing and compares all
   * points as equal.
   */
  private static class EmptyDisplayRule extends DisplayRule {

    protected EmptyDisplayRule() {
      super(Optional.<String>absent(), false, 0, SortType.OFF, DisplayRuleType.EMPTY);
    }

    @Override
    protected String getFieldText(PointOfSale pointOfSale) {
      return "";
    }
  }
}
