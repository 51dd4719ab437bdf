/*
 * Pairs a description string with an integer quantity. Both are set in the constructor and only
 * exposed through getters.
 */
package by.garvobex.minsk.servicetech.adapter;

public class PdfSale {

  private String mPdfDescription;

  private int mQuantity;

  public PdfSale(String pdfDescription, int quantity) {
    mPdfDescription = pdfDescription;
    mQuantity = quantity;
  }

  public String getPdfDescription() {
    return mPdfDescription;
  }

  public int getQuantity() {
    return mQuantity;
  }
}
