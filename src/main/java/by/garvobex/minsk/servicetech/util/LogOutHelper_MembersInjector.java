/*
 * Implements Dagger's MembersInjector for LogOutHelper, assigning each of its thirteen @Inject
 * fields from a matching Provider. The constructor, or the static create factory, stores one
 * provider per field. injectMembers then calls get() on every provider and writes the results
 * straight into the package-private fields. Adding, removing or retyping an injected field in
 * LogOutHelper needs the same change to the provider fields, the constructor, injectMembers and
 * create.
 */
package by.garvobex.minsk.servicetech.util;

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
import by.garvobex.minsk.servicetech.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogOutHelper_MembersInjector implements MembersInjector<LogOutHelper> {
  /**
   * Providers are held rather than their values, so each injectMembers call asks them again;
   * whether that returns a shared or a fresh object depends on how each provider is bound.
   */
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<DriverNoteStorage> mDriverNoteStorageProvider;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<SyncManager> mSyncManagerProvider;
  private final Provider<UserInfoStorage> mUserInfoStorageProvider;

  /**
   * Parameter order matches the field order, and each Provider has a distinct type argument, so
   * passing two in swapped slots fails to compile.
   */
  public LogOutHelper_MembersInjector(
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<DisplayRulesStorage> mDisplayRulesStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<SyncManager> mSyncManagerProvider,
      Provider<UserInfoStorage> mUserInfoStorageProvider) {
    // Java assert statements run only when assertions are enabled at runtime; otherwise a null
    // provider is accepted here and fails later with NullPointerException on get() in
    // injectMembers.
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mGetDataServiceStateStorageProvider != null;
    this.mGetDataServiceStateStorageProvider = mGetDataServiceStateStorageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mDriverNoteStorageProvider != null;
    this.mDriverNoteStorageProvider = mDriverNoteStorageProvider;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mGetDataServiceTempStorageProvider != null;
    this.mGetDataServiceTempStorageProvider = mGetDataServiceTempStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mSyncManagerProvider != null;
    this.mSyncManagerProvider = mSyncManagerProvider;
    assert mUserInfoStorageProvider != null;
    this.mUserInfoStorageProvider = mUserInfoStorageProvider;
  }

  /**
   * Assigns all thirteen fields of the given instance, overwriting any values it already holds.
   */
  @Override
  public void injectMembers(LogOutHelper instance) {
    // A null instance is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow LogOutHelper's field declaration order, which is also the order in which
    // the providers are called.
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mGetDataServiceStateStorage = mGetDataServiceStateStorageProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mDriverNoteStorage = mDriverNoteStorageProvider.get();
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();
    instance.mProductStorage = mProductStorageProvider.get();
    instance.mGetDataServiceTempStorage = mGetDataServiceTempStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    // LogOutHelper.logOut calls schedule() on this SyncManager as its last step.
    instance.mSyncManager = mSyncManagerProvider.get();
    instance.mUserInfoStorage = mUserInfoStorageProvider.get();
  }

  /**
   * Static factory taking the same thirteen providers in the same order as the constructor and
   * returning the result typed as MembersInjector<LogOutHelper>.
   */
  public static MembersInjector<LogOutHelper> create(
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<DisplayRulesStorage> mDisplayRulesStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<SyncManager> mSyncManagerProvider,
      Provider<UserInfoStorage> mUserInfoStorageProvider) {  
      return new LogOutHelper_MembersInjector(
          mLoginInfoStorageProvider,
          mServiceDayStorageProvider,
          mGetDataServiceStateStorageProvider,
          mVendVisitStorageProvider,
          mDriverNoteStorageProvider,
          mScheduleStorageProvider,
          mSettingsStorageProvider,
          mDisplayRulesStorageProvider,
          mProductStorageProvider,
          mGetDataServiceTempStorageProvider,
          mSendDataStorageProvider,
          mSyncManagerProvider,
          mUserInfoStorageProvider);
  }
}
