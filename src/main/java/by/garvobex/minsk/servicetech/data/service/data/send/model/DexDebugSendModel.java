/*
 * Gson-mapped dex debug entry: a point-of-sale id and its source id, a UTC dex time as a long, and
 * the trace text.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

public class DexDebugSendModel {
    @SerializedName("pos_id")
    private int posId;
    @SerializedName("pos_source_id")
    private int posSourceId;
    @SerializedName("dex_time_utc")
    private long dexTimeUtc;
    /**
     * The Java field name differs from the JSON key, so the annotation alone sets the key to
     * trace_data.
     */
    @SerializedName("trace_data")
    private String dexTrace;

    public DexDebugSendModel() {
    }

    public DexDebugSendModel(int posId, int posSourceId, long dexTimeUtc, String dexTrace) {
        this.posId = posId;
        this.posSourceId = posSourceId;
        this.dexTimeUtc = dexTimeUtc;
        this.dexTrace = dexTrace;
    }


}
