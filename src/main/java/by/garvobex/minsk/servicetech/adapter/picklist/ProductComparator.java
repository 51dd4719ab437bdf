/*
 * Orders Product objects by one string field, code or description, ascending or descending, as
 * chosen by a ColumnSortOrder. Two static maps split each order into a field extractor and a sign.
 * compare applies the extractor to both products, runs String.compareTo and multiplies the result
 * by the sign. Instances are created only through of().
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.entity.Product;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;

import java.util.Comparator;

public class ProductComparator implements Comparator<Product> {

    private static final Function<Product, String> sGetCodeFunc = new Function<Product, String>() {
        @Override
        @NonNull
        public String apply(Product input) {
            return input.getIdentity().getCode();
        }
    };

    private static final Function<Product, String> sGetDescriptionFunc = new Function<Product, String>() {
        @Override
        @NonNull
        public String apply(Product input) {
            return input.getIdentity().getDescription();
        }
    };

    /**
     * Both directions of a column share one extractor, so the ascending and descending entries
     * differ only in the sign map.
     */
    private static final ImmutableMap<ColumnSortOrder, Function<Product, String>> sFieldMap = ImmutableMap.of(
            ColumnSortOrder.CODE_ASC, sGetCodeFunc,
            ColumnSortOrder.CODE_DESC, sGetCodeFunc,
            ColumnSortOrder.DESCRIPTION_ASC, sGetDescriptionFunc,
            ColumnSortOrder.DESCRIPTION_DESC, sGetDescriptionFunc
    );

    /**
     * A factor of 1 keeps natural String order and -1 reverses it; for DESCRIPTION_DESC, "Apple"
     * versus "Bread" gives a negative compareTo, which times -1 is positive, so "Bread" comes
     * first.
     */
    private static final ImmutableMap<ColumnSortOrder, Integer> sOrderFactorMap = ImmutableMap.of(
            ColumnSortOrder.CODE_ASC, 1,
            ColumnSortOrder.CODE_DESC, -1,
            ColumnSortOrder.DESCRIPTION_ASC, 1,
            ColumnSortOrder.DESCRIPTION_DESC, -1
    );

    private final ColumnSortOrder mColumnSortOrder;

    private ProductComparator(ColumnSortOrder columnSortOrder) {
        // Any order absent from either map falls back to CODE_ASC, so getField and getOrderFactor
        // never look up a missing key.
        if (!sFieldMap.containsKey(columnSortOrder) || !sOrderFactorMap.containsKey(columnSortOrder)) {
            mColumnSortOrder = ColumnSortOrder.CODE_ASC;
        } else {
            mColumnSortOrder = columnSortOrder;
        }
    }

    private String getField(Product product) {
        return sFieldMap.get(mColumnSortOrder).apply(product);
    }

    private int getOrderFactor() {
        return sOrderFactorMap.get(mColumnSortOrder);
    }

    public static ProductComparator of(ColumnSortOrder columnSortOrder) {
        return new ProductComparator(columnSortOrder);
    }

    @Override
    public int compare(Product lhs, Product rhs) {
        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Z" sorts before
        // "a" in ascending order.
        return getOrderFactor() * getField(lhs).compareTo(getField(rhs));
    }
}
