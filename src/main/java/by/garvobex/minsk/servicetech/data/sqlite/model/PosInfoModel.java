/*
 * Read-only description of a point-of-sale site: equipment type, make, model, serial number, key
 * code, address, contact details and optional coordinates. SELECTION lists the ten columns that
 * of() reads, and of() takes a ContentValues rather than a DataReader, so callers first copy a row
 * into ContentValues. The constructor is private and there is no toContentValues(), so instances
 * are only built by of() and never written back. Text fields are kept as plain strings that can be
 * null; only latitude and longitude are wrapped in Optionals.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import com.google.common.base.Optional;

public class PosInfoModel {

    public static final String[] SELECTION = new String[] {
            "equipment_type", "make", "model", "serial_number", "key_code", "address", "contact_name", "contact_phone",
            "latitude", "longitude" };
    private final String mEquipmentType;
    private final String mMake;
    private final String mModel;
    private final String mSerialNumber;
    private final String mKeyCode;
    private final String mAddress;
    private final String mContactName;
    private final String mContactPhone;
    private final Optional<Double> mLatitude;
    private final Optional<Double> mLongitude;

    /**
     * Private, so of() is the only way to obtain an instance.
     */
    private PosInfoModel(String equipmentType, String make, String model, String serialNumber, String keyCode, String address,
                        String contactName, String contactPhone, Optional<Double> latitude, Optional<Double> longitude) {
        mEquipmentType = equipmentType;
        mMake = make;
        mModel = model;
        mSerialNumber = serialNumber;
        mKeyCode = keyCode;
        mAddress = address;
        mContactName = contactName;
        mContactPhone = contactPhone;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * getAsString returns null for a missing or null key, so any of the eight text fields may be
     * null and callers must check them.
     */
    public static PosInfoModel of(ContentValues contentValues) {
        String equipmentType = contentValues.getAsString("equipment_type");
        String make = contentValues.getAsString("make");
        String model = contentValues.getAsString("model");
        String serialNumber = contentValues.getAsString("serial_number");
        String keyCode = contentValues.getAsString("key_code");
        String address = contentValues.getAsString("address");
        String contactName = contentValues.getAsString("contact_name");
        String contactPhone = contentValues.getAsString("contact_phone");
        // getAsDouble yields null for a missing or null value or for text that does not parse as a
        // number, and fromNullable turns that into Optional.absent(); a row without latitude gives
        // getLatitude().isPresent() == false.
        Optional<Double> latitude = Optional.fromNullable(contentValues.getAsDouble("latitude"));
        Optional<Double> longitude = Optional.fromNullable(contentValues.getAsDouble("longitude"));
        return new PosInfoModel(equipmentType, make, model, serialNumber, keyCode, address,
                contactName, contactPhone, latitude, longitude);
    }

    public String getEquipmentType() {
        return mEquipmentType;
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

    public String getKeyCode() {
        return mKeyCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getContactPhone() {
        return mContactPhone;
    }

    public Optional<Double> getLatitude() {
        return mLatitude;
    }

    public Optional<Double> getLongitude() {
        return mLongitude;
    }
}
