/*
 * Bundles an identity, descriptive strings and a set of meter tags for one piece of equipment in a
 * final class whose fields are set once, with one getter for each value.
 */
package by.garvobex.minsk.servicetech.data.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class VendingEquipment {

    private final Identity mIdentity;
    private final String mMake;
    private final String mModel;
    private final String mSerialNumber;
    private final String mEquipmentType;
    private final String mKeyCode;
    private final LinkedHashSet<String> mMeterTags;

    public VendingEquipment(Identity identity, Set<String> meterTags, String make, String model, String serialNumber,
                            String equipmentType, String keyCode) {
        mIdentity = identity;
        mMake = make;
        mModel = model;
        mSerialNumber = serialNumber;
        mEquipmentType = equipmentType;
        mKeyCode = keyCode;

        // Copies the tags into a LinkedHashSet, so later changes to the caller's set do not reach
        // this object and iteration keeps the source set's order. A null set throws
        // NullPointerException here.
        mMeterTags = new LinkedHashSet<>(meterTags);
    }

    /**
     * Returns a read-only view of the internal copy: callers can iterate over it, but add or
     * remove throws UnsupportedOperationException.
     */
    public Collection<String> getMeterTags() { return Collections.unmodifiableSet(mMeterTags); }

    public Identity getIdentity() {
        return mIdentity;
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
}
