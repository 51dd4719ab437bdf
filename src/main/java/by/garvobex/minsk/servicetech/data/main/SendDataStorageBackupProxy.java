/*
 * Wraps two SendDataStorage instances, a primary (the locking proxy) and a backup. Record writes
 * for visits, driver notes, POS exceptions, debug data, DEX debug data and start and end of day go
 * to the primary first, then to the backup. Settings-and-rules saves go only to the primary.
 * Emptiness checks, bundle reads, send-session closing and clearing touch only the primary, and
 * this class never reads or clears the backup.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.view.Rules;

import java.util.UUID;

import org.joda.time.DateTime;

public class SendDataStorageBackupProxy implements SendDataStorage {

    /**
     * Receives every call; the queue state seen by callers comes only from this storage.
     */
    private final SendDataStorage mSendDataStorageLockingProxy;
    /**
     * Receives copies of record writes only and is never queried through this class.
     */
    private final SendDataStorage mSendDataBackupStorage;



    public SendDataStorageBackupProxy(
            SendDataStorage sendDataStorageLockingProxy,
            SendDataStorage sendDataBackupStorage) {
        mSendDataStorageLockingProxy = sendDataStorageLockingProxy;
        mSendDataBackupStorage = sendDataBackupStorage;
    }



    @Override
    public void save(VendVisit vendVisit) {
        // The primary goes first; if it throws, the backup write is skipped, so this call never
        // leaves a record only in the backup.
        mSendDataStorageLockingProxy.save(vendVisit);
        mSendDataBackupStorage.save(vendVisit);
    }

    @Override
    public void save(Settings settings, Rules rules) {
        // Settings and rules are not copied to the backup, unlike every other save here.
        mSendDataStorageLockingProxy.save(settings, rules);
    }

    @Override
    public void saveEndOfDay(DateTime endOfDay) {
        mSendDataStorageLockingProxy.saveEndOfDay(endOfDay);
        mSendDataBackupStorage.saveEndOfDay(endOfDay);
    }

    @Override
    public void save(DriverNote driverNote) {
        mSendDataStorageLockingProxy.save(driverNote);
        mSendDataBackupStorage.save(driverNote);
    }

    @Override
    public void save(PosException posException) {
        mSendDataStorageLockingProxy.save(posException);
        mSendDataBackupStorage.save(posException);
    }

    @Override
    public void save(DebugData debugData) {
        mSendDataStorageLockingProxy.save(debugData);
        mSendDataBackupStorage.save(debugData);
    }

    @Override
    public void saveStartOfDay(DateTime startOfDay) {
        mSendDataStorageLockingProxy.saveStartOfDay(startOfDay);
        mSendDataBackupStorage.saveStartOfDay(startOfDay);
    }

    @Override
    public void save(DexDebugData dexDebugData) {
        mSendDataStorageLockingProxy.save(dexDebugData);
        mSendDataBackupStorage.save(dexDebugData);
    }

    @Override
    public boolean isEmpty() {
        // Only the primary's pending records count; backup contents affect neither isEmpty,
        // getBundle nor closeSendSession.
        return mSendDataStorageLockingProxy.isEmpty();
    }

    @Override
    public SendDataBundle getBundle() {
        return mSendDataStorageLockingProxy.getBundle();
    }

    @Override
    public void closeSendSession(UUID sendId) {
        mSendDataStorageLockingProxy.closeSendSession(sendId);
    }

    @Override
    public void clear() {
        // Clears the primary only; backed-up records remain wherever the backup keeps them.
        mSendDataStorageLockingProxy.clear();
    }
}
