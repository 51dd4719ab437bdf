/*
 * Holds one products entry filled by Gson. Its pdf_id and pdf_source_id pair matches the keys of
 * ProductFamily, and its pro_id and pro_source_id pair matches PosItem.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class Product {
    @SerializedName("pro_id")
    private int mProId;

    @SerializedName("pro_source_id")
    private int mProSourceId;

    @SerializedName("code")
    private String mCode;

    @SerializedName("description")
    private String mDescription;

    /**
     * Starts as an empty list so getBarcodes can be iterated when the key is missing; an explicit
     * JSON null would still replace it with null.
     */
    @SerializedName("barcodes")
    private List<String> mBarcodes = new LinkedList<>();

    @SerializedName("pdf_id")
    private int mPdfId;

    @SerializedName("pdf_source_id")
    private int mPdfSourceId;

    @SerializedName("out_of_service")
    private boolean mOutOfService;

    @SerializedName("product_image_key")
    private String mPictureKey;



    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the live list, not a copy, typed as Iterable so callers only iterate.
     */
    public Iterable<String> getBarcodes() {
        return mBarcodes;
    }

    public int getPdfId() {
        return mPdfId;
    }

    public int getPdfSourceId() {
        return mPdfSourceId;
    }

    public boolean getOutOfService() {
        return mOutOfService;
    }

    public String getPictureKey() {
        return mPictureKey;
    }
}
