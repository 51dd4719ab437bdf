/*
 * Result of DexParser: the columns in the order they were found, plus four machine totals as
 * NumberValues. The constructor copies the collection, and getColumns returns a read-only view of
 * it. The ColumnInfo objects themselves are still shared with whoever built them and can still be
 * changed.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DexInfo {

    private final List<ColumnInfo> mColumns;
    private final NumberValue mBillsToStacker;
    private final NumberValue mTubeCash;
    private final NumberValue mVendCount;
    private final NumberValue mVendedCash;

    public DexInfo(Collection<ColumnInfo> columns, NumberValue billsToStacker, NumberValue tubeCash,
                   NumberValue vendCount, NumberValue vendedCash) {
        // Copying means later changes to the caller's collection do not change this list.
        this.mColumns = new ArrayList<ColumnInfo>(columns);
        this.mBillsToStacker = billsToStacker;
        this.mTubeCash = tubeCash;
        this.mVendCount = vendCount;
        this.mVendedCash = vendedCash;
    }

    public List<ColumnInfo> getColumns() {
        return Collections.unmodifiableList(mColumns);
    }

    public NumberValue getBillsToStacker() {
        return mBillsToStacker;
    }

    public NumberValue getTubeCash() {
        return mTubeCash;
    }

    public NumberValue getVendCount() {
        return mVendCount;
    }

    public NumberValue getVendedCash() {
        return mVendedCash;
    }

    /**
     * Linear scan that returns the first column whose description matches exactly, or null.
     * columnDesc must be non-null because equals is called on it.
     */
    public ColumnInfo findColumnInfo(String columnDesc) {
        ColumnInfo result = null;
        for (ColumnInfo info : mColumns) {
            if (columnDesc.equals(info.getColumnDesc())) {
                result = info;
                break;
            }
        }
        return result;
    }
}
