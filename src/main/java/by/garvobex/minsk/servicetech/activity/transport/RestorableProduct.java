/*
 * Carries a Product across Android parcel boundaries and rebuilds it afterwards. of flattens a
 * Product into restorable parts (identity, barcodes, family, out-of-service flag, picture key),
 * and writeToParcel writes them in a fixed order. CREATOR reads them back in that same order
 * through the private Parcel constructor, and toProduct reassembles the domain object. The nested
 * identity and family travel as their own Parcelables.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import by.garvobex.minsk.servicetech.data.entity.Product;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class RestorableProduct implements Parcelable {

    private final RestorableIdentity mIdentity;
    private final List<String> mBarcodes;
    private final RestorableProductFamily mProductFamily;
    /**
     * Out-of-service flag held as an int: of stores 1 for true and 0 for false, and toProduct
     * treats any non-zero value as true.
     */
    private final int mOutOfService;
    private final String mPictureKey;

    public static RestorableProduct of(Product product) {
        // The barcodes are copied into a new ArrayList, so later changes to the Product's
        // collection do not reach this snapshot.
        return new RestorableProduct(
                RestorableIdentity.of(product.getIdentity()),
                Lists.newArrayList(product.getBarcodes()),
                RestorableProductFamily.of(product.getProductFamily()),
                product.isOutOfService() ? 1 : 0,
                product.getPictureKey()
        );
    }

    public RestorableProduct(RestorableIdentity identity, List<String> barcodes,
                             RestorableProductFamily productFamily, int outOfService, String pictureKey) {
        mIdentity = identity;
        mBarcodes = barcodes;
        mProductFamily = productFamily;
        mOutOfService = outOfService;
        mPictureKey = pictureKey;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later read.
     */
    private RestorableProduct(Parcel in) {
        mIdentity = in.readParcelable(RestorableIdentity.class.getClassLoader());
        mBarcodes = new ArrayList<>();
        // readStringList fills an existing list, so the empty list has to be created first.
        in.readStringList(mBarcodes);
        mProductFamily = in.readParcelable(RestorableProductFamily.class.getClassLoader());
        mOutOfService = in.readInt();
        mPictureKey = in.readString();
    }

    public Product toProduct() {
        return new Product(
                mIdentity.toIdentity(), mBarcodes, mProductFamily.toProductFamily(), mOutOfService != 0, mPictureKey
        );
    }

    public static final Creator<RestorableProduct> CREATOR = new Creator<RestorableProduct>() {
        @Override
        public RestorableProduct createFromParcel(Parcel source) {
            return new RestorableProduct(source);
        }

        @Override
        public RestorableProduct[] newArray(int size) {
            return new RestorableProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing instead of throwing.
        if (dest != null) {
            dest.writeParcelable(mIdentity, flags);
            dest.writeStringList(mBarcodes);
            dest.writeParcelable(mProductFamily, flags);
            dest.writeInt(mOutOfService);
            dest.writeString(mPictureKey);
        }
    }

}
