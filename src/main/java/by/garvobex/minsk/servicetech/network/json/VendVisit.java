/*
 * Holds one vend visit record deserialized by Gson: slot identifiers, service time, status flags,
 * money amounts, optional dex data, per-item entries and meter values. Getters return the fields
 * unchanged, apart from getNone.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class VendVisit {
    @SerializedName("pos_id")
    private int mPosId;

    @SerializedName("pos_source_id")
    private int mPosSourceId;

    @SerializedName("service_time_utc")
    private long mServiceTimeUtc;

    @SerializedName("inventoried")
    private boolean mInventoried;

    @SerializedName("serviced")
    private boolean mServiced;

    @SerializedName("collected")
    private boolean mCollected;

    @SerializedName("bag_num")
    private String mBagNum;

    /**
     * Plain doubles, so refund and change carry binary floating-point values, unlike the
     * BigDecimal prices in VvsItem.
     */
    @SerializedName("refund")
    private double mRefund;

    @SerializedName("change")
    private double mChange;

    /**
     * Boxed, so a visit with no dex_time_utc reads as null, not 0; raw_dex likewise stays null
     * when absent.
     */
    @SerializedName("dex_time_utc")
    private Long mDexTimeUtc;

    @SerializedName("raw_dex")
    private String mRawDex;

    @SerializedName("items")
    private List<VvsItem> mVvsItems = new LinkedList<>();

    /**
     * Has no initializer, unlike mVvsItems, so when meter_values is absent getMeters returns null
     * and callers must check before iterating.
     */
    @SerializedName("meter_values")
    private List<Meter> mMeters;
    
    @SerializedName("void")
    private boolean mVoided;

    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public String getBagNum() {
        return mBagNum;
    }

    public long getServiceTimeUtc() {
        return mServiceTimeUtc;
    }

    /**
     * Reads no field and returns false for every instance.
     */
    public boolean getNone() {
        return false;
    }

    public boolean getServiced() {
        return mServiced;
    }

    public boolean getCollected() {
        return mCollected;
    }

    public double getRefund() {
        return mRefund;
    }

    public double getChange() {
        return mChange;
    }

    public Iterable<VvsItem> getVvsItems() {
        return mVvsItems;
    }

    public Iterable<Meter> getMeters() {
        return mMeters;
    }

    public Long getDexTimeUtc() {
        return mDexTimeUtc;
    }

    public String getRawDex() {
        return mRawDex;
    }

    public boolean getInventoried() {
        return mInventoried;
    }
    
    public boolean isVoided() {
        return mVoided;
    }
}
