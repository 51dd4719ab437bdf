package by.garvobex.minsk.servicetech.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.garvobex.minsk.servicetech.injection.Injector;

import javax.inject.Inject;

/**
 * Schedules the sync tasks again after the device boots; SyncManager cancels them if nobody is
 * logged in.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Inject
    SyncManager mSyncManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Injector.getComponent().inject(this);
            mSyncManager.schedule();
        }
    }
}
