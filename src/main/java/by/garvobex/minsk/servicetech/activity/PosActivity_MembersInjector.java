/*
 * Fills the injected fields of PosActivity. The injector holds one provider per field, plus the
 * parent type's injector, all of which are passed in through the constructor or create. On each
 * injection it first lets the parent injector fill the inherited fields, then takes a value from
 * each provider and assigns it to the matching field.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosActivity_MembersInjector implements MembersInjector<PosActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<Bus> mBusProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;

  public PosActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<Bus> mBusProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider) {  
    // These checks run only when JVM assertions are enabled; without them, a null provider is
    // accepted here and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public void injectMembers(PosActivity instance) {
    // A null instance fails at once with a clear message, before the parent injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled first, so the parent's state is in place before the
    // activity's own fields are set.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether two activities share the same object depends on
    // how each provider is scoped.
    instance.mBus = mBusProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
  }

  /**
   * Static factory that takes the same arguments as the constructor and passes them on unchanged.
   */
  public static MembersInjector<PosActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<Bus> mBusProvider, Provider<PointOfSaleProvider> mPointOfSaleProvider, Provider<VendVisitStorage> mVendVisitStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider) {  
      return new PosActivity_MembersInjector(supertypeInjector, mBusProvider, mPointOfSaleProvider, mVendVisitStorageProvider, mSendDataStorageProvider, mSettingsStorageProvider);
  }
}
