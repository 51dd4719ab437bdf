/*
 * Adds a send-session id to the vend-visit item fields and maps between a database row and this
 * model in both directions. of() reads each column by name from a DataReader that is already on a
 * row. toContentValues() writes the base columns first and then the session id. SELECTION lists
 * the columns to query: it covers every name that of() reads, plus _id, which of() does not read.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.UUID;

@SuppressWarnings("FieldCanBeLocal")
public class VvsItemModel extends VvsItemBaseModel {
    /**
     * Must stay in step with the names read in of() whenever rows are queried with this array; a
     * column read there but missing here would not be in the cursor.
     */
    public static final String[] SELECTION = new String[]{
            "_id",
            "row",
            "column",
            "dex_id",
            "pro_id",
            "pro_source_id",
            "vvs_unique_id",
            "dex_cumulative",
            "price",
            "par",
            "capacity",
            "inv",
            "added",
            "removed",
            "spoiled",
            "send_session_id",
            "inv_from_dex",
            "temporary_replacement"
    };

    /**
     * Written to the send_session_id column; it is the only column this subclass adds to the base
     * set.
     */
    private final Optional<UUID> mSendSessionId;

    public VvsItemModel(int row, int column, Optional<String> dexId, int proId, int proSourceId, long vvsUniqueId,
                        Optional<Integer> dexCumulative, BigDecimal price, int par, int capacity, int inventory,
                        int added, int removed, int spoiled, Optional<UUID> sendSessionId, boolean invFromDex,
                        boolean temporaryReplacement) {
        super(row, column, dexId, proId, proSourceId, vvsUniqueId, dexCumulative, price, par, capacity, inventory,
                added, removed, spoiled, invFromDex, temporaryReplacement);
        mSendSessionId = sendSessionId;
    }

    @NonNull
    public static VvsItemModel of(@NonNull DataReader source) {
        int row = source.getInt("row");
        int column = source.getInt("column");
        Optional<String> dexId = source.getOptString("dex_id");
        int proId = source.getInt("pro_id");
        int proSourceId = source.getInt("pro_source_id");
        long vvsUniqueId = source.getLong("vvs_unique_id");
        Optional<Integer> dexCumulative = source.getOptInt("dex_cumulative");
        BigDecimal price = source.getBigDecimal("price");
        int par = source.getInt("par");
        int capacity = source.getInt("capacity");
        int inventory = source.getInt("inv");
        int added = source.getInt("added");
        int removed = source.getInt("removed");
        int spoiled = source.getInt("spoiled");
        // Read as an optional because the column can hold NULL, unlike most of the integer columns
        // above.
        Optional<UUID> sendSessionId = source.getOptUUID("send_session_id");
        boolean invFromDex = source.getBoolean("inv_from_dex");
        boolean temporaryReplacement = source.getBoolean("temporary_replacement");
        return new VvsItemModel(row, column, dexId, proId, proSourceId, vvsUniqueId, dexCumulative, price,
                par, capacity, inventory, added, removed, spoiled, sendSessionId, invFromDex, temporaryReplacement);
    }

    @Override
    @NonNull
    public ContentValues toContentValues() {
        // Calls the base method first so that the base columns are present; a later put under the
        // same key would replace an earlier one.
        ContentValues cv = super.toContentValues();
        cv.put("send_session_id", DbUtils.toNullableString(getSendSessionId()));

        return cv;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
