/*
 * The three value filters for picklist rows, plus a mapping from a list position to a filter.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public enum ValueFilter {
    ALL, NON_ZERO_ESTIMATE, NON_ZERO_ACTUAL;

    /**
     * Position 1 gives NON_ZERO_ACTUAL and 2 gives NON_ZERO_ESTIMATE, the reverse of declaration
     * order; any other position, including negatives, gives ALL.
     */
    public static ValueFilter of(int position) {
        ValueFilter valueFilter;
        switch (position) {
            case 0:
                valueFilter = ALL;
                break;
            case 1:
                valueFilter = NON_ZERO_ACTUAL;
                break;
            case 2:
                valueFilter = NON_ZERO_ESTIMATE;
                break;
            default:
                valueFilter = ALL;
        }
        return valueFilter;
    }
}
