/*
 * Converts vend visit rows in both directions. of(DataReader) reads the sixteen columns in
 * SELECTION, turns nullable ones into Optionals and stored numbers into Joda times, and builds an
 * immutable model. toContentValues reuses the base class's columns and adds send_session_id. The
 * class is final, so the base class and this file together define the full mapping.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public final class VendVisitModel extends VendVisitBaseModel {

    public static final String[] SELECTION = new String[]{
            "_id",
            "pos_id",
            "pos_source_id",
            "bag_num",
            "service_time_utc",
            "serviced",
            "collected",
            "refund",
            "change",
            "dex_time_utc",
            "raw_dex",
            "latitude",
            "longitude",
            "send_session_id",
            "virtual",
            "voided"
    };

    private final Optional<UUID> mSendSessionId;

    /**
     * The parameter order differs from VendVisitBackupModel: sendSessionId sits between longitude
     * and virtual, so positional arguments cannot be copied unchanged between the two constructor
     * calls.
     */
    public VendVisitModel(Optional<Long> vvsUniqueId,
                          int posId,
                          int posSourceId,
                          Optional<String> bagNum,
                          DateTime serviceTime,
                          boolean serviced,
                          boolean collected,
                          Optional<Double> refund,
                          Optional<Double> change,
                          Optional<DateTime> dexTimeUtc,
                          Optional<byte[]> rawDex,
                          Optional<Double> latitude,
                          Optional<Double> longitude,
                          Optional<UUID> sendSessionId,
                          boolean virtual,
                          boolean voided) {
        super(vvsUniqueId, posId, posSourceId, bagNum, serviceTime, serviced, collected, refund, change,
                dexTimeUtc, rawDex, latitude, longitude, virtual, voided);
        mSendSessionId = sendSessionId;
    }

    public static VendVisitModel of(DataReader dataReader) {
        // _id is read with getLong and wrapped in Optional.of below, so a model built from a row
        // always has a present vvsUniqueId. VendVisitStatisticModel, by contrast, reads the id
        // with getOptLong.
        long vvsUniqueId = dataReader.getLong("_id");
        int posId = dataReader.getInt("pos_id");
        int posSourceId = dataReader.getInt("pos_source_id");
        Optional<String> bagNum = Optional.fromNullable(dataReader.getString("bag_num"));
        // Service time is stored as a long and turned back into a time with
        // TimeUtils.fromLongSeconds, the counterpart of the toLongSeconds call the base class uses
        // when writing it.
        DateTime serviceTimeUtc = TimeUtils.fromLongSeconds(dataReader.getLong("service_time_utc"));
        boolean serviced = dataReader.getBoolean("serviced");
        boolean collected = dataReader.getBoolean("collected");
        Optional<Double> refund = dataReader.getOptDouble("refund");
        Optional<Double> change = dataReader.getOptDouble("change");
        // The Optional is absent only when TimeUtils.fromLongSeconds returns null for the value
        // getLong produced, so a missing DEX time depends entirely on that helper.
        Optional<DateTime> dexTimeUtc = Optional.fromNullable(TimeUtils.fromLongSeconds(dataReader.getLong("dex_time_utc")));
        Optional<byte[]> rawDex = dataReader.getOptBlob("raw_dex");
        Optional<Double> latitude = dataReader.getOptDouble("latitude");
        Optional<Double> longitude = dataReader.getOptDouble("longitude");
        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");
        boolean virtual = dataReader.getBoolean("virtual");
        boolean voided = dataReader.getBoolean("voided");
        return new VendVisitModel(Optional.of(vvsUniqueId), posId, posSourceId, bagNum, serviceTimeUtc,
                serviced, collected, refund, change, dexTimeUtc, rawDex, latitude, longitude,
                sendSessionId, virtual, voided);
    }

    @Override
    public ContentValues toContentValues() {
        // of() reads _id but this method does not write it back. Only send_session_id is added to
        // the base values.
        ContentValues contentValues = super.toContentValues();
        contentValues.put("send_session_id", DbUtils.toNullableString(mSendSessionId));

        return contentValues;
    }
}
