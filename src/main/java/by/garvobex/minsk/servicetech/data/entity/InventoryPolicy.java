/*
 * Seven inventory policies, each mapped to an integer from 0 to 6 through an immutable
 * bidirectional map. toInt reads the map and ofInt reads its inverse.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.collect.ImmutableBiMap;

public enum InventoryPolicy {
    NONE,
    WARNING_IF_INVENTORY_SCHEDULED,
    WARNING_IF_COLLECT_IS_SELECTED,
    WARNING_IF_SERVICE_OR_COLLECT_IS_SELECTED,
    ENFORCE_IF_INVENTORY_IS_SCHEDULED,
    ENFORCE_IF_COLLECT_IS_SELECTED,
    ENFORCE_IF_SERVICE_OR_COLLECT_SELECTED;

    /**
     * Guava's builder rejects duplicate keys or values at build time, so reusing a number for a
     * new member fails when the enum class is initialized.
     */
    private static final ImmutableBiMap<InventoryPolicy, Integer> MAP =
            new ImmutableBiMap.Builder<InventoryPolicy, Integer>()
                    .put(NONE, 0)
                    .put(WARNING_IF_INVENTORY_SCHEDULED, 1)
                    .put(WARNING_IF_COLLECT_IS_SELECTED, 2)
                    .put(WARNING_IF_SERVICE_OR_COLLECT_IS_SELECTED, 3)
                    .put(ENFORCE_IF_INVENTORY_IS_SCHEDULED, 4)
                    .put(ENFORCE_IF_COLLECT_IS_SELECTED, 5)
                    .put(ENFORCE_IF_SERVICE_OR_COLLECT_SELECTED, 6)
                    .build();

    /**
     * The inverse view gives the integer-to-member lookup without a second table to keep in step.
     */
    private static final ImmutableBiMap<Integer, InventoryPolicy> INVERSED_MAP = MAP.inverse();

    public int toInt() {
        Integer result = MAP.get(this);
        // Reached only for a member missing from MAP.
        if (result == null) {
            throw new IllegalStateException("Can't find int mapping for " + this);
        }
        return result;
    }

    public static InventoryPolicy ofInt(int i) {
        InventoryPolicy result = INVERSED_MAP.get(i);
        // Integers outside 0 to 6, such as 7 or -1, find nothing and throw
        // IllegalArgumentException.
        if (result == null) {
            throw new IllegalArgumentException("Can't find enum member for " + i);
        }
        return result;
    }
}
