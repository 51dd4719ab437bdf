/*
 * Declares lookup of a PointOfSale by its id together with its source id.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.PointOfSale;

public interface PointOfSaleProvider {
    PointOfSale loadById(int posId, int posSourceId);
}
