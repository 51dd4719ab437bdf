/*
 * Injects a LocationActivity. The supertype injector fills the RdmToolbarActivity members first.
 * Then five fields receive the schedule, vend-visit and display-rules storages, the summary
 * provider and the event bus from their providers. The static create method builds the same object
 * as the constructor, and one instance can inject any number of activities.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<SummaryProvider> mSummaryProvider;
  private final Provider<Bus> mBusProvider;

  public LocationActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<SummaryProvider> mSummaryProvider, Provider<Bus> mBusProvider) {  
    // The null checks are asserts, so with assertions disabled a null provider is found only when
    // injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
    assert mSummaryProvider != null;
    this.mSummaryProvider = mSummaryProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(LocationActivity instance) {  
    if (instance == null) {
      // A null activity fails before any provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, and the subclass fields follow in the order the
    // providers are listed.
    supertypeInjector.injectMembers(instance);
    // Each get() runs on every injection, so an unscoped binding yields new objects per activity
    // while a scoped one returns its shared instance.
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();
    instance.mSummaryProvider = mSummaryProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<LocationActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<ScheduleStorage> mScheduleStorageProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<SummaryProvider> mSummaryProvider, Provider<Bus> mBusProvider) {  
      return new LocationActivity_MembersInjector(supertypeInjector, mScheduleStorageProvider, mVendVisitStorageProvider, mDisplayRulesStorageProvider, mSummaryProvider, mBusProvider);
  }
}
