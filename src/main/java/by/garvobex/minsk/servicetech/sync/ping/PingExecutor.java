package by.garvobex.minsk.servicetech.sync.ping;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.sqlite.RouteDriverSQLiteHelper;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.json.ResetScheduleRequest;
import by.garvobex.minsk.servicetech.network.ping.PingResponse;
import by.garvobex.minsk.servicetech.network.ping.SyncForCommand;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploadService;
import by.garvobex.minsk.servicetech.util.LogOutHelper;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;

import javax.inject.Inject;

/**
 * Sends one ping and carries out the commands of the answer: reset the schedule for the given
 * credentials and date, wipe the local database, or upload the raw database. Network errors
 * propagate to the caller.
 */
public class PingExecutor {

    private final Context mContext;

    @Inject
    WebServiceClient mWebServiceClient;
    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    RequestFactory mRequestFactory;
    @Inject
    SQLiteHelperFactory mSQLiteHelperFactory;

    private PingExecutor(Context context) {
        mContext = context;
    }

    public static PingExecutor getInstance(Context context) {
        PingExecutor instance = new PingExecutor(context);
        Injector.getComponent().inject(instance);
        return instance;
    }

    public void ping() {
        PingResponse response = mWebServiceClient.ping(mRequestFactory.makeServiceRequest());
        if (response.needSyncFor()) {
            resetSchedule(response.getSyncForCommand());
        }
        if (response.needResetDevice()) {
            resetDevice();
        }
        if (response.needSendDb()) {
            sendDb();
        }
    }

    /**
     * The command names login, password and date; the operator is the logged-in one.
     */
    private void resetSchedule(SyncForCommand command) {
        String operator = mLoginInfoStorage.load().getOperator();
        ResetScheduleRequest request = mRequestFactory.makeResetScheduleRequest(
                command.getLogin(), command.getPassword(), operator, command.getScheduleDate());
        mWebServiceClient.resetSchedule(request);
    }

    /**
     * Versions below 14 take the helper's drop-and-create path, which leaves a freshly created
     * database; the log out then clears what the storages hold in memory and cancels sync.
     */
    private void resetDevice() {
        SQLiteOpenHelper helper = mSQLiteHelperFactory.getHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            helper.onUpgrade(db, 0, RouteDriverSQLiteHelper.DATABASE_VERSION);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        LogOutHelper.getInstance().logOut(mContext, true);
    }

    private void sendDb() {
        OneoffTask task = new OneoffTask.Builder()
                .setService(RawDataUploadService.class)
                .setTag(RawDataUploadService.TAG)
                .setExecutionWindow(0, 30)
                .build();
        GcmNetworkManager.getInstance(mContext).schedule(task);
    }
}
