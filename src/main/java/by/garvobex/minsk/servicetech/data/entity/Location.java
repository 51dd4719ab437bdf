/*
 * Immutable description of a location: its identity, owning customer, optional coordinates,
 * optional address parts, optional contact details and an optional note. Every field is fixed in
 * the constructor and read through a getter, and an absent Optional stands for an unknown value.
 * The class defines no equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
package by.garvobex.minsk.servicetech.data.entity;

import com.google.common.base.Optional;

public final class Location {
    private final Identity mIdentity;
    private final Customer mCustomer;
    /**
     * Latitude and longitude are separate Optionals, so one can be present without the other, and
     * code using coordinates has to check both.
     */
    private final Optional<Double> mLatitude;
    private final Optional<Double> mLongitude;
    private final Optional<String> mAddress;
    private final Optional<String> mCity;
    private final Optional<String> mState;
    private final Optional<String> mZip;
    private final Optional<String> mContactName;
    private final Optional<String> mContactPhone;
    private final Optional<String> mContactEmail;
    private final Optional<String> mNote;

    /**
     * Eight parameters are Optional<String>, in the order address, city, state, zip, contact name,
     * contact phone, contact email, note. Passing two of them in swapped positions still compiles,
     * so callers must follow this order.
     */
    public Location(Identity identity, Customer customer,
                    Optional<Double> latitude, Optional<Double> longitude,
                    Optional<String> address,
                    Optional<String> city, Optional<String> state, Optional<String> zip,
                    Optional<String> contactName, Optional<String> contactPhone,
                    Optional<String> contactEmail,
                    Optional<String> note) {

        // No argument is checked; a null Optional is stored as is and throws when a caller calls a
        // method on it.
        mIdentity = identity;
        mCustomer = customer;
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        mCity = city;
        mState = state;
        mZip = zip;
        mContactName = contactName;
        mContactPhone = contactPhone;
        mContactEmail = contactEmail;
        mNote = note;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    public Optional<Double> getLatitude() {
        return mLatitude;
    }

    public Optional<Double> getLongitude() {
        return mLongitude;
    }

    public Optional<String> getAddress() {
        return mAddress;
    }

    public Optional<String> getNote() {
        return mNote;
    }

    public Optional<String> getCity() {
        return mCity;
    }

    public Optional<String> getState() {
        return mState;
    }

    public Optional<String> getZip() {
        return mZip;
    }

    public Optional<String> getContactName() {
        return mContactName;
    }

    public Optional<String> getContactPhone() {
        return mContactPhone;
    }

    public Optional<String> getContactEmail() {
        return mContactEmail;
    }
}
