/*
 * Immutable message that carries a chosen ValueFilter; it is created through of() and returns the
 * value unchanged, including null.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public class ValueFilterChangedEvent {

    private final ValueFilter mValueFilter;

    private ValueFilterChangedEvent(ValueFilter valueFilter) {
        mValueFilter = valueFilter;
    }

    public static ValueFilterChangedEvent of(ValueFilter valueFilter) {
        return new ValueFilterChangedEvent(valueFilter);
    }

    public ValueFilter getValueFilter() {
        return mValueFilter;
    }
}
