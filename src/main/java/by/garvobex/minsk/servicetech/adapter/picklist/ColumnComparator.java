/*
 * Orders picklist column rows by a ColumnSortOrder. of() picks the strategy once. The two
 * COLUMN_NAME orders compare column names directly. Every other order is handed to a
 * ProductComparator, which is applied to each row's product. An instance holds no other state, so
 * the adapter can reuse it across repeated sorts.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;

import com.google.common.base.Optional;

import java.util.Comparator;

public class ColumnComparator implements Comparator<ColumnEditModel>
{

    private final Optional<ProductComparator> mProductComparator;
    private final ColumnSortOrder mColumnSortOrder;

    /**
     * For example, DESCRIPTION_ASC gets a ProductComparator built for that order, while
     * COLUMN_NAME_DESC gets none and compares names in compare().
     */
    public static ColumnComparator of(ColumnSortOrder columnSortOrder)
    {
        if (columnSortOrder == ColumnSortOrder.COLUMN_NAME_ASC || columnSortOrder == ColumnSortOrder.COLUMN_NAME_DESC)
        {
            return new ColumnComparator(Optional.<ProductComparator>absent(), columnSortOrder);
        }
        else
        {
            return new ColumnComparator(Optional.of(ProductComparator.of(columnSortOrder)), columnSortOrder);
        }
    }

    private ColumnComparator(Optional<ProductComparator> productComparator, ColumnSortOrder columnSortOrder)
    {
        mProductComparator = productComparator;
        mColumnSortOrder = columnSortOrder;
    }

    @Override
    public int compare(ColumnEditModel lhs, ColumnEditModel rhs)
    {
        int result;
        if (mProductComparator.isPresent())
        {
            ProductComparator productComparator = mProductComparator.get();
            result = productComparator.compare(lhs.getProduct(), rhs.getProduct());
        }
        else
        {
            if (mColumnSortOrder == ColumnSortOrder.COLUMN_NAME_ASC)
            {
                result = lhs.getName().compareTo(rhs.getName());
            }
            else if (mColumnSortOrder == ColumnSortOrder.COLUMN_NAME_DESC)
            {
                // Swapping the operands reverses the order: lhs "A1" and rhs "B2" give a positive
                // result, so "B2" sorts first.
                result = rhs.getName().compareTo(lhs.getName());
            }
            else
            {
                result = 0;
            }
        }
        return result;
    }
}
