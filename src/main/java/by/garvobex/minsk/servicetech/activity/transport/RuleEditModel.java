/*
 * Mutable editing state for one display rule while its order, sort type, filter text and enabled
 * flag are being changed. of copies a Rule into the model, translating its RuleType to the paired
 * DisplayRuleType through a static two-way enum map. getRule builds a new Rule from the current
 * values and translates the type back through the inverse map. The view-option, sort and filter
 * flags are fixed at creation and are not passed to the new Rule. Models order themselves by
 * sequence number.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.RuleType;
import by.garvobex.minsk.servicetech.data.view.SortType;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumBiMap;

public final class RuleEditModel implements Comparable<RuleEditModel> {

    private final DisplayRuleType mDisplayRuleType;
    private int mSequence;
    private SortType mSortType;
    private Optional<String> mFilterText;
    private boolean mIsEnabled;
    private final boolean mIsViewOption;
    private final boolean mIsSort;
    private final boolean mIsFilter;

    /**
     * Pairs each listed RuleType with the DisplayRuleType of the same name; a BiMap refuses to
     * bind one value to two keys, which keeps the pairing one-to-one.
     */
    private static BiMap<RuleType, DisplayRuleType> sTypeMap = EnumBiMap.create(RuleType.class, DisplayRuleType.class);
    private static BiMap<DisplayRuleType, RuleType> sInverseTypeMap;

    static {
        sTypeMap.put(RuleType.ROUTE_SEQUENCE, DisplayRuleType.ROUTE_SEQUENCE);
        sTypeMap.put(RuleType.CUS_CODE, DisplayRuleType.CUS_CODE);
        sTypeMap.put(RuleType.CUS_DESC, DisplayRuleType.CUS_DESC);
        sTypeMap.put(RuleType.LOC_CODE, DisplayRuleType.LOC_CODE);
        sTypeMap.put(RuleType.LOC_DESC, DisplayRuleType.LOC_DESC);
        sTypeMap.put(RuleType.POS_CODE, DisplayRuleType.POS_CODE);
        sTypeMap.put(RuleType.POS_DESC, DisplayRuleType.POS_DESC);
        sTypeMap.put(RuleType.VEQ_CODE, DisplayRuleType.VEQ_CODE);
        sTypeMap.put(RuleType.VEQ_DESC, DisplayRuleType.VEQ_DESC);
        // inverse() gives a view backed by sTypeMap, so display-to-rule lookups use the same nine
        // pairs.
        sInverseTypeMap = sTypeMap.inverse();
    }

    private RuleEditModel(DisplayRuleType displayRuleType, int sequence, SortType sortType,
                          Optional<String> filterText, boolean isEnabled, boolean isViewOption, boolean isSort, boolean isFilter) {
        mDisplayRuleType = displayRuleType;
        mSequence = sequence;
        mSortType = sortType;
        mFilterText = filterText;
        mIsEnabled = isEnabled;
        mIsViewOption = isViewOption;
        mIsSort = isSort;
        mIsFilter = isFilter;
    }

    @NonNull
    public static RuleEditModel of(@NonNull Rule rule) {
        // A RuleType missing from the map yields null here, leaving the model with a null display
        // type.
        DisplayRuleType displayRuleType = sTypeMap.get(rule.getRuleType());
        return new RuleEditModel(
                displayRuleType,
                rule.getSequence(),
                rule.getSortType(),
                rule.getFilterText(),
                rule.isEnabled(),
                rule.isViewOption(),
                rule.isSort(),
                rule.isFilter()
        );
    }

    /**
     * Returns a fresh Rule on each call; only type, sequence, sort type, filter text and enabled
     * flag are passed.
     */
    public Rule getRule() {
        return new Rule(
                sInverseTypeMap.get(mDisplayRuleType),
                mSequence,
                mSortType,
                mFilterText,
                mIsEnabled
        );
    }

    public DisplayRuleType getDisplayRuleType() {
        return mDisplayRuleType;
    }

    public int getSequence() {
        return mSequence;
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

    /**
     * Sorts ascending by sequence: a model at 2 compared with one at 5 gives 2 - 5 = -3, so it
     * comes first.
     */
    @Override
    public int compareTo(@NonNull RuleEditModel another) {
        return mSequence - another.getSequence();
    }

    public void setSortType(SortType sortType) {
        mSortType = sortType;
    }

    /**
     * Changing the sequence changes where this model sorts, so a collection already sorted by
     * compareTo does not reorder itself.
     */
    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    public void setFilterText(Optional<String> filterText) {
        mFilterText = filterText;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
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
