/*
 * Records a DEX trace for a point of sale together with the time it was captured. The constructor
 * is private, so the static factory is the only way to create instances from outside the class.
 */
package by.garvobex.minsk.servicetech.data.entity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DexDebugData {

    private final int posId;
    private final int posSourceId;
    private final long dexTimeUtc;
    private final String dexTrace;

    public static DexDebugData of(int posId, int posSourceId, String dexTrace) {
        // Current UTC time in whole seconds since the epoch. Integer division truncates, so 12,999
        // ms becomes 12 s.
        final long dexTimeUtc = DateTime.now(DateTimeZone.UTC).getMillis() / 1000L;
        return new DexDebugData(posId, posSourceId, dexTimeUtc, dexTrace);
    }

    private DexDebugData(int posId, int posSourceId, long dexTimeUtc, String dexTrace) {

        this.posId = posId;
        this.posSourceId = posSourceId;
        this.dexTimeUtc = dexTimeUtc;
        this.dexTrace = dexTrace;
    }

    public int getPosId() {
        return posId;
    }

    public int getPosSourceId() {
        return posSourceId;
    }

    public long getDexTimeUtc() {
        return dexTimeUtc;
    }

    public String getDexTrace() {
        return dexTrace;
    }
}
