/*
 * Describes one machine match row: a long row id, a line name, an integer position, a machine name
 * and a machine id string. of reads all five SELECTION columns through a DataReader.
 * toContentValues writes only four of them, leaving out _id, so the values it returns never carry
 * the row id.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

/**
 * A wrapper around {@link ContentValues}.
 */
public class MachineMatchModel {
    /**
     * Includes _id so that of can read the row id, although toContentValues never writes it.
     */
    public static final String[] SELECTION = {
            "_id",
            "line_name",
            "position",
            "machine_name",
            "machine_id_string",
    };

    /**
     * Creates new instance of {@code MachineMatchModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static MachineMatchModel of(@NonNull DataReader dataReader) {
        final long id = dataReader.getLong("_id");
        final String fieldName = dataReader.getString("line_name");
        final int fieldNumber = dataReader.getInt("position");
        final String machineName = dataReader.getString("machine_name");
        final String machineIdString = dataReader.getString("machine_id_string");
        return new MachineMatchModel(id, fieldName, fieldNumber, machineName, machineIdString);
    }

    private final long mId;
    @NonNull
    private final String mLineName;
    private final int mPosition;
    @NonNull
    private final String mMachineName;
    @NonNull
    private final String mMachineIdString;

    public MachineMatchModel(long id, @NonNull String lineName, int position,
                             @NonNull String machineName, @NonNull String machineIdString) {
        mId = id;
        mLineName = lineName;
        mPosition = position;
        mMachineName = machineName;
        mMachineIdString = machineIdString;
    }

    public long getId() {
        return mId;
    }

    @NonNull
    public String getLineName() {
        return mLineName;
    }

    public int getPosition() {
        return mPosition;
    }

    @NonNull
    public String getMachineName() {
        return mMachineName;
    }

    @NonNull
    public String getMachineIdString() {
        return mMachineIdString;
    }

    @NonNull
    public ContentValues toContentValues() {
        // Only the four descriptive columns are put; all of them are required, so no null handling
        // is done here.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("line_name", mLineName);
        contentValues.put("position", mPosition);
        contentValues.put("machine_name", mMachineName);
        contentValues.put("machine_id_string", mMachineIdString);
        return contentValues;
    }
}
