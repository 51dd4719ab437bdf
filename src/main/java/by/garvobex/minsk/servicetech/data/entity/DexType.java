/*
 * Three DEX types with one-letter string codes, F, C and N, convertible both ways.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum DexType {
    F, CASH_ONLY, NONE;

    public String toStrValue() {
        switch (this) {
            case F:
                return "F";
            case CASH_ONLY:
                return "C";
            case NONE:
                return "N";
            default:
                throw new IllegalStateException("can't find string value for enum member: " + this);
        }
    }

    /**
     * Matching is exact and case-sensitive, so "f" or " F" throws IllegalStateException. A null
     * value throws NullPointerException from the string switch.
     */
    public static DexType fromStrValue(String value) {
        switch (value) {
            case "F":
                return F;
            case "C":
                return CASH_ONLY;
            case "N":
                return NONE;
            default:
                throw new IllegalStateException("can't find enum member for string value: " + value);
        }
    }
}
