/*
 * Lock service for driver notes. Its static helpers start it with set_timer or cancel_timer for a
 * note's id pair. When the alarm fires, it loads that note and, if the note is not locked yet,
 * hands it to SendDataStorage.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.common.base.Optional;

import javax.inject.Inject;

public class DriverNoteLockService extends BaseLockService {
    private static final String TAG = DriverNoteLockService.class.getSimpleName();

    @Inject
    DriverNoteStorage mDriverNoteStorage;
    @Inject
    SendDataStorage mSendDataStorage;

    public DriverNoteLockService() {
        super("DriverNoteLockService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base onCreate, which injects the base fields and gets AlarmManager. This
        // call fills the note storage and send-data storage.
        Injector.getComponent().inject(this);
    }

    @Override
    protected void uploadAndLock(int vvsId, int vvsSourceId) {
        Log.d(TAG, "uploadAndLock, vvsId="+vvsId+", vvsSourceId"+vvsSourceId);
        Optional<DriverNote> note = mDriverNoteStorage.load(vvsId, vvsSourceId);
        // An absent note, or one already locked, is skipped, so a fired alarm does not queue it.
        if(note.isPresent() && !note.get().isLocked()) {
            mSendDataStorage.save(note.get());
        }
    }

    public static void startTimer(Context context, int vvsId, int vvsSourceId) {
        startForAction(context, "set_timer", vvsId, vvsSourceId);
    }

    public static void cancelTimer(Context context, int vvsId, int vvsSourceId) {
        startForAction(context, "cancel_timer", vvsId, vvsSourceId);
    }

    /**
     * The action strings and extra keys here are literals that must match the protected constants
     * in BaseLockService. Otherwise onHandleIntent ignores the intent or reads 0 for the ids.
     */
    private static void startForAction(Context context, String action, int vvsId, int vvsSourceId) {
        Intent intent = new Intent(context, DriverNoteLockService.class);
        intent.putExtra("pos_id", vvsId);
        intent.putExtra("pos_source_id", vvsSourceId);
        intent.setAction(action);
        context.startService(intent);

    }

}
