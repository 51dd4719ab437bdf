/*
 * Pairs a name with a sales count, read from the name and sales columns of a DataReader row by
 * of(); it has no projection list and no write-back method.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import by.garvobex.minsk.servicetech.util.DataReader;

public class PdfSaleModel {

    private final String mPdfName;
    private final int mSales;

    public PdfSaleModel(String pdfName, int sales) {
        mPdfName = pdfName;
        mSales = sales;
    }

    public static PdfSaleModel of(DataReader contentValues) {
        String pdfName = contentValues.getString("name");
        int sales = contentValues.getInt("sales");
        return new PdfSaleModel(pdfName, sales);
    }

    public String getPdfName() {
        return mPdfName;
    }

    public int getSales() {
        return mSales;
    }
}
