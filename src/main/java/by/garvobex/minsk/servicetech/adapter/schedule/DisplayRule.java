/*
 * Turns one configured Rule into three roles over a single item field: a comparator that orders
 * items by field text, a predicate that keeps items whose text contains the filter text, and a
 * Comparable that ranks rules by sequence. Subclasses supply getFieldText and may replace
 * innerCompare to order by something other than text. DisplayRules sorts its rules with compareTo
 * and then chains them as comparators and predicates.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.SortType;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import java.util.Comparator;

public abstract class DisplayRule<T> implements Comparator<T>, Comparable<DisplayRule<T>>, Predicate<T> {

    /**
     * Fallback rule that ties every pair of items and every rule, and gives empty field text and
     * an empty first letter.
     */
    public static final DisplayRule<SchedulePreview> EMPTY_RULE = new DisplayRule<SchedulePreview>(
            DisplayRuleType.EMPTY, 0, SortType.OFF, true, Optional.<String>absent()
    ) {
        @Override
        public int compare(SchedulePreview lhs, SchedulePreview rhs) {
            return 0;
        }

        @Override
        public int compareTo(@NonNull DisplayRule<SchedulePreview> another) {
            return 0;
        }

        @Override
        public String getFirstLetter(SchedulePreview item) {
            return "";
        }

        @Override
        public String getFieldText(SchedulePreview item) {
            return "";
        }
    };

    private final int mSequence;
    private final SortType mSortType;
    private final boolean mIsEnabled;
    private final Optional<String> mFilterText;
    private DisplayRuleType mDisplayRuleType;

    private DisplayRule(DisplayRuleType displayRuleType, int sequence, SortType sortType, boolean isEnabled, Optional<String> filterText) {
        mDisplayRuleType = displayRuleType;
        mSequence = sequence;
        mSortType = sortType;
        mIsEnabled = isEnabled;
        mFilterText = filterText;
    }

    protected DisplayRule(DisplayRuleType displayRuleType, Rule rule) {
        this(displayRuleType, rule.getSequence(), rule.getSortType(), rule.isEnabled(), rule.getFilterText());
    }

    public DisplayRuleType getDisplayRuleType() {
        return mDisplayRuleType;
    }

    public boolean hasFilterText() {
        return mFilterText.isPresent() && !TextUtils.isEmpty(mFilterText.get());
    }

    public abstract String getFieldText(T item);

    @Override
    public int compare(T lhs, T rhs) {
        // A disabled rule reports every pair as equal, so a compound ordering moves on to the next
        // rule. The sort type factor scales the result; for example, "abc" against "ABD" compares
        // negative before scaling.
        return isEnabled() ? innerCompare(lhs, rhs) * mSortType.getComparatorFactor() : 0;
    }

    protected int innerCompare(T lhs, T rhs) {
        return getFieldText(lhs).compareToIgnoreCase(getFieldText(rhs));
    }

    @Override
    public int compareTo(@NonNull DisplayRule<T> another) {
        // A lower sequence ranks first: 1 against 3 gives a negative value.
        return Integer.valueOf(mSequence).compareTo(another.mSequence);
    }

    @Override
    public boolean apply(T input) {
        // The enabled flag is not consulted here; DisplayRules passes only enabled rules into its
        // filter.
        return !mFilterText.isPresent() || StringUtils.containsIgnoreCase(getFieldText(input), mFilterText.get());
    }

    public String getFirstLetter(T item) {
        String fieldText = getFieldText(item);
        if (fieldText.length() != 0) {
            fieldText = getFieldText(item).substring(0, 1);
        }
        return fieldText;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }
}
