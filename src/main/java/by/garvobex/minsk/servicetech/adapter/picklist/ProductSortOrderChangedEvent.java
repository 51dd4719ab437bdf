/*
 * Immutable message that carries a chosen ColumnSortOrder; it is built through of() and read back
 * unchanged, and the value is not checked, so null passes through.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public class ProductSortOrderChangedEvent {

    private final ColumnSortOrder mColumnSortOrder;

    private ProductSortOrderChangedEvent(ColumnSortOrder columnSortOrder) {
        mColumnSortOrder = columnSortOrder;
    }

    public static ProductSortOrderChangedEvent of(ColumnSortOrder columnSortOrder) {
        return new ProductSortOrderChangedEvent(columnSortOrder);
    }

    public ColumnSortOrder getColumnSortOrder() {
        return mColumnSortOrder;
    }
}
