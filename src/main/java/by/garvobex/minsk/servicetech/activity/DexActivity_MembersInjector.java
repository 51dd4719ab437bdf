/*
 * Fills the three @Inject fields of DexActivity from Dagger providers, after the superclass
 * injector has filled the fields that RdmToolbarActivity declares.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DexActivity_MembersInjector implements MembersInjector<DexActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<DexDeviceStorage> mDexDeviceStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;

  public DexActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<DexDeviceStorage> mDexDeviceStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {
    // The asserts only run when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDexDeviceStorageProvider != null;
    this.mDexDeviceStorageProvider = mDexDeviceStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
  }

  @Override
  public void injectMembers(DexActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are set before this class's own. Each get()
    // asks its provider anew, so whether instances are shared depends on how they are bound.
    supertypeInjector.injectMembers(instance);
    instance.mDexDeviceStorage = mDexDeviceStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
  }

  /**
   * Static factory that mirrors the constructor and adds no checks of its own.
   */
  public static MembersInjector<DexActivity> create(
      MembersInjector<RdmToolbarActivity> supertypeInjector,
      Provider<DexDeviceStorage> mDexDeviceStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {  
      return new DexActivity_MembersInjector(supertypeInjector, mDexDeviceStorageProvider, mSettingsStorageProvider, mSendDataStorageProvider);
  }
}
