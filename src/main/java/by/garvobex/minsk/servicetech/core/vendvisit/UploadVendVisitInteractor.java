/*
 * Hands a vend visit to the send-data storage. What it hands over is the copy currently held in
 * vend visit storage, looked up by the visit's point-of-sale id and source id.
 */
package by.garvobex.minsk.servicetech.core.vendvisit;

import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import com.google.common.base.Optional;

public class UploadVendVisitInteractor {

    private final SendDataStorage mSendDataStorage;
    private final VendVisitStorage mVendVisitStorage;

    public UploadVendVisitInteractor(SendDataStorage sendDataStorage,
                                     VendVisitStorage vendVisitStorage) {
        mSendDataStorage = sendDataStorage;
        mVendVisitStorage = vendVisitStorage;
    }

    public void upload(VendVisit sourceVendVisit) {
        // A null or locked visit is ignored, so nothing is passed to send storage for it.
        if (sourceVendVisit == null || sourceVendVisit.isLocked()) {
            return;
        }

        // The stored copy, not the argument, is what gets queued, so changes made to the argument
        // but never saved are not included. If storage holds nothing for that key, nothing is
        // queued.
        final Optional<VendVisit> savedVendVisit = mVendVisitStorage.loadById(
                sourceVendVisit.getPosId(), sourceVendVisit.getPosSourceId());

        if (savedVendVisit.isPresent()) {
            mSendDataStorage.save(savedVendVisit.get());
        }
    }

}
