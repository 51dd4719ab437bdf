/*
 * A product family keyed by identity that carries a Rounding. Equality, hashing and toString all
 * go through the identity.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class ProductFamily {
    private final Identity mIdentity;
    private final Rounding mRounding;

    public ProductFamily(Identity identity, Rounding rounding) {
        mIdentity = identity;
        mRounding = rounding;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    @Override
    public String toString() {
        return mIdentity.getDescription();
    }

    @Override
    public boolean equals(Object o) {
        // The rounding is ignored, so families with equal identities but different rounding rules
        // compare equal. instanceof is false for null.
        if (!(o instanceof ProductFamily)) return false;
        return mIdentity.equals(((ProductFamily) o).getIdentity());
    }

    @Override
    public int hashCode() {
        return mIdentity.hashCode();
    }

    public Rounding getRounding() {
        return mRounding;
    }
}
