/*
 * Holds one pos_items entry that Gson fills from a schedule response, with read-only getters and
 * no setters or logic. Each entry ties a slot, addressed by row and column, to a product through
 * the pro_id and pro_source_id pair that Product also carries, together with price, par, capacity
 * and stock counts.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PosItem {
    @SerializedName("pos_id")
    private int mPosId;

    @SerializedName("pos_source_id")
    private int mPosSourceId;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("dex_id")
    private String mDexId;

    @SerializedName("pro_id")
    private int mProId;

    @SerializedName("pro_source_id")
    private int mProSourceId;

    /**
     * Boxed so that a missing or null last_cumulative stays null instead of reading as 0; callers
     * of getLastCumulative must tell the two apart.
     */
    @SerializedName("last_cumulative")
    private Integer mLastCumulative;

    /**
     * Gson reads the JSON number straight into BigDecimal, so a price such as 1.10 keeps its exact
     * decimal digits.
     */
    @SerializedName("price")
    private BigDecimal mPrice;

    @SerializedName("par")
    private int mPar;

    @SerializedName("capacity")
    private int mCapacity;

    @SerializedName("last_inv")
    private int mLastInv;

    @SerializedName("ads")
    private double mAds;

    @SerializedName("estimate")
    private int mEstimate;

    @SerializedName("lock_pdf")
    private boolean mLockPdf;

    @SerializedName("row")
    private int mRow;

    @SerializedName("column")
    private int mColumn;



    public int getPosId() {
        return mPosId;
    }

    public int getPosSourceId() {
        return mPosSourceId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDexId() {
        return mDexId;
    }

    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    public Integer getLastCumulative() {
        return mLastCumulative;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public int getPar() {
        return mPar;
    }

    public int getCapacity() {
        return mCapacity;
    }

    public int getLastInv() {
        return mLastInv;
    }

    public double getAds() {
        return mAds;
    }

    public int getEstimate() {
        return mEstimate;
    }

    public boolean getLockPdf() {
        return mLockPdf;
    }

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
    }
}
