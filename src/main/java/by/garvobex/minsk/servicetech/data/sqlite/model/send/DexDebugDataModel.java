/*
 * Reads a DEX trace row through a DataReader in of() and writes it back with toContentValues(),
 * which adds the send session id to the base columns.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

public class DexDebugDataModel extends DexDebugDataBaseModel {
    /**
     * Matches the five columns of() reads and toContentValues() writes; keep the three in step
     * when the schema changes.
     */
    public static final String[] SELECTION = new String[] {
            "pos_id",
            "pos_source_id",
            "dex_time_utc",
            "dex_trace",
            "send_session_id"};

    private final Optional<UUID> sendSessionId;

    public static DexDebugDataModel of(DataReader reader) {
        int posId = reader.getInt("pos_id");
        int posSourceId = reader.getInt("pos_source_id");

        // Read with getLong and stored with the long overload unchanged, so the value survives a
        // read and rewrite exactly.
        long dexTimeUtc = reader.getLong("dex_time_utc");
        String dexTrace = reader.getString("dex_trace");

        Optional<UUID> sendSessionId = reader.getOptUUID("send_session_id");

        return new DexDebugDataModel(posId, posSourceId, dexTimeUtc, dexTrace, sendSessionId);
    }

    public DexDebugDataModel(int posId, int posSourceId, long dexTimeUtc, String dexTrace, Optional<UUID> sendSessionId) {
        super(posId, posSourceId, dexTimeUtc, dexTrace);

        this.sendSessionId = sendSessionId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();

        // The base row is built first, then this adds the session column, which the backup variant
        // replaces with dt_backup_utc.
        contentValues.put("send_session_id", DbUtils.toNullableString(sendSessionId));
        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return sendSessionId;
    }
}
