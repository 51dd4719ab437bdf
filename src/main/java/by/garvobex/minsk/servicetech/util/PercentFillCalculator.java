/*
 * Computes how full a single column or a whole service point is, as a rounded whole percent of the
 * par level. Both public entry points turn their input into ItemModel values and then sum expected
 * stock against par. Missing data is signalled internally by IllegalArgumentException, which each
 * entry point catches and turns into Optional.absent, so callers never see the exception.
 */
package by.garvobex.minsk.servicetech.util;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.adapter.location.ServicePoint;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class PercentFillCalculator {
    /**
     * Absent when the column has no par or a par of zero, because ItemModel.of rejects both cases.
     */
    public static Optional<Integer> calculate(ColumnEditModel column) {
        try {
            return new PercentFillCalculator(ItemModel.of(column)).calculate();
        } catch (IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    /**
     * Every point-of-sale item must have a visit item at the same column and row. With no vend
     * visit, or with any item unmatched, the whole result is absent rather than a partial
     * percentage.
     */
    public static Optional<Integer> calculate(ServicePoint servicePoint) {
        try {
            List<ItemModel> items = Lists.newArrayList();
            for (PosItem posItem : servicePoint.getPointOfSale().getPointOfSaleItems()) {
                Optional<VvsItem> optVvsItem = findVvsItem(servicePoint.getVendVisit(), posItem);
                if (!optVvsItem.isPresent())
                    throw new IllegalArgumentException("Vvs item cannot be null");

                items.add(ItemModel.of(posItem, optVvsItem.get()));
            }

            return new PercentFillCalculator(items).calculate();
        } catch (IllegalArgumentException e) {
            return Optional.absent();
        }
    }

    private static Optional<VvsItem> findVvsItem(Optional<VendVisit> optVendVisit, PosItem posItem) {
        if (!optVendVisit.isPresent())
            return Optional.absent();

        return FluentIterable.from(optVendVisit.get().getVvsItems())
                .firstMatch(getVvsItemPredicate(posItem));
    }

    private static Predicate<VvsItem> getVvsItemPredicate(PosItem posItem) {
        final int posColumn = posItem.getColumn();
        final int posRow = posItem.getRow();

        return new Predicate<VvsItem>() {
            @Override
            public boolean apply(VvsItem input) {
                // Null entries among the visit items are skipped instead of failing the search.
                return input != null
                        && input.getColumn() == posColumn && input.getRow() == posRow;
            }
        };
    }

    private final List<ItemModel> items;

    private PercentFillCalculator(ItemModel item) {
        this(Lists.newArrayList(item));
    }

    private PercentFillCalculator(List<ItemModel> items) {
        this.items = items;
    }

    /**
     * Expected stock per item is inventory plus added minus removed and spoiled; for example 10 +
     * 5 - (1 + 1) gives 13 against a par of 20. The result is absent when the par total is not
     * positive, which also covers an empty item list and avoids dividing by zero.
     */
    private Optional<Integer> calculate() {
        int invSum = 0, parSum = 0;

        for (ItemModel item : items) {
            invSum += item.inventory + item.added - (item.removed + item.spoiled);
            parSum += item.par;
        }

        return parSum > 0
                ? Optional.of(calculatePercents(invSum, parSum))
                : Optional.<Integer>absent();
    }

    private int calculatePercents(int inv, int par) {
        // Works in tenths of a percent so the last digit can round half up. Stock 2 with par 3
        // gives 2000 / 3 = 666; the 6 is at least 5, so (666 + 10) / 10 = 67. Stock 13 with par 20
        // gives 650, which is exactly 65.
        int percents = (inv * 1000) / par;

        if (percents % 10 >= 5)
            percents = (percents + 10) / 10;
        else
            percents /= 10;

        // Stock sums to a negative value when more was removed or spoiled than held; such results
        // are clamped to 0.
        if (percents < 0) percents = 0;

        return percents;
    }

    private static class ItemModel {
        int inventory;
        int added;
        int removed;
        int spoiled;
        int par;

        public static ItemModel of(PosItem posItem, VvsItem vvsItem) throws IllegalArgumentException {
            // A visit item without its own inventory falls back to the point-of-sale item's last
            // inventory; every other missing count becomes 0.
            return new ItemModel(
                    vvsItem.getInventory().or(posItem.getLastInventory()),
                    vvsItem.getAdded().or(0),
                    vvsItem.getRemoved().or(0),
                    vvsItem.getSpoiled().or(0),
                    vvsItem.getPar().or(0));
        }

        public static ItemModel of(ColumnEditModel columnEditModel) throws IllegalArgumentException {
            if (!columnEditModel.getPar().isPresent() || columnEditModel.getPar().get() == 0)
                throw new IllegalArgumentException("Par cannot be null or empty.");

            return new ItemModel(
                    columnEditModel.getInventory().or(0),
                    columnEditModel.getAdded().or(0),
                    columnEditModel.getRemoved().or(0),
                    columnEditModel.getSpoiled().or(0),
                    columnEditModel.getPar().get());
        }

        public ItemModel(int inventory, int added, int removed, int spoiled, int par) {
            this.inventory = inventory;
            this.added = added;
            this.removed = removed;
            this.spoiled = spoiled;
            this.par = par;
        }
    }
}
