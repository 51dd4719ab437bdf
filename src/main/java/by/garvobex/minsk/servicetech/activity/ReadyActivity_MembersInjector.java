/*
 * Fills ReadyActivity's @Inject fields from Dagger providers. The constructor, or the static
 * create factory, stores one MembersInjector for RdmToolbarActivity plus one Provider per injected
 * field. injectMembers runs the parent injector on the instance, then assigns each of the nine
 * fields from its provider's get(). Nothing here caches values, so whether two activities share a
 * storage object depends on how each provider is scoped.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides its providers, so one instance can inject any number of activities.
 */
public final class ReadyActivity_MembersInjector implements MembersInjector<ReadyActivity> {
  /**
   * Handles the fields declared in RdmToolbarActivity, which this class does not assign itself.
   */
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<SendQueueStateProvider> mSendQueueStateProvider;
  private final Provider<ChangeDayServiceStateStorage> mChangeDayServiceStateStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;
  private final Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider;
  private final Provider<Bus> mBusProvider;

  /**
   * The arguments map one-to-one onto the fields, and create passes them positionally in this same
   * order.
   */
  public ReadyActivity_MembersInjector(
      MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<SendQueueStateProvider> mSendQueueStateProvider,
      Provider<ChangeDayServiceStateStorage> mChangeDayServiceStateStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider,
      Provider<Bus> mBusProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later in injectMembers with a NullPointerException.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mSendQueueStateProvider != null;
    this.mSendQueueStateProvider = mSendQueueStateProvider;
    assert mChangeDayServiceStateStorageProvider != null;
    this.mChangeDayServiceStateStorageProvider = mChangeDayServiceStateStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
    assert mSendDataStatisticStorageProvider != null;
    this.mSendDataStatisticStorageProvider = mSendDataStatisticStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(ReadyActivity instance) {
    // A null activity is rejected here, before the parent injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each get() is called once per injection and its result is assigned without checks, so a
    // provider returning null leaves that field null.
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mSendQueueStateProvider = mSendQueueStateProvider.get();
    instance.mChangeDayServiceStateStorage = mChangeDayServiceStateStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mSendDataStatisticStorage = mSendDataStatisticStorageProvider.get();
    // The bus is assigned last; no assignment here reads another field, so the order does not
    // change the result.
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor and doing
   * nothing beyond calling it.
   */
  public static MembersInjector<ReadyActivity> create(
      MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<SendQueueStateProvider> mSendQueueStateProvider,
      Provider<ChangeDayServiceStateStorage> mChangeDayServiceStateStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider,
      Provider<Bus> mBusProvider) {  
    return new ReadyActivity_MembersInjector(
        supertypeInjector,
        mServiceDayStorageProvider,
        mSendQueueStateProvider,
        mChangeDayServiceStateStorageProvider,
        mSettingsStorageProvider,
        mLoginInfoStorageProvider,
        mSendDataStorageProvider,
        mErrorReporterProvider,
        mSendDataStatisticStorageProvider,
        mBusProvider);
  }
}
