/*
 * Three price-setting modes with a fixed integer encoding, 0 for DISABLE, 1 for AUTO and 2 for
 * ASK_USER, convertible both ways.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum DexSetPrice {
    DISABLE, AUTO, ASK_USER;

    public int toInt() {
        switch (this) {
            case DISABLE:
                return 0;
            case AUTO:
                return 1;
            case ASK_USER:
                return 2;
            default:
                throw new IllegalStateException("Can't find int value for enum member " + DISABLE);
        }
    }

    /**
     * Any integer outside 0 to 2 throws IllegalArgumentException, so stored values must stay in
     * that range.
     */
    public static DexSetPrice ofInt(int value) {
        switch (value) {
            case 0:
                return DISABLE;
            case 1:
                return AUTO;
            case 2:
                return ASK_USER;
            default:
                throw new IllegalArgumentException("Can't find enum member fro int value " + value);
        }
    }
}
