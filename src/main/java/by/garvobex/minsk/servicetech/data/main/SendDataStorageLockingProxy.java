/*
 * Forwards every SendDataStorage call to a wrapped storage, and for vend visits and driver notes
 * also writes a locked copy to the matching local storage. The copy is rebuilt through the
 * constructor with the locking flag set to true and its Optional argument set to absent, so the
 * caller's object is not changed. The wrapped storage gets the original first, so if that write
 * throws, no local copy is made.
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

import com.google.common.base.Optional;

import java.util.UUID;

import org.joda.time.DateTime;

public class SendDataStorageLockingProxy implements SendDataStorage {

    /**
     * The storage all calls are forwarded to; it holds the unlocked originals.
     */
    private final SendDataStorage mSendDataStorage;
    /**
     * Local visit storage that receives only the locked copies made by lock.
     */
    private final VendVisitStorage mVvsStorage;
    /**
     * Local driver-note storage that receives only the locked copies.
     */
    private final DriverNoteStorage mDriverNoteStorage;



    public SendDataStorageLockingProxy(
            SendDataStorage sendDataStorage,
            VendVisitStorage vvsStorage,
            DriverNoteStorage driverNoteStorage) {
        mSendDataStorage = sendDataStorage;
        mVvsStorage = vvsStorage;
        mDriverNoteStorage = driverNoteStorage;
    }



    @Override
    public void save(VendVisit vendVisit) {
        mSendDataStorage.save(vendVisit);
        // The local storage gets the locked copy rather than the argument. Its record differs from
        // the queued one in the flag and in the Optional, which is reset to absent.
        mVvsStorage.save(lock(vendVisit));
    }

    /**
     * Arguments follow VendVisit's constructor order. A value added to VendVisit must also be
     * passed here, or the local copy will not carry it.
     */
    private VendVisit lock(VendVisit vvs) {
        return new VendVisit(
                vvs.getVvsUniqueId(),
                vvs.getPosId(),
                vvs.getPosSourceId(),
                vvs.getBagNum(),
                vvs.isNone(),
                vvs.isServiced(),
                vvs.isCollected(),
                vvs.getRefund(),
                vvs.getChange(),
                vvs.getMeters(),
                vvs.getVvsItems(),
                vvs.getServiceTime(),
                vvs.isInventoried(),
                vvs.isVirtual(),
                vvs.getDexTimeUtc(),
                vvs.getRawDex(),
                vvs.getLatitude(),
                vvs.getLongitude(),
                true, // here we set the flag
                vvs.isVoided(),
                Optional.absent(),
                vvs.getCreateTime());
    }

    /**
     * Only visits and driver notes get a local locked copy; every other record passes straight
     * through.
     */
    @Override
    public void save(Settings settings, Rules displayRules) {
        mSendDataStorage.save(settings, displayRules);
    }

    @Override
    public void saveEndOfDay(DateTime endOfDay) {
        mSendDataStorage.saveEndOfDay(endOfDay);
    }

    @Override
    public void save(DriverNote driverNote) {
        mSendDataStorage.save(driverNote);
        mDriverNoteStorage.save(lock(driverNote));
    }

    /**
     * Same rebuild as the visit lock: the arguments must match DriverNote's constructor order, the
     * flag is forced to true, and the Optional is reset to absent.
     */
    private DriverNote lock(DriverNote driverNote) {
        return new DriverNote(
                driverNote.getPointOfSale(),
                driverNote.getLocation(),
                driverNote.getCustomer(),
                driverNote.getRteId(),
                driverNote.getRteSourceId(),
                driverNote.getNote(),
                driverNote.getDateTime(),
                true, // here we set the flag
                Optional.absent());
    }

    @Override
    public void save(PosException posException) {
        mSendDataStorage.save(posException);
    }

    @Override
    public void save(DebugData debugData) {
        mSendDataStorage.save(debugData);
    }

    @Override
    public void saveStartOfDay(DateTime startOfDay) {
        mSendDataStorage.saveStartOfDay(startOfDay);
    }

    @Override
    public void save(DexDebugData dexDebugData) {
        mSendDataStorage.save(dexDebugData);
    }

    /**
     * Queue queries see only the wrapped storage; the local visit and note copies play no part in
     * them.
     */
    @Override
    public boolean isEmpty() {
        return mSendDataStorage.isEmpty();
    }

    @Override
    public SendDataBundle getBundle() {
        return mSendDataStorage.getBundle();
    }

    @Override
    public void closeSendSession(UUID sendId) {
        mSendDataStorage.closeSendSession(sendId);
    }

    @Override
    public void clear() {
        // Clears only the wrapped storage; the locked copies in the local visit and note storages
        // are left in place.
        mSendDataStorage.clear();
    }
}
