/*
 * Holds one barcode row as three immutable values: two integer ids and the barcode text. The
 * static of reads them from a DataReader by the column names listed in SELECTION, and
 * toContentValues writes the same three names back, so the selection, the reader and the writer
 * always use one set of names.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.util.DataReader;

/**
 * Barcodes.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class BarcodeModel {
    /**
     * Column names a query must return for of to find every value it reads; keep this list, of and
     * toContentValues in step when a column is added or renamed.
     */
    public static final String[] SELECTION = {
            "pro_id",
            "pro_source_id",
            "barcode_value",
    };

    /**
     * Creates new instance of {@code BarcodeModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static BarcodeModel of(@NonNull DataReader dataReader) {
        final int proId = dataReader.getInt("pro_id");
        final int proSourceId = dataReader.getInt("pro_source_id");
        final String value = dataReader.getString("barcode_value");
        return new BarcodeModel(proId, proSourceId, value);
    }

    private final int mProId;
    private final int mProSourceId;
    private final String mValue;

    public BarcodeModel(int proId, int proSourceId, @NonNull String value) {
        mProId = proId;
        mProSourceId = proSourceId;
        mValue = value;
    }

    public int getProId() {
        return mProId;
    }

    public int getProSourceId() {
        return mProSourceId;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }

    @NonNull
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("pro_id", mProId);
        contentValues.put("pro_source_id", mProSourceId);
        contentValues.put("barcode_value", mValue);
        return contentValues;
    }
}
