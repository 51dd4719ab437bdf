/*
 * Two inventory methods with an integer encoding, 0 for BEGINNING and 1 for ENDING.
 */
package by.garvobex.minsk.servicetech.data.entity;

public enum InventoryMethod {
    BEGINNING, ENDING;

    /**
     * Any other integer throws IllegalArgumentException.
     */
    public static InventoryMethod ofInt(int value) {
        switch (value) {
            case 0:
                return BEGINNING;
            case 1:
                return ENDING;
            default:
                throw new IllegalArgumentException("Can't find enum value matching " +
                        "integer value of " + value);
        }
    }

    /**
     * A member added without its own branch here would throw IllegalStateException.
     */
    public int toInt() {
        if (this == BEGINNING) {
            return 0;
        } else if (this == ENDING) {
            return 1;
        } else {
            throw new IllegalStateException("Unknown enum member: " + this);
        }
    }
}
