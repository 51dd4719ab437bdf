/*
 * Contract for a store that records statistics from saved vend visits, returns them as one
 * snapshot and can be cleared.
 */
package by.garvobex.minsk.servicetech.data.service.data.send;

import by.garvobex.minsk.servicetech.data.entity.SendDataStatistic;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;

public interface SendDataStatisticStorage {
    void clear();

    void save(VendVisit vendVisit);

    SendDataStatistic get();
}
