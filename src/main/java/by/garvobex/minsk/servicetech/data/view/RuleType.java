/*
 * Lists the rule kinds, each fixing whether a rule of that kind can act as a view option, a sort
 * key and a filter; Rule copies these three flags when it is built.
 */
package by.garvobex.minsk.servicetech.data.view;

public enum RuleType {
    /**
     * ROUTE_SEQUENCE is the only kind that can sort but is neither a view option nor a filter;
     * every other kind allows all three.
     */
    ROUTE_SEQUENCE(false, true, false),
    CUS_CODE(true, true, true),
    CUS_DESC(true, true, true),
    LOC_CODE(true, true, true),
    LOC_DESC(true, true, true),
    POS_CODE(true, true, true),
    POS_DESC(true, true, true),
    VEQ_CODE(true, true, true),
    VEQ_DESC(true, true, true);

    private final boolean mIsViewOption;
    private final boolean mIsSort;
    private final boolean mIsFilter;

    RuleType(boolean isViewOption, boolean isSort, boolean isFilter) {
        mIsViewOption = isViewOption;
        mIsSort = isSort;
        mIsFilter = isFilter;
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
