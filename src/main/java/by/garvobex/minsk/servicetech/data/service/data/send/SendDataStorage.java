/*
 * Contract for a store of data waiting to be uploaded. Its save methods take day boundaries,
 * settings with their rules, and individual records, and getBundle gathers the stored data into
 * one SendDataBundle. isEmpty and clear report on the store and reset it.
 */
package by.garvobex.minsk.servicetech.data.service.data.send;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.view.Rules;

import java.util.UUID;

import org.joda.time.DateTime;

public interface SendDataStorage {

    void saveStartOfDay(DateTime dateTime);

    void saveEndOfDay(DateTime endTime);

    void save(Settings settings, Rules rules);

    void save(DriverNote driverNote);

    void save(DexDebugData data);

    void save(PosException exception);

    void save(VendVisit vendVisit);

    void save(DebugData debugData);

    /**
     * Takes a send session UUID, the same type that a SendDataBundle carries as its session id.
     */
    void closeSendSession(UUID sessionId);

    SendDataBundle getBundle();

    boolean isEmpty();

    void clear();
}
