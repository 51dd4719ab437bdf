/*
 * An Android service that, for one vend visit identified by an id and a source id, hands the visit
 * to SendDataStorage once it qualifies. Static helpers start the service with a "set_timer" or
 * "cancel_timer" action plus both ids. uploadAndLock overrides the inherited hook: it reads the
 * visit from VendVisitStorage and checks it before saving.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.common.base.Optional;

import javax.inject.Inject;

public class VvsLockService extends BaseLockService {

    private static final String TAG = VvsLockService.class.getSimpleName();

    @Inject
    SendDataStorage mSendDataStorage;
    @Inject
    VendVisitStorage mVendVisitStorage;

    public VvsLockService() {
        super("VvsLockService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must follow super.onCreate and come before any uploadAndLock call, since both
        // storage fields stay null until then.
        Injector.getComponent().inject(this);
    }

    @Override
    protected void uploadAndLock(int posId, int posSourceId) {
        Log.d(TAG, "uploadAndLock, vvsId=" + posId + ", vvsSourceId" + posSourceId);

        Optional<VendVisit> optVvs = mVendVisitStorage.loadById(posId, posSourceId);

        if (optVvs.isPresent()) {
            VendVisit vvs = optVvs.get();
            boolean isProcessed = vvs.isServiced() || vvs.isCollected();

            boolean isNone = vvs.isNone();

            // Example: a visit that is serviced but not collected, not marked none and not locked
            // is saved. A locked or none visit is skipped even if it is serviced. A visit that is
            // not found does nothing.
            boolean shouldBeSent = isProcessed && !isNone && !vvs.isLocked();

            if (shouldBeSent) {
                mSendDataStorage.save(vvs);
            }
        }
    }

    public static void startTimer(Context ctx, int posId, int posSourceId) {
        startForAction(ctx, "set_timer", posId, posSourceId);
    }

    public static void cancelTimer(Context ctx, int posId, int posSourceId) {
        startForAction(ctx, "cancel_timer", posId, posSourceId);
    }

    private static void startForAction(Context ctx, String action, int posId, int posSourceId) {
        Intent i = new Intent(ctx, VvsLockService.class);
        i.putExtra("pos_id", posId);
        i.putExtra("pos_source_id", posSourceId);
        i.setAction(action);
        ctx.startService(i);
    }
}
