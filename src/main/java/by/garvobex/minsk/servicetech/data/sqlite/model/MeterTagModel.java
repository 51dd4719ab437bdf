/*
 * Immutable pairing of a meter name with a veq id and source id, read from a DataReader row by
 * of() and written back by toContentValues() under the three column names listed in SELECTION.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

public class MeterTagModel {

    public final static String[] SELECTION = new String[] {
            "veq_id", "veq_source_id", "meter_name"
    };

    private final int mVeqId;
    private final int mVeqSourceId;
    private final String mName;

    public MeterTagModel(int veqId, int veqSourceId, String name) {
        mVeqId = veqId;
        mVeqSourceId = veqSourceId;
        mName = name;
    }

    public int getVeqId() {
        return mVeqId;
    }

    public int getVeqSourceId() {
        return mVeqSourceId;
    }

    public String getName() {
        return mName;
    }

    /**
     * All three columns are read with non-optional getters, so the row must supply veq_id,
     * veq_source_id and meter_name.
     */
    public static MeterTagModel of(DataReader dataReader) {
        int veqId = dataReader.getInt("veq_id");
        int veqSourceId = dataReader.getInt("veq_source_id");
        String name = dataReader.getString("meter_name");
        return new MeterTagModel(veqId, veqSourceId, name);
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("veq_id", mVeqId);
        contentValues.put("veq_source_id", mVeqSourceId);
        contentValues.put("meter_name", mName);
        return contentValues;
    }
}
