/*
 * Three limit policies, NONE, CAPACITY and PAR, with one-letter codes N, C and P, convertible both
 * ways.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum LimitPolicy {
    NONE, CAPACITY, PAR;

    public String toStrVal() {
        switch (this) {
            case NONE:
                return "N";
            case CAPACITY:
                return "C";
            case PAR:
                return "P";
            default:
                throw new IllegalArgumentException("string value cannot be found for enum value: "
                        + this);
        }
    }

    /**
     * Matching is exact and case-sensitive. Any other string throws IllegalArgumentException, and
     * a null one throws NullPointerException from the switch.
     */
    public static LimitPolicy fromStrVal(String strVal) {
        switch (strVal) {
            case "N":
                return NONE;
            case "C":
                return CAPACITY;
            case "P":
                return PAR;
            default:
                throw new IllegalArgumentException("enum value cannot be found for string value: "
                        + strVal);
        }
    }
}
