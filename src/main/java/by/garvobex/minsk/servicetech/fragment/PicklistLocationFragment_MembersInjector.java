/*
 * Fills a PicklistLocationFragment's schedule storage, vend-visit storage and event bus from
 * Dagger providers, after first delegating to the injector for the Fragment supertype. The
 * constructor and the static create factory take identical arguments and only store them.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicklistLocationFragment_MembersInjector
    implements MembersInjector<PicklistLocationFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<Bus> mBusProvider;

  public PicklistLocationFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<Bus> mBusProvider) {
    // These are Java asserts, so they only reject null when assertions are enabled; otherwise the
    // reference is stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(PicklistLocationFragment instance) {
    // An explicit check means a null target fails at once, with a clear message, rather than
    // inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so members declared on Fragment are set before the three subclass
    // fields.
    supertypeInjector.injectMembers(instance);
    // get is called again on every injection, so each fragment instance receives whatever the
    // provider hands out, shared or new depending on its scope.
    instance.mScheduleStorage = mScheduleStorageProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<PicklistLocationFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<Bus> mBusProvider) {
    return new PicklistLocationFragment_MembersInjector(supertypeInjector, mScheduleStorageProvider, mVendVisitStorageProvider, mBusProvider);
  }
}
