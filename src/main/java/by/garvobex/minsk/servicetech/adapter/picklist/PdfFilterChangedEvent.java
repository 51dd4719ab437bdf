/*
 * Event carrying a selected PdfSpinnerItem; it is made only through of(), because the constructor
 * is private, and the item is never changed afterwards.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

public class PdfFilterChangedEvent
{
    private final PdfSpinnerItem mPdfSpinnerItem;

    private PdfFilterChangedEvent(PdfSpinnerItem pdfSpinnerItem)
    {
        mPdfSpinnerItem = pdfSpinnerItem;
    }

    public PdfSpinnerItem getPdfSpinnerItem()
    {
        return mPdfSpinnerItem;
    }

    public static PdfFilterChangedEvent of(PdfSpinnerItem pdfSpinnerSelectedItem){
        return new PdfFilterChangedEvent(pdfSpinnerSelectedItem);
    }
}
