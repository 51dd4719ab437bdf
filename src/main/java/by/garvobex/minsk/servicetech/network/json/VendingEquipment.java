/*
 * Holds one vending_equipment entry deserialized by Gson, tied to a pos by the pos_id and
 * pos_source_id pair and identified by veq_id with veq_source_id, along with descriptive strings
 * and a list of meter tags. Getters return fields as stored, except getMeterTags, which replaces a
 * null list.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VendingEquipment {

    @SerializedName("pos_id")
    private int mPosId;

    @SerializedName("pos_source_id")
    private int mPosSourceId;

    @SerializedName("veq_id")
    private int mVeqId;

    @SerializedName("veq_source_id")
    private int mVeqSourceId;

    @SerializedName("code")
    private String mCode;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("equipment_type")
    private String mEquipmentType;

    @SerializedName("make")
    private String mMake;

    @SerializedName("model")
    private String mModel;

    @SerializedName("serial_number")
    private String mSerialNumber;

    @SerializedName("key_code")
    private String mKeyCode;

    /**
     * Starts empty so a missing meter_tags key needs no special handling; an explicit JSON null
     * still overwrites it, which the getter covers.
     */
    @SerializedName("meter_tags")
    private List<MeterTag> mMeterTags = new LinkedList<>();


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

    public String getEquipmentType() {
        return mEquipmentType;
    }

    public String getMake() {
        return mMake;
    }

    public String getModel() {
        return mModel;
    }

    /**
     * Returns an immutable empty list for null, so callers can iterate unconditionally but must
     * not cast the result and add to it.
     */
    public Iterable<MeterTag> getMeterTags() {
        @SuppressWarnings("ConstantConditions")// gson may set the list to null
                Iterable<MeterTag> result = mMeterTags == null ? Collections.<MeterTag>emptyList() : mMeterTags;
        return result;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getKeyCode() {
        return mKeyCode;
    }
}
