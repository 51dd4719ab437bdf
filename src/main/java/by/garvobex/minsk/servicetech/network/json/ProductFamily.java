/*
 * Holds one product_families entry deserialized by Gson: an identifying pdf_id and pdf_source_id
 * pair, a code, a description and three rounding fields, all exposed unchanged through getters.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

public class ProductFamily {

    @SerializedName("pdf_id")
    private int mPdfId;

    @SerializedName("pdf_source_id")
    private int mPdfSourceId;

    @SerializedName("code")
    private String mCode;

    @SerializedName("description")
    private String mDescription;

    /**
     * Only the SerializedName value ties this field to the trigger key, so the Java field can be
     * renamed freely but the annotation must keep matching the JSON.
     */
    @SerializedName("trigger")
    private float mRoundTrigger;

    @SerializedName("round_type")
    private String mRoundType;

    @SerializedName("round_amount")
    private int mRoundAmount;



    public int getPdfId() {
        return mPdfId;
    }

    public int getPdfSourceId() {
        return mPdfSourceId;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public float getRoundTrigger() {
        return mRoundTrigger;
    }

    public String getRoundType() {
        return mRoundType;
    }

    public int getRoundAmount() {
        return mRoundAmount;
    }
}
