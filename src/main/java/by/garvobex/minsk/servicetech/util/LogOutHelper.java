/*
 * Logs the user out by wiping locally stored working data and updating the saved login state.
 * getInstance builds a helper and fills its storage fields through the app's injector. logOut then
 * clears the main and outgoing-send storages, resets the service day, saves the login info either
 * logged out or with its operator reset, asks GetDataService to shut down and schedules a sync, in
 * that order.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.sync.SyncManager;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService;

import javax.inject.Inject;

public class LogOutHelper {

    /**
     * Package-private so LogOutHelper_MembersInjector in the same package can assign it; every
     * field stays null until getInstance injects them.
     */
    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;
    @Inject
    GetDataServiceStateStorage mGetDataServiceStateStorage;
    @Inject
    VendVisitStorage mVendVisitStorage;
    @Inject
    DriverNoteStorage mDriverNoteStorage;
    @Inject
    ScheduleStorage mScheduleStorage;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    DisplayRulesStorage mDisplayRulesStorage;
    @Inject
    ProductStorage mProductStorage;
    @Inject
    GetDataServiceTempStorage mGetDataServiceTempStorage;
    @Inject
    SendDataStorage mSendDataStorage;
    @Inject
    SyncManager mSyncManager;
    @Inject
    UserInfoStorage mUserInfoStorage;

    /**
     * Returns a new, injected instance on each call; the private constructor keeps callers from
     * obtaining one that skips injection.
     */
    public static LogOutHelper getInstance() {
        LogOutHelper logOutHandler = new LogOutHelper();
        Injector.getComponent().inject(logOutHandler);
        return logOutHandler;
    }

    private LogOutHelper() {}

    public void logOut(Context context) {
        logOut(context, false);
    }

    public void logOut(Context context, boolean resetOperator) {
        clearMainData();
        clearSendData();
        // The service day is overwritten with ServiceDay.unset() rather than cleared.
        mServiceDayStorage.save(ServiceDay.unset());
        LoginInfo loginInfo = mLoginInfoStorage.load();
        // resetOperator selects LoginInfo.resetOperator() instead of LoginInfo.logOut(); either
        // result replaces the stored info.
        if (resetOperator) {
            loginInfo = loginInfo.resetOperator();
        } else {
            loginInfo = loginInfo.logOut();
        }

        mLoginInfoStorage.save(loginInfo);
        // Runs only after all the storage changes above, so the shutdown request and the scheduled
        // sync both come after local state has been reset.
        context.startService(GetDataService.getShutdownIntent(context));
        mSyncManager.schedule();
    }

    /**
     * Clears eight storages; login info and service day are absent here because logOut rewrites
     * them instead.
     */
    private void clearMainData() {
        mVendVisitStorage.clear();
        mDriverNoteStorage.clear();
        mScheduleStorage.clear();
        mSettingsStorage.clear();
        mDisplayRulesStorage.clear();
        mProductStorage.clear();
        mUserInfoStorage.clear();
        mGetDataServiceTempStorage.clear();
    }

    private void clearSendData() {
        mSendDataStorage.clear();
    }
}
