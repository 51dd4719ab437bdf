/*
 * Converts a meter reading between a DataReader row and ContentValues: of() reads the four base
 * columns and the session id, and toContentValues() writes them back under the same names.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model.send;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Optional;

import java.util.UUID;

public class MeterModel extends MeterBaseModel {

    /**
     * Same five columns of() reads and toContentValues() writes; change them together.
     */
    public static final String[] SELECTION = new String[] {
            "vvs_unique_id",
            "meter_name",
            "meter_value",
            "meter_test",
            "send_session_id"};

    private final Optional<UUID> mSendSessionId;

    public MeterModel(long vvsUniqueId, String meterName, int meterValue, Optional<Integer> meterTest, Optional<UUID> sendSessionId) {
        super(vvsUniqueId, meterName, meterValue, meterTest);
        this.mSendSessionId = sendSessionId;
    }

    public static MeterModel of(DataReader dataReader) {
        long vvsUniqueId = dataReader.getLong("vvs_unique_id");
        String meterName = dataReader.getString("meter_name");
        int meterValue = dataReader.getInt("meter_value");
        // Read through getOptInt to fit the Optional field, which the base writes back as null
        // when absent.
        Optional<Integer> meterTest = dataReader.getOptInt("meter_test");

        Optional<UUID> sendSessionId = dataReader.getOptUUID("send_session_id");

        return new MeterModel(vvsUniqueId, meterName, meterValue, meterTest, sendSessionId);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        // Uses the getter, not the field, so a subclass overriding getSendSessionId would change
        // the stored value.
        contentValues.put("send_session_id", DbUtils.toNullableString(getSendSessionId()));
        return contentValues;
    }

    public Optional<UUID> getSendSessionId() {
        return mSendSessionId;
    }
}
