/*
 * Translates in both directions between the RoundType enum and the one-letter codes stored in the
 * database, through one bidirectional map.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import by.garvobex.minsk.servicetech.data.entity.RoundType;

import com.google.common.collect.ImmutableBiMap;

public class RoundTypeMapper {
    /**
     * A bimap forces each code to be unique per member, so the inverse is well defined; for
     * example, "U" maps to UP and UP maps back to "U".
     */
    private static final ImmutableBiMap<RoundType, String> MAP = new ImmutableBiMap.Builder<RoundType, String>()
            .put(RoundType.NONE, "N")
            .put(RoundType.UP, "U")
            .put(RoundType.DOWN, "D")
            .put(RoundType.CEILING, "C")
            .build();
    private static final ImmutableBiMap<String, RoundType> INVERSE_MAP = MAP.inverse();

    public static RoundType map(String dbValue) {
        RoundType roundType = INVERSE_MAP.get(dbValue);
        // Any code outside the four listed, including a lowercase one, fails here instead of
        // returning null.
        if (roundType == null) {
            throw new IllegalArgumentException("can't find matching enum member for dbValue: " + dbValue);
        }

        return roundType;
    }

    public static String map(RoundType roundType) {
        String dbValue = MAP.get(roundType);
        if (dbValue == null) {
            throw new IllegalArgumentException("can't find matching db value for enum member: " + roundType);
        }

        return dbValue;
    }
}
