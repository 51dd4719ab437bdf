/*
 * Closes the current service day. It queues unsent driver notes and the unsent vend visits that
 * carry data into the send-data storage, then ends the stored service day and records its end
 * time. Finally it runs the uploader and reports whether the upload succeeded. getInstance
 * field-injects the storages, so an instance built without it would have them null.
 */
package by.garvobex.minsk.servicetech.sync;

import android.util.Log;

import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.senddata.Uploader;

import javax.inject.Inject;

public class EodProcessor {

    private static final String TAG = EodProcessor.class.getSimpleName();

    @Inject
    ServiceDayStorage mServiceDayStorage;

    @Inject
    SendDataStorage mSendDataStorage;

    @Inject
    VendVisitStorage mVendVisitStorage;

    @Inject
    DriverNoteStorage mDriverNoteStorage;

    @Inject
    PointOfSaleProvider mPointOfSaleProvider;

    private EodProcessor() {

    }

    /**
     * Builds and injects a fresh instance on each call; nothing is cached.
     */
    public static EodProcessor getInstance() {
        EodProcessor instance = new EodProcessor();
        Injector.getComponent().inject(instance);
        return instance;
    }

    public boolean process() {
        boolean upload = false;
        try {
            Iterable<VendVisit> virtualVendVisits = mVendVisitStorage.getUnsent();
            for (VendVisit vvs : virtualVendVisits) {
                // Visits marked none are never queued. Virtual visits are queued only when they
                // differ from a blank visit for their point of sale.
                if (vvs.isNone())
                    continue;
                if (vvs.isVirtual() && !isVvsChanged(vvs))
                    continue;
                mSendDataStorage.save(vvs);
            }

            Iterable<DriverNote> driverNotes = mDriverNoteStorage.getUnsent();
            for (DriverNote driverNote : driverNotes) {
                mSendDataStorage.save(driverNote);
            }

            // Runs after queueing, so a failure in any earlier step leaves the day not ended.
            ServiceDay endedDay = mServiceDayStorage.load().end();

            mSendDataStorage.saveEndOfDay(endedDay.getEndDateTime());

            Uploader uploader = Uploader.getInstance();
            upload = uploader.upload();

        } catch (Exception ex) {
            // Any failure is only logged and the method returns false. Steps already done, such as
            // records already queued, are not undone.
            Log.d(TAG, ex.getMessage(), ex);
        }

        return upload;
    }

    /**
     * Builds two edit models from the same point of sale, fills one with the visit, and compares
     * their columns. Equal columns mean the visit adds nothing to a blank one.
     */
    private boolean isVvsChanged(VendVisit vvs) {
        PointOfSale pos = mPointOfSaleProvider.loadById(vvs.getPosId(), vvs.getPosSourceId());
        VendVisitEditModel virtualEditModel = VendVisitEditModel.of(pos);
        virtualEditModel.updateWith(vvs);
        VendVisitEditModel blankEditModel = VendVisitEditModel.of(pos);
        return !virtualEditModel.getColumns().equals(blankEditModel.getColumns());
    }

}
