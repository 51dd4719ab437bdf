/*
 * Holds one immutable view rule: its type, sequence, sort direction, optional filter text and
 * enabled flag. Its view-option, sort and filter capabilities are fixed at construction from the
 * RuleType. Rules builds lists of these and looks them up by type.
 */
package by.garvobex.minsk.servicetech.data.view;

import com.google.common.base.Optional;

public class Rule {
    private final RuleType mRuleType;
    private final int mSequence;
    private final SortType mSortType;
    private final Optional<String> mFilterText;
    private final boolean mIsEnabled;
    private final boolean mIsViewOption;
    private final boolean mIsSort;
    private final boolean mIsFilter;

    /**
     * ruleType must be non-null, because its capabilities are read right away; an absent
     * filterText means the rule carries no filter text.
     */
    public Rule(RuleType ruleType, int sequence, SortType sortType, Optional<String> filterText, boolean isEnabled) {
        mRuleType = ruleType;
        mSequence = sequence;
        mSortType = sortType;
        mFilterText = filterText;
        mIsEnabled = isEnabled;
        // capabilities are taken over from the rule type
        mIsViewOption = ruleType.isViewOption();
        mIsSort = ruleType.isSort();
        mIsFilter = ruleType.isFilter();
    }

    /**
     * Sequence gives the rule's position among its siblings; the default set numbers them 0 to 8
     * in list order.
     */
    public int getSequence() {
        return mSequence;
    }

    public RuleType getRuleType() {
        return mRuleType;
    }

    public SortType getSortType() {
        return mSortType;
    }

    public Optional<String> getFilterText() {
        return mFilterText;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean isViewOption() {
        return mIsViewOption;
    }

    public boolean isSort() {
        return mIsSort;
    }

    public boolean isFilter() {
        return mIsFilter;
    }

}
