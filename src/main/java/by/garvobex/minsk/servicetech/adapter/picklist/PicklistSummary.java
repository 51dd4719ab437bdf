/*
 * Immutable record of a product with its estimate and actual counts; the constructor stores the
 * values as given, with no check for null or negative numbers.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import by.garvobex.minsk.servicetech.data.entity.Product;

public class PicklistSummary
{

    private final Product mProduct;
    private final int mEstimate;
    private final int mActual;

    public PicklistSummary(Product product, int estimate, int actual)
    {
        mProduct = product;
        mEstimate = estimate;
        mActual = actual;
    }

    public Product getProduct()
    {
        return mProduct;
    }

    public int getEstimate()
    {
        return mEstimate;
    }

    public int getActual()
    {
        return mActual;
    }
}
