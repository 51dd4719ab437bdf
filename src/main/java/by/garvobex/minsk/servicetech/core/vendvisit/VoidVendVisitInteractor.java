/*
 * Marks a vend visit as voided and passes it on. voidAndUpload builds a voided copy, saves it to
 * vend visit storage, reloads it by point-of-sale id and source id, and hands the reloaded copy to
 * the send-data storage. The save comes before the lookup, so the lookup runs against storage that
 * already holds the voided copy.
 */
package by.garvobex.minsk.servicetech.core.vendvisit;

import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import com.google.common.base.Optional;

public class VoidVendVisitInteractor {

    private final SendDataStorage mSendDataStorage;
    private final VendVisitStorage mVendVisitStorage;

    public VoidVendVisitInteractor(SendDataStorage sendDataStorage,
                                   VendVisitStorage vendVisitStorage) {
        mSendDataStorage = sendDataStorage;
        mVendVisitStorage = vendVisitStorage;
    }

    public void voidAndUpload(VendVisit sourceVendVisit) {
        // A null visit is ignored. Unlike in the upload interactor, locked visits are not skipped
        // here.
        if (sourceVendVisit == null) {
            return;
        }
        final VendVisit vendVisit = voidImpl(sourceVendVisit);

        mVendVisitStorage.save(vendVisit);

        final Optional<VendVisit> savedVendVisit = mVendVisitStorage.loadById(
                vendVisit.getPosId(), vendVisit.getPosSourceId());

        // If the lookup finds nothing, the voided copy stays saved locally but is not queued for
        // sending.
        if (savedVendVisit.isPresent()) {
            mSendDataStorage.save(savedVendVisit.get());
        }
    }

    /**
     * Copies every argument from the source in constructor order except two: the voided flag is
     * forced to true, and the argument before the create time is passed as absent. Arguments are
     * positional, so any change to the VendVisit constructor's parameter order must be mirrored
     * here.
     */
    private VendVisit voidImpl(VendVisit vvs) {
        return new VendVisit(
                vvs.getVvsUniqueId(), vvs.getPosId(), vvs.getPosSourceId(), vvs.getBagNum(),
                /*isNone*/ vvs.isNone(), /*isServiced*/vvs.isServiced(),
                vvs.isCollected(),/*refund*/vvs.getRefund(), vvs.getChange(),
                vvs.getMeters(), vvs.getVvsItems(), vvs.getServiceTime(),
                /*isInventoried*/ vvs.isInventoried(),/*isVirtual*/ vvs.isVirtual(),
                /*dexTimeUtc*/ vvs.getDexTimeUtc(), vvs.getRawDex(), vvs.getLatitude(),
                vvs.getLongitude(), vvs.isLocked(), /*voided*/ true,
                Optional.absent(), vvs.getCreateTime());
    }
}
