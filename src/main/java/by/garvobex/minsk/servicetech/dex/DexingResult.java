/*
 * Captures the columns and visit settings of a vend visit edit model, together with a copy of a
 * previous visit's items. applyTo later pushes those columns back into another edit model by
 * matching row and column. findPreviousByColumn looks up the previous visit's items by the same
 * position. When no previous visit is given, its item list is empty, so every previous lookup
 * returns absent.
 */
package by.garvobex.minsk.servicetech.dex;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.DexType;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

public class DexingResult {
    private List<ColumnEditModel> mColumns;
    private final boolean mNeedInventory;
    private DexType mDexType;
    private boolean mPrekit;
    private boolean mAutoAdd;
    private RoundingPolicy mRoundingPolicy;
    private LimitPolicy mLimitPolicy;
    private Identity mIdentity;
    private List<VvsItem> mPreviousVvsItems;

    /**
     * The column list is stored as returned by the edit model, while the previous visit's items
     * are copied into a new list.
     */
    public DexingResult(VendVisitEditModel vvs, Optional<VendVisit> previousVvs) {
        this.mColumns = vvs.getColumns();
        this.mNeedInventory = vvs.isNeedInventory();
        this.mDexType = vvs.getDexType();
        this.mPrekit = vvs.isPrekit();
        this.mAutoAdd = vvs.isAutoAdd();
        this.mRoundingPolicy = vvs.getRoundingPolicy();
        this.mLimitPolicy = vvs.getLimitPolicy();
        this.mIdentity = vvs.getIdentity();
        this.mPreviousVvsItems = previousVvs.isPresent() ? Lists.newArrayList(previousVvs.get().getVvsItems()) : Lists.<VvsItem>newArrayList();
    }

    public List<ColumnEditModel> getColumns() {
        return mColumns;
    }

    public boolean isNeedInventory() {
        return mNeedInventory;
    }

    public DexType getDexType() {
        return mDexType;
    }

    /**
     * True only for the CASH_ONLY dex type; a null type gives false.
     */
    public boolean isCashOnly() {
        return mDexType == DexType.CASH_ONLY;
    }

    public boolean isPrekit() {
        return mPrekit;
    }

    public boolean isAutoAdd() {
        return mAutoAdd;
    }

    public RoundingPolicy getRoundingPolicy() {
        return mRoundingPolicy;
    }

    public LimitPolicy getLimitPolicy() {
        return mLimitPolicy;
    }

    public Identity getIdentity() {
        return mIdentity;
    }

    /**
     * Walks the target's columns, not the stored ones. A target column with no stored match keeps
     * its values, and stored columns that have no target counterpart are ignored.
     */
    public void applyTo(VendVisitEditModel editModel) {

        for (ColumnEditModel item : editModel.getColumns()) {
            Optional<ColumnEditModel> foundItem = findByColumn(item.getRow(), item.getColumn());
            if (foundItem.isPresent()) {
                item.updateWith(foundItem.get());
            }
        }
    }

    /**
     * Linear scan that returns the first column at the given row and column. With duplicate
     * positions, later entries are never found.
     */
    public Optional<ColumnEditModel> findByColumn(int row, int column) {
        for (ColumnEditModel col : mColumns) {
            if (col.getRow() == row && col.getColumn() == column) {
                return Optional.of(col);
            }
        }
        return Optional.absent();
    }

    /**
     * Same first-match linear scan, run over the copied previous items.
     */
    public Optional<VvsItem> findPreviousByColumn(int row, int column) {
        for (VvsItem item : mPreviousVvsItems) {
            if (item.getRow() == row && item.getColumn() == column) {
                return Optional.of(item);
            }
        }
        return Optional.absent();
    }
}
