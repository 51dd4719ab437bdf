/*
 * Immutable bundle of details for a point of sale: equipment type, make, model, serial number, key
 * code, address, contact, phone and optional coordinates. Latitude and longitude are separate
 * Optionals, so nothing here forces both to be present together, and callers should check each one
 * before use. It has no equals or hashCode, so instances compare by reference.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

public class PosInfo {

    private final String mEquipmentType;
    private final String mMake;
    private final String mModel;
    private final String mSerialNumber;
    private final String mKeyCode;
    private final String mAddress;
    private final String mContact;
    private final String mPhone;
    /**
     * These are Guava Optionals, so test isPresent before calling get, which throws
     * IllegalStateException when the value is absent.
     */
    private final Optional<Double> mLatitude;
    private final Optional<Double> mLongitude;

    public PosInfo(String equipmentType, String make, String model, String serialNumber, String keyCode,
                   String address, String contact, String phone, Optional<Double> latitude, Optional<Double> longitude) {
        this.mEquipmentType = equipmentType;
        this.mMake = make;
        this.mModel = model;
        this.mSerialNumber = serialNumber;
        this.mKeyCode = keyCode;
        this.mAddress = address;
        this.mContact = contact;
        this.mPhone = phone;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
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

    public String getContact() {
        return mContact;
    }

    public String getPhone() {
        return mPhone;
    }

    public Optional<Double> getLatitude() {
        return mLatitude;
    }

    public Optional<Double> getLongitude() {
        return mLongitude;
    }
}
