/*
 * Gson-mapped record of one vend visit at a point of sale, holding its scalar fields, a list of
 * item rows and a list of meter readings. The long constructor fills every field, while the no-arg
 * constructor leaves the lists empty and the rest at default values. toContentValues turns the
 * scalar fields into an Android ContentValues row keyed by column names, most of which match the
 * JSON keys.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import android.content.ContentValues;

import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class VendVisitSendModel {
    @SerializedName("items")
    private List<VvsItemSendModel> mItems = new LinkedList<>();
    @SerializedName("meter_values")
    private List<MeterSendModel> mMeterValues = new LinkedList<>();

    public VendVisitSendModel() {

    }

    /**
     * Dex time, raw dex, latitude and longitude may be null, which is why the numeric ones are
     * boxed types; the other numeric and flag parameters are primitives and always carry a value.
     */
    public VendVisitSendModel(int posId, int posSourceId, String bagNum, long serviceTimeUtc, boolean serviced, boolean collected, double refund, double change, Iterable<VvsItemSendModel> items, Iterable<MeterSendModel> meterValues, Long dexTimeUtc, String rawDex, Double latitude, Double longitude, boolean virtual, boolean voided) {
        mPosId = posId;
        mPosSourceId = posSourceId;
        mBagNum = bagNum;
        mServiceTimeUtc = serviceTimeUtc;
        this.mServiced = serviced;
        mCollected = collected;
        mRefund = refund;
        mChange = change;
        mDexTimeUtc = dexTimeUtc;
        mRawDex = rawDex;
        mLatitude = latitude;
        mLongitude = longitude;
        mVirtual = virtual;
        mVoided = voided;

        // Each null guard skips the copy and keeps the empty list, so callers can pass null for a
        // visit that has no item rows or no meter readings.
        if (items != null) {
            Iterables.addAll(mItems, items);
        }
        if (meterValues != null) {
            Iterables.addAll(mMeterValues, meterValues);
        }
    }

    @SerializedName("pos_id")
    private int mPosId;
    @SerializedName("pos_source_id")
    private int mPosSourceId;
    @SerializedName("bag_num")
    private String mBagNum;
    @SerializedName("service_time_utc")
    private long mServiceTimeUtc;
    @SerializedName("serviced")
    private boolean mServiced;
    @SerializedName("collected")
    private boolean mCollected;
    @SerializedName("refund")
    private double mRefund;
    @SerializedName("change")
    private double mChange;

    /**
     * Boxed so that a visit with no dex read keeps null here rather than zero.
     */
    @SerializedName("dex_time_utc")
    private Long mDexTimeUtc;
    @SerializedName("raw_dex")
    private String mRawDex;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
    /**
     * Sent in the JSON, but it has no getter and toContentValues writes no column for it.
     */
    @SerializedName("virtual")
    private boolean mVirtual;
    /**
     * The JSON key is void, which is a reserved word in Java, so the Java field is named mVoided.
     */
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

    public boolean getServiced() {
        return this.mServiced;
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

    public Long getDexTimeUtc() {
        return mDexTimeUtc;
    }

    public String getRawDex() {
        return mRawDex;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public boolean isVoided() {
        return mVoided;
    }

    /**
     * Returns the model's own list, typed as Iterable, not a copy.
     */
    public Iterable<VvsItemSendModel> getItems() {
        return mItems;
    }

    public Iterable<MeterSendModel> getMeters() {
        return mMeterValues;
    }

    /**
     * Builds one flat row from the scalar fields; the item rows, the meter readings and the
     * virtual flag are not included.
     */
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", getPosId());
        contentValues.put("pos_source_id", getPosSourceId());
        contentValues.put("bag_num", getBagNum());
        contentValues.put("service_time_utc", getServiceTimeUtc());
        contentValues.put("serviced", getServiced());
        contentValues.put("collected", getCollected());
        contentValues.put("refund", getRefund());
        contentValues.put("change", getChange());
        // Because getDexTimeUtc returns a boxed Long, a visit with no dex time puts a null value
        // under dex_time_utc.
        contentValues.put("dex_time_utc", getDexTimeUtc());
        contentValues.put("raw_dex", getRawDex());
        // Location may be absent, so the nullable fields are stored directly
        contentValues.put("latitude", mLatitude);
        contentValues.put("longitude", mLongitude);
        // The column key here is voided, while the JSON key for the same flag is void.
        contentValues.put("voided", isVoided());
        return contentValues;
    }
}
