/*
 * Finds a point of sale whose vending equipment code, point-of-sale code or equipment serial
 * number matches a barcode text. The search runs once in the constructor over the given schedule
 * items. The result is therefore fixed for the object's lifetime, and getPointOfSale only returns
 * it.
 */
package by.garvobex.minsk.servicetech.util;

import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public class Search {
    private Iterable<ScheduleItem> mScheduleItems;
    private String mBarcodeText;

    private Optional<PointOfSale> mPointOfSale = Optional.absent();

    public Search(Iterable<ScheduleItem> scheduleItems, String barcodeText) {
        mScheduleItems = scheduleItems;
        mBarcodeText = barcodeText;
        performSearch();
    }

    private void performSearch() {
        // Flattens the points of sale of all schedule items in order, so when several match, the
        // first in schedule order wins; no match yields absent.
        mPointOfSale = FluentIterable.from(mScheduleItems)
                .transformAndConcat(new Function<ScheduleItem, Iterable<PointOfSale>>() {
                    @Nullable
                    @Override
                    public Iterable<PointOfSale> apply(ScheduleItem input) {
                        return input.getPointOfSales();
                    }
                })
                .filter(new Predicate<PointOfSale>() {
                    @Override
                    public boolean apply(@Nullable PointOfSale input) {
                        // Null entries in a schedule item's list never match.
                        if (input != null) {
                            String posCode = input.getIdentity().getCode();
                            String veqCode = input.getVendingEquipment().getIdentity().getCode();
                            String serialNumber = input.getVendingEquipment().getSerialNumber();

                            // Comparison ignores surrounding whitespace and case, so " ab12 "
                            // matches "AB12".
                            return StringUtils.equalsTrimIgnoreCase(veqCode, mBarcodeText)
                                    || StringUtils.equalsTrimIgnoreCase(posCode, mBarcodeText)
                                    || StringUtils.equalsTrimIgnoreCase(serialNumber, mBarcodeText);
                        } else {
                            return false;
                        }
                    }
                })
                .first();
    }

    public Optional<PointOfSale> getPointOfSale() {
        return mPointOfSale;
    }
}
