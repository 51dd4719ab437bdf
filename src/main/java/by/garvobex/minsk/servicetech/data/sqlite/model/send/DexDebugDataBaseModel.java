/*
 * Holds the four values shared by the live and backup DEX trace records and writes them as a
 * ContentValues row for the subclasses to extend.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

abstract class DexDebugDataBaseModel {
    private final int posId;
    private final int posSourceId;

    /**
     * Kept as a plain long rather than a DateTime, so it is stored exactly as given with no
     * TimeUtils conversion, unlike the time columns of the other base models here.
     */
    private final long dexTimeUtc;
    private final String dexTrace;

    DexDebugDataBaseModel(int posId, int posSourceId, long dexTimeUtc, String dexTrace) {
        this.posId = posId;
        this.posSourceId = posSourceId;

        this.dexTimeUtc = dexTimeUtc;
        this.dexTrace = dexTrace;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("pos_id", posId);
        contentValues.put("pos_source_id", posSourceId);
        contentValues.put("dex_time_utc", dexTimeUtc);
        contentValues.put("dex_trace", dexTrace);

        return contentValues;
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
