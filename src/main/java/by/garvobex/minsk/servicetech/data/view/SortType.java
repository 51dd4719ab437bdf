/*
 * Maps each sort direction to a comparator factor: 1 for ascending, -1 for descending, 0 for off.
 */
package by.garvobex.minsk.servicetech.data.view;

public enum SortType {
    ASC(1),
    DESC(-1),
    OFF(0);

    private final int mComparatorValue;

    private SortType(int comparatorFactor) {
        mComparatorValue = comparatorFactor;
    }

    public int getComparatorFactor() {
        return mComparatorValue;
    }
}
