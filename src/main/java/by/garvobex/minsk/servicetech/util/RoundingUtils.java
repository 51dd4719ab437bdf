/*
 * Rounds the quantity to add to vending columns with the product family's Rounding rule,
 * optionally zeroing small refills that fall below the family's trigger percentage. Each column is
 * filled up to its capacity under LimitPolicy.CAPACITY and up to its par under any other policy.
 * roundForAdded handles one column alone. roundForFlavour pools the need of every column holding
 * the same product, rounds that total once and writes each column's share back into the list.
 */
package by.garvobex.minsk.servicetech.util;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Rounding;

import com.google.common.base.Optional;

import java.util.List;

public class RoundingUtils {
    public static int calculatePdfTriggerPercents(float percentsValue) {
        // Truncates to a whole percent: 0.257 becomes 25.
        return (int) (100 * percentsValue);
    }

    public static int roundForAdded(ColumnEditModel column, LimitPolicy limitPolicy,
                                    int added, boolean useTrigger) {
        int newAdded = added;
        ProductFamily pdf = column.getProduct().getProductFamily();
        Rounding rounding = pdf.getRounding();

        // Check if added is lower than trigger for non-flavour pdf
        if (limitPolicy == LimitPolicy.CAPACITY) {
            // The trigger test uses an integer percent of the limit. Adding 3 to a capacity of 20
            // gives 15, so with a trigger of 20 the quantity becomes 0 before rounding. A limit of
            // 0 skips the test.
            if (useTrigger
                    && column.getCap().or(0) != 0
                    && (newAdded * 100) / column.getCap().or(0) < rounding.getTrigger()) {
                newAdded = 0;
            }
        } else {
            if (useTrigger
                    && column.getPar().or(0) != 0
                    && (newAdded * 100) / column.getPar().or(0) < rounding.getTrigger()) {
                newAdded = 0;
            }
        }

        // Rounding is applied even when the trigger has already zeroed the quantity.
        return rounding.round(newAdded);
    }

    public static int roundForFlavour(List<ColumnEditModel> columns,
                                      ColumnEditModel column,
                                      LimitPolicy limitPolicy, boolean useTrigger) {
        int newAdded = 0;

        int totalNeeded = 0;
        int totalPar = 0;
        Product product = column.getProduct();
        Identity proIdentity = product.getIdentity();
        ProductFamily pdf = product.getProductFamily();
        // First pass counts only columns with the same product identity and a known inventory.
        // Each column's need is its limit minus inventory, plus spoiled and removed, floored at 0;
        // totalPar sums the limits, capacity or par by policy.
        for (ColumnEditModel item : columns) {
            if (item.getProduct().getIdentity().equals(proIdentity) && item.getInventory().isPresent()) {
                int thisNeeded;
                if (limitPolicy == LimitPolicy.CAPACITY) {
                    thisNeeded = item.getCap().or(0) - item.getInventory().get();
                    if (item.getSpoiled().isPresent())
                        thisNeeded += item.getSpoiled().get();
                    if (item.getRemoved().isPresent()) {
                        thisNeeded += item.getRemoved().get();
                    }
                    if (thisNeeded < 0) {
                        thisNeeded = 0;
                    }
                    totalPar += item.getCap().or(0);
                    totalNeeded += thisNeeded;
                } else {
                    thisNeeded = item.getPar().or(0) - item.getInventory().get();
                    if (item.getSpoiled().isPresent())
                        thisNeeded += item.getSpoiled().get();
                    if (item.getRemoved().isPresent()) {
                        thisNeeded += item.getRemoved().get();
                    }
                    if (thisNeeded < 0) {
                        thisNeeded = 0;
                    }
                    totalPar += item.getPar().or(0);
                    totalNeeded += thisNeeded;
                }
            }
        }
        Rounding rounding = pdf.getRounding();
        // Check if added is lower than trigger for flavour pdf
        if (useTrigger && totalPar != 0
                && (totalNeeded * 100) / totalPar < rounding.getTrigger()) {
            totalNeeded = 0;
        }
        totalNeeded = rounding.round(totalNeeded);

        int thisNeeded;
        // Second pass hands the rounded total out in list order. Each matching column takes at
        // most its own need, and its added value is overwritten. Unlike the first pass, a column
        // with no inventory counts it as 0 and still takes a share. Once the total reaches 0, the
        // remaining columns keep their current added value.
        for (ColumnEditModel item : columns) {
            if ((totalNeeded > 0) && item.getProduct().getIdentity().equals(proIdentity)) {
                if (limitPolicy == LimitPolicy.CAPACITY) {
                    thisNeeded = item.getCap().or(0) - item.getInventory().or(0);
                } else {
                    thisNeeded = item.getPar().or(0) - item.getInventory().or(0);
                }
                if (item.getSpoiled().isPresent())
                    thisNeeded += item.getSpoiled().get();
                if (item.getRemoved().isPresent()) {
                    thisNeeded += item.getRemoved().get();
                }
                if (thisNeeded < 0) {
                    thisNeeded = 0;
                }
                if (thisNeeded < totalNeeded) {
                    item.setAdded(Optional.of(thisNeeded));
                    totalNeeded -= thisNeeded;
                } else {
                    item.setAdded(Optional.of(totalNeeded));
                    totalNeeded = 0;
                }
                // If current edited item has been processed
                if (item.getRow() == column.getRow() && item.getColumn() == column.getColumn()) {
                    newAdded = item.getAdded().or(0);
                }
            }
        }

        // Any amount left after every matching column received its full need goes into the
        // returned value but into no column's added value. For example, if needs of 3 and 4 total
        // 7 and rounding yields 10, the 3 left over is added to the result.
        if (totalNeeded != 0) {
            // Count totalNeeded inside newAdded
            newAdded += totalNeeded;
        }
        return newAdded;
    }
}
