/*
 * Parcelable snapshot of a ProductFamily, made of its identity and its rounding rule, each kept as
 * its own Parcelable. of converts from the domain object, and writeToParcel writes identity then
 * rounding. The Parcel constructor reads them in that order and hands them to the public
 * constructor, and toProductFamily rebuilds the entity. RestorableProduct embeds one of these for
 * its family.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import by.garvobex.minsk.servicetech.data.entity.ProductFamily;

public class RestorableProductFamily implements Parcelable {

    private final RestorableIdentity mIdentity;
    private final RestorableRounding mRounding;

    public static RestorableProductFamily of(ProductFamily productFamily) {
        return new RestorableProductFamily(
                RestorableIdentity.of(productFamily.getIdentity()),
                RestorableRounding.of(productFamily.getRounding()));
    }

    public RestorableProductFamily(RestorableIdentity identity, RestorableRounding rounding) {
        mIdentity = identity;
        mRounding = rounding;
    }

    private RestorableProductFamily(Parcel in) {
        // Identity is read before rounding to match writeToParcel; swapping either side would put
        // the wrong bytes into each slot.
        this(
                (RestorableIdentity) in.readParcelable(RestorableIdentity.class.getClassLoader()),
                (RestorableRounding) in.readParcelable(RestorableRounding.class.getClassLoader())
        );
    }

    /**
     * Each nested snapshot converts itself back, so both fields must be non-null by the time this
     * runs.
     */
    public ProductFamily toProductFamily() {
        return new ProductFamily(
                mIdentity.toIdentity(),
                mRounding.toRounding()
        );
    }

    public static final Creator<RestorableProductFamily> CREATOR = new Creator<RestorableProductFamily>() {
        @Override
        public RestorableProductFamily createFromParcel(Parcel source) {
            return new RestorableProductFamily(source);
        }

        @Override
        public RestorableProductFamily[] newArray(int size) {
            return new RestorableProductFamily[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing.
        if (dest != null) {
            dest.writeParcelable(mIdentity, flags);
            dest.writeParcelable(mRounding, flags);
        }
    }
}
