/*
 * Holds one items entry of a VendVisit, deserialized by Gson: the slot's row and column, its
 * product pair pro_id and pro_source_id, price, par, capacity, the inv, added, removed and spoiled
 * quantities, and two flags. Getters only return the stored values.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class VvsItem {
    @SerializedName("row")
    private int mRow;

    @SerializedName("column")
    private int mColumn;

    @SerializedName("dex_id")
    private String mDexId;

    @SerializedName("pro_id")
    private int mProId;

    @SerializedName("pro_source_id")
    private int mProSourceId;

    /**
     * Boxed, unlike the other counts, so null marks a missing dex_cumulative while 0 is a real
     * reading; getDexCumulative passes the null through.
     */
    @SerializedName("dex_cumulative")
    private Integer mDexCumulative;

    /**
     * Deserialized as BigDecimal, keeping the exact decimal digits sent, for example 0.75 stays
     * 0.75.
     */
    @SerializedName("price")
    private BigDecimal mPrice;

    @SerializedName("par")
    private int mPar;

    @SerializedName("capacity")
    private int mCapacity;

    /**
     * Primitive ints: an item without inv, added, removed or spoiled reads 0 for that count.
     */
    @SerializedName("inv")
    private int mInv;

    @SerializedName("added")
    private int mAdded;

    @SerializedName("removed")
    private int mRemoved;

    @SerializedName("spoiled")
    private int mSpoiled;

    @SerializedName("temporary_replacement")
    private boolean mTemporaryReplacement;

    @SerializedName("inv_from_dex")
    private boolean mInvFromDex;

    public int getRow() {
        return mRow;
    }

    public int getColumn() {
        return mColumn;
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

    public Integer getDexCumulative() {
        return mDexCumulative;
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

    public int getInv() {
        return mInv;
    }

    public int getAdded() {
        return mAdded;
    }

    public int getRemoved() {
        return mRemoved;
    }

    public int getSpoiled() {
        return mSpoiled;
    }

    public boolean isInvFromDex() {
        return mInvFromDex;
    }

    public boolean isTemporaryReplacement() {
        return mTemporaryReplacement;
    }
}
