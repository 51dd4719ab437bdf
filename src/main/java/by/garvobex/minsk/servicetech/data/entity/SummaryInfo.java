/*
 * Aggregated totals for a summary: a bag count, OperationInfo for serviced, collected and
 * inventoried work, and a list of PdfSale entries. Only the constructor sets the fields, and
 * equals and hashCode cover all five values.
 */
package by.garvobex.minsk.servicetech.data.entity;

import by.garvobex.minsk.servicetech.adapter.PdfSale;

import java.util.Collections;
import java.util.List;

public class SummaryInfo {

    private int mBagsCount;

    private OperationInfo mServiced;

    private OperationInfo mCollected;

    private OperationInfo mInventoried;

    /**
     * Keeps the list that was passed in, not a copy, so changes made through the caller's
     * reference show up here and in getPdfSales.
     */
    private List<PdfSale> mPdfSales;

    public SummaryInfo(final int bagsCount,
                       final OperationInfo serviced,
                       final OperationInfo collected,
                       final OperationInfo inventoried,
                       final List<PdfSale> pdfSales) {
        this.mBagsCount = bagsCount;
        this.mServiced = serviced;
        this.mCollected = collected;
        this.mInventoried = inventoried;
        this.mPdfSales = pdfSales;
    }

    public int getBagsCount() {
        return mBagsCount;
    }

    public OperationInfo getServiced() {
        return mServiced;
    }

    public OperationInfo getCollected() {
        return mCollected;
    }

    public OperationInfo getInventoried() {
        return mInventoried;
    }

    public List<PdfSale> getPdfSales() {
        // Returns a read-only view over the stored list; callers cannot modify the list through
        // it, but it still reflects changes to the underlying list.
        return Collections.unmodifiableList(mPdfSales);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final SummaryInfo that = (SummaryInfo) o;
        // Calls equals on each field directly, so a null OperationInfo or list here throws
        // NullPointerException; hashCode below has the same requirement.
        return mBagsCount == that.mBagsCount &&
               mServiced.equals(that.mServiced) &&
               mCollected.equals(that.mCollected) &&
               mInventoried.equals(that.mInventoried) &&
               mPdfSales.equals(that.mPdfSales);
    }

    @Override
    public int hashCode() {
        int result = mBagsCount;
        result = 31 * result + mServiced.hashCode();
        result = 31 * result + mCollected.hashCode();
        result = 31 * result + mInventoried.hashCode();
        result = 31 * result + mPdfSales.hashCode();
        return result;
    }

}
