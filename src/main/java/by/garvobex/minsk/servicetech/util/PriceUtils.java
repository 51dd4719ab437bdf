/*
 * Decides whether a column's dex price should be shown. That is false for a null column or one
 * with no dex price, and true when the price is missing or differs.
 */
package by.garvobex.minsk.servicetech.util;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;

import java.math.BigDecimal;

public class PriceUtils {
    public static boolean isShowDexPrice(ColumnEditModel columnEditModel) {
        boolean isShowDexPrice = false;

        if (columnEditModel != null && columnEditModel.getDexPrice().isPresent()) {
            // Both prices are scaled to hundredths and truncated by intValue, so only whole
            // hundredths are compared: 1.234 and 1.23 both become 123 and count as equal.
            int dexPrice = columnEditModel.getDexPrice().get().multiply(new BigDecimal(100)).intValue();
            if (columnEditModel.getPrice().isPresent()) {
                int price = columnEditModel.getPrice().get().multiply(new BigDecimal(100)).intValue();
                isShowDexPrice = (dexPrice != price);
            } else { // Price column is empty
                isShowDexPrice = true;
            }
        }

        return isShowDexPrice;
    }
}
