/*
 * Immutable product with an identity, barcodes, a family, an out-of-service flag and a picture
 * key. Equality and hashing use only the identity, so two instances with different barcodes or
 * families are interchangeable in sets and maps as long as their identities are equal.
 */
package by.garvobex.minsk.servicetech.data.entity;

import android.support.annotation.NonNull;

public class Product {
    private final Identity mIdentity;
    private final Iterable<String> mBarcodes;
    private final ProductFamily mProductFamily;
    private final boolean mOutOfService;
    private final String mPictureKey;

    public Product(@NonNull Identity identity, @NonNull Iterable<String> barcodes,
                   @NonNull ProductFamily productFamily, boolean outOfService, String pictureKey) {
        mIdentity = identity;
        mBarcodes = barcodes;
        mProductFamily = productFamily;
        mOutOfService = outOfService;
        mPictureKey = pictureKey;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    public ProductFamily getProductFamily() {
        return mProductFamily;
    }

    public Iterable<String> getBarcodes() {
        return mBarcodes;
    }

    public String getPictureKey() {
        return mPictureKey;
    }

    @Override
    public int hashCode() {
        return mIdentity.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses and is false for null.
        if (o != null && o instanceof Product) {
            final Product pro = (Product) o;
            return pro.getIdentity().equals(mIdentity);
        }
        return false;
    }

    public boolean isOutOfService() {
        return mOutOfService;
    }
}
