/*
 * Fills a RouteActivity. The RdmToolbarActivity injector first sets the inherited members, then
 * each provider supplies one storage field or the bus. The providers are kept for the injector's
 * lifetime and asked again on every injectMembers call, so one injector can fill several activity
 * instances.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteActivity_MembersInjector implements MembersInjector<RouteActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider;
  private final Provider<Bus> mBusProvider;

  /**
   * The parameter order must match the create method's. The asserts only act when Java assertions
   * are enabled; otherwise a null provider shows up later, as a NullPointerException inside
   * injectMembers.
   */
  public RouteActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider, Provider<Bus> mBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mSendDataStatisticStorageProvider != null;
    this.mSendDataStatisticStorageProvider = mSendDataStatisticStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(RouteActivity instance) {
    // Rejecting null up front stops the injection before any field is touched, with a message that
    // names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs first, so inherited members are in place before the six
    // subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each field gets its own get call per injection. Whether two activities end up sharing one
    // storage object depends on the binding behind the provider, not on this class.
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mSendDataStatisticStorage = mSendDataStatisticStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * This only forwards to the constructor, with the same arguments in the same order.
   */
  public static MembersInjector<RouteActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<SendDataStatisticStorage> mSendDataStatisticStorageProvider, Provider<Bus> mBusProvider) {
    return new RouteActivity_MembersInjector(supertypeInjector, mScheduleStorageProvider, mDisplayRulesStorageProvider, mServiceDayStorageProvider, mSendDataStorageProvider, mSendDataStatisticStorageProvider, mBusProvider);
  }
}
