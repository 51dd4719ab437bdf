/*
 * Wraps another SendDataStorage and forwards every call to it unchanged, adding one side step: a
 * saved VendVisit is first recorded in the SendDataStatisticStorage. No other save, query or
 * session call touches the statistic storage, so emptiness, bundles, session closing and clearing
 * reflect only the wrapped storage. Both collaborators are supplied through the constructor and
 * kept for the object's lifetime.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.view.Rules;

import java.util.UUID;

import org.joda.time.DateTime;

public class SendDataStorageStatisticProxy implements SendDataStorage {

    /**
     * Receives every call; all results returned by this class come from here.
     */
    private final SendDataStorage mSendDataStorageBackupProxy;
    /**
     * Written to only by save(VendVisit); never read by this class.
     */
    private final SendDataStatisticStorage mSendDataStatisticStorage;

    public SendDataStorageStatisticProxy(SendDataStorage sendDataStorageBackupProxy, SendDataStatisticStorage sendDataStatisticStorage) {
        mSendDataStorageBackupProxy = sendDataStorageBackupProxy;
        mSendDataStatisticStorage = sendDataStatisticStorage;
    }

    @Override
    public void save(VendVisit vendVisit) {
        // Statistics are recorded before the visit is handed on, so if this call throws, the
        // wrapped storage never receives the visit.
        mSendDataStatisticStorage.save(vendVisit);
        mSendDataStorageBackupProxy.save(vendVisit);
    }

    @Override
    public void save(Settings settings, Rules rules) {
        mSendDataStorageBackupProxy.save(settings, rules);
    }

    @Override
    public void saveEndOfDay(DateTime dateTime) {
        mSendDataStorageBackupProxy.saveEndOfDay(dateTime);
    }

    @Override
    public void save(DriverNote driverNote) {
        mSendDataStorageBackupProxy.save(driverNote);
    }

    @Override
    public void save(PosException posException) {
        mSendDataStorageBackupProxy.save(posException);
    }

    @Override
    public void save(DebugData debugData) {
        mSendDataStorageBackupProxy.save(debugData);
    }

    @Override
    public void saveStartOfDay(DateTime dateTime) {
        mSendDataStorageBackupProxy.saveStartOfDay(dateTime);
    }

    @Override
    public void save(DexDebugData dexDebugData) {
        mSendDataStorageBackupProxy.save(dexDebugData);
    }

    @Override
    public boolean isEmpty() {
        // Ignores the statistic storage, so recorded statistics never make the queue look
        // non-empty.
        return mSendDataStorageBackupProxy.isEmpty();
    }

    @Override
    public SendDataBundle getBundle() {
        return mSendDataStorageBackupProxy.getBundle();
    }

    @Override
    public void closeSendSession(UUID closeSessionUuid) {
        mSendDataStorageBackupProxy.closeSendSession(closeSessionUuid);
    }

    @Override
    public void clear() {
        // Clears only the wrapped storage; recorded statistics are left in place.
        mSendDataStorageBackupProxy.clear();
    }
}
