/*
 * Rounding policy with a one-letter code. toStrVal and fromStrVal are exact inverses over N, F and
 * C.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum RoundingPolicy {
    NONE, FAMILY, COLUMN;

    public String toStrVal() {
        switch (this) {
            case NONE:
                return "N";
            case FAMILY:
                return "F";
            case COLUMN:
                return "C";
            default:
                throw new IllegalStateException("can't find string value for enum member: " + this);
        }
    }

    /**
     * Codes are case-sensitive. Any other string throws IllegalStateException, and null throws
     * NullPointerException from the string switch.
     */
    public static RoundingPolicy fromStrVal(String value) {
        switch (value) {
            case "N":
                return NONE;
            case "F":
                return FAMILY;
            case "C":
                return COLUMN;
            default:
                throw new IllegalStateException("can't find enum member for string value: " + value);
        }
    }
}
