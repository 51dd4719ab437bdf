/*
 * Immutable product row: id pair, code, description, the id pair of its product family, an
 * out-of-service flag and a picture key. of() reads the eight SELECTION columns from a DataReader
 * row and toContentValues() writes the same eight columns back under the same keys. The pdf_id and
 * pdf_source_id pair matches the id pair held by ProductFamilyModel. No field is wrapped in an
 * Optional.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;

import by.garvobex.minsk.servicetech.util.DataReader;

public class ProductModel {
    public static final String[] SELECTION = new String[] {
            "pro_id", "pro_source_id", "code", "description", "pdf_id", "pdf_source_id", "out_of_service", "picture_key" };

    private final int mProId;
    private final int mProSourceId;
    private final String mCode;
    private final String mDescription;
    private final int mPdfId;
    private final int mPdfSourceId;
    private final boolean mOutOfService;
    private final String mPictureKey;

    /**
     * Takes the product id pair first, while of() reads code and description first; only the
     * argument order passed here matters, since each read is by column name.
     */
    public ProductModel(int proId, int proSourceId, String code, String description, int pdfId, int pdfSourceId,
                        boolean outOfService, String pictureKey) {
        mProId = proId;
        mProSourceId =proSourceId;
        mCode = code;
        mDescription = description;
        mPdfId = pdfId;
        mPdfSourceId = pdfSourceId;
        mOutOfService = outOfService;
        mPictureKey = pictureKey;
    }

    /**
     * Every column is read with a non-optional getter, so the row must supply all eight SELECTION
     * columns.
     */
    public static ProductModel of(DataReader dataReader) {
        String code = dataReader.getString("code");
        String description = dataReader.getString("description");
        int pdfId = dataReader.getInt("pdf_id");
        int pdfSourceId = dataReader.getInt("pdf_source_id");
        int proId = dataReader.getInt("pro_id");
        int proSourceId = dataReader.getInt("pro_source_id");
        boolean outOfService = dataReader.getBoolean("out_of_service");
        String pictureKey = dataReader.getString("picture_key");
        return new ProductModel(proId, proSourceId, code, description, pdfId, pdfSourceId, outOfService, pictureKey);
    }

    /**
     * Writes one key per SELECTION column, in a different order than the array, which does not
     * matter because ContentValues is keyed by name.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", mCode);
        contentValues.put("description", mDescription);
        contentValues.put("pdf_id", mPdfId);
        contentValues.put("pdf_source_id", mPdfSourceId);
        contentValues.put("pro_id", mProId);
        contentValues.put("pro_source_id", mProSourceId);
        contentValues.put("out_of_service", mOutOfService);
        contentValues.put("picture_key", mPictureKey);
        return contentValues;
    }

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getPdfId() {
        return mPdfId;
    }

    public int getPdfSourceId() {
        return mPdfSourceId;
    }

    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    public boolean isOutOfService() {
        return mOutOfService;
    }

    public String getPictureKey() {
        return mPictureKey;
    }
}
