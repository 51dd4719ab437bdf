/*
 * Carries one row of 11 columns, four integer ids and seven strings, and moves it between a
 * DataReader and ContentValues. SELECTION names the 11 columns that of reads, and toContentValues
 * writes back the same 11 keys, so all three lists must change together when a column is added. of
 * passes the values it reads positionally to the constructor, and the object has no setters.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

public class VendingEquipmentModel {
    /**
     * Column order here matches the constructor parameter order and the put order in
     * toContentValues, which keeps the three lists easy to compare side by side.
     */
    public static final String[] SELECTION = new String[] {
            "veq_id",
            "veq_source_id",
            "pos_id",
            "pos_source_id",
            "code",
            "description",
            "make",
            "model",
            "serial_number",
            "equipment_type",
            "key_code"
    };

    private final int mVeqId;
    private final int mVeqSourceId;
    private final int mPosId;
    private final int mPosSourceId;
    private final String mCode;
    private final String mDescription;
    private final String mMake;
    private final String mModel;
    private final String mSerialNumber;
    private final String mEquipmentType;
    private final String mKeyCode;

    /**
     * Takes four int ids followed by seven strings, all positionally. Swapping two strings such as
     * make and model still compiles, but toContentValues would then write each under the other's
     * key. Nothing is validated.
     */
    public VendingEquipmentModel(
            int veqId,
            int veqSourceId,
            int posId,
            int posSourceId,
            String code,
            String description,
            String make,
            String model,
            String serialNumber,
            String equipmentType,
            String keyCode) {
        mVeqId = veqId;
        mVeqSourceId = veqSourceId;
        mPosId = posId;
        mPosSourceId = posSourceId;
        mCode = code;
        mDescription = description;
        mMake = make;
        mModel = model;
        mSerialNumber = serialNumber;
        mEquipmentType = equipmentType;
        mKeyCode = keyCode;
    }

    /**
     * Reads every column listed in SELECTION, so the reader's source must include at least those
     * columns. How a missing or null value comes back depends on DataReader.
     */
    public static VendingEquipmentModel of(DataReader reader) {
        int veqId = reader.getInt("veq_id");
        int veqSourceId = reader.getInt("veq_source_id");
        int posId = reader.getInt("pos_id");
        int posSourceId = reader.getInt("pos_source_id");

        String code = reader.getString("code");
        String description = reader.getString("description");
        String make = reader.getString("make");
        String model = reader.getString("model");
        String serialNumber = reader.getString("serial_number");
        String equipmentType = reader.getString("equipment_type");
        String keyCode = reader.getString("key_code");
        return new VendingEquipmentModel(
                veqId, veqSourceId, posId, posSourceId,
                code, description, make, model,
                serialNumber, equipmentType, keyCode);
    }

    public int getVeqId() {
        return mVeqId;
    }

    public int getVeqSourceId() {
        return mVeqSourceId;
    }

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getMake() {
        return mMake;
    }

    public String getModel() {
        return mModel;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getEquipmentType() {
        return mEquipmentType;
    }

    public String getKeyCode() {
        return mKeyCode;
    }

    /**
     * Builds a fresh map on each call with all 11 keys. Null string fields are put as null, so
     * their keys stay present in the map.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("veq_id", mVeqId);
        cv.put("veq_source_id", mVeqSourceId);
        cv.put("pos_id", mPosId);
        cv.put("pos_source_id", mPosSourceId);

        cv.put("code", mCode);
        cv.put("description", mDescription);
        cv.put("make", mMake);
        cv.put("model", mModel);
        cv.put("serial_number", mSerialNumber);
        cv.put("equipment_type", mEquipmentType);
        cv.put("key_code", mKeyCode);

        return cv;
    }
}
