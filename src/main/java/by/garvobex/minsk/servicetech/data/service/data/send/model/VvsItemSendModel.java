/*
 * Gson-mapped item row of a vend visit. It gives a position by row and column, a dex id, a product
 * by pro id and source id, an optional dex cumulative count, a price and stock counts, plus two
 * flags. Once built, only the inventory count can be read back.
 */
package by.garvobex.minsk.servicetech.data.service.data.send.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class VvsItemSendModel {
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
     * Boxed Integer, so an item without a dex cumulative value keeps null rather than zero.
     */
    @SerializedName("dex_cumulative")
    private Integer mDexCumulative;
    /**
     * Kept as BigDecimal so the price is held as an exact decimal rather than a rounded binary
     * double.
     */
    @SerializedName("price")
    private BigDecimal mPrice;
    @SerializedName("par")
    private int mPar;
    @SerializedName("capacity")
    private int mCapacity;
    @SerializedName("inv")
    private int mInv;
    @SerializedName("added")
    private int mAdded;
    @SerializedName("removed")
    private int mRemoved;
    @SerializedName("spoiled")
    private int mSpoiled;
    @SerializedName("inv_from_dex")
    private boolean mInvFromDex;
    @SerializedName("temporary_replacement")
    private boolean mTemporaryReplacement;


    /**
     * All fifteen values are passed by position, and ten of them are plain ints (row, column, the
     * two product ids and the six stock counts), so swapping two of those still compiles without
     * any error.
     */
    public VvsItemSendModel(int row, int column, String dexId, int proId, int proSourceId, Integer dexCumulative, BigDecimal price, int par, int capacity, int inv, int added, int removed, int spoiled, boolean invFromDex, boolean temporaryReplacement) {
        this.mRow = row;
        this.mColumn = column;
        this.mDexId = dexId;
        this.mProId = proId;
        this.mProSourceId =proSourceId;
        this.mDexCumulative = dexCumulative;
        this.mPrice = price;
        this.mPar = par;
        this.mCapacity = capacity;
        this.mInv = inv;
        this.mAdded = added;
        this.mRemoved = removed;
        this.mSpoiled = spoiled;
        this.mInvFromDex = invFromDex;
        this.mTemporaryReplacement = temporaryReplacement;
    }


    /**
     * The only accessor, giving back the inv count exactly as it was passed to the constructor.
     */
    public int getInv() {
        return mInv;
    }
}
