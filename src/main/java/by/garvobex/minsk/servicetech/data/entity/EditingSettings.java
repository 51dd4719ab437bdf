/*
 * Bundles four edit permissions (par, price, DEX id and product) into an immutable object. The
 * constructor is private, so instances come from the two shared constants, which allow all or
 * none, or from of, which copies the matching flags from a Settings object. isAllowEditAll and
 * isAllowEditAny combine the four flags.
 */
package by.garvobex.minsk.servicetech.data.entity;

public class EditingSettings {

    public static final EditingSettings ALLOW_ALL_SETTINGS
            = new EditingSettings(true, true, true, true);

    public static final EditingSettings DISALLOW_ALL_SETTINGS
            = new EditingSettings(false, false, false, false);

    /**
     * Reads the four Settings flags in the same order as the constructor parameters. Swapping two
     * of them here would still compile but grant the wrong permission.
     */
    public static EditingSettings of(Settings settings) {
        return new EditingSettings(
                settings.isAllowEditPar(),
                settings.isAllowEditPrice(),
                settings.isAllowEditDexId(),
                settings.isAllowEditProduct()
        );
    }


    private final boolean mAllowEditPar;
    private final boolean mAllowEditPrice;
    private final boolean mAllowEditDexId;
    private final boolean mAllowEditProduct;

    private EditingSettings(boolean allowEditPar,
                            boolean allowEditPrice,
                            boolean allowEditDexId,
                            boolean allowEditProduct) {
        mAllowEditPar = allowEditPar;
        mAllowEditPrice = allowEditPrice;
        mAllowEditDexId = allowEditDexId;
        mAllowEditProduct = allowEditProduct;
    }

    public boolean isAllowEditPar() {
        return mAllowEditPar;
    }

    public boolean isAllowEditPrice() {
        return mAllowEditPrice;
    }

    public boolean isAllowEditDexId() {
        return mAllowEditDexId;
    }

    public boolean isAllowEditProduct() {
        return mAllowEditProduct;
    }

    /**
     * True only when all four flags are set. With par true and the rest false, this returns false
     * while isAllowEditAny returns true.
     */
    public boolean isAllowEditAll() {
        return mAllowEditPar
                && mAllowEditPrice
                && mAllowEditDexId
                && mAllowEditProduct;
    }

    public boolean isAllowEditAny() {
        return mAllowEditPar
                || mAllowEditPrice
                || mAllowEditDexId
                || mAllowEditProduct;
    }
}
