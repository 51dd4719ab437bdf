/*
 * Immutable product family row: id pair, code, description and three rounding settings. of() reads
 * the seven SELECTION columns from a DataReader row and toContentValues() writes those same seven
 * columns back under identical keys, so a row read with SELECTION and saved again carries the same
 * column set. No field is optional; the two rounding numbers are plain ints and the rounding type
 * is a string, all passed through without checks or conversion.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

public class ProductFamilyModel {

    /**
     * Seven columns, each matched by one read in of() and one put in toContentValues().
     */
    public static final String[] SELECTION = new String[] {
            "pdf_id", "pdf_source_id", "code", "description", "round_trigger", "round_type", "round_amount"
    };
    private final int mPdfId;
    private final int mPdfSourceId;
    private final String mCode;
    private final String mDescription;
    private final int mRoundTrigger;
    private final String mRoundType;
    private final int mRoundAmount;

    public ProductFamilyModel(int pdfId, int pdfSourceId, String code, String description, int roundTrigger,
                              String roundType, int roundAmount) {
        this.mPdfId = pdfId;
        this.mPdfSourceId = pdfSourceId;
        this.mCode = code;
        this.mDescription = description;
        this.mRoundTrigger = roundTrigger;
        this.mRoundType = roundType;
        this.mRoundAmount = roundAmount;
    }

    /**
     * Every column is read with a non-optional getter, including the rounding fields, so the row
     * must provide all of them.
     */
    public static ProductFamilyModel of(DataReader dataReader) {
        int pdfId = dataReader.getInt("pdf_id");
        int pdfSourceId = dataReader.getInt("pdf_source_id");
        String code = dataReader.getString("code");
        String description = dataReader.getString("description");
        int roundTrigger = dataReader.getInt("round_trigger");
        String roundType = dataReader.getString("round_type");
        int roundAmount = dataReader.getInt("round_amount");
        return new ProductFamilyModel(pdfId, pdfSourceId, code, description, roundTrigger, roundType, roundAmount);
    }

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

    public int getRoundTrigger() {
        return mRoundTrigger;
    }

    public String getRoundType() {
        return mRoundType;
    }

    public int getRoundAmount() {
        return mRoundAmount;
    }

    /**
     * Puts each field under the SELECTION name it was read from; no value is transformed on the
     * way out.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pdf_id", mPdfId);
        contentValues.put("pdf_source_id", mPdfSourceId);
        contentValues.put("code", mCode);
        contentValues.put("description", mDescription);
        contentValues.put("round_trigger", mRoundTrigger);
        contentValues.put("round_type", mRoundType);
        contentValues.put("round_amount", mRoundAmount);
        return contentValues;
    }
}
