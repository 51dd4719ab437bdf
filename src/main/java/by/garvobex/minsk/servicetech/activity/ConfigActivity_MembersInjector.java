/*
 * Fills the injectable fields of a ConfigActivity from Dagger providers. The constructor, also
 * reached through create, stores a members injector for RdmActivity and one provider per field.
 * injectMembers rejects a null instance, runs the supertype injector first so inherited fields are
 * set, and then assigns each of the seven fields from its provider. Every call asks each provider
 * again, so whether instances are shared depends on how those providers are scoped.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;

import com.squareup.otto.Bus;
import com.squareup.picasso.Cache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigActivity_MembersInjector implements MembersInjector<ConfigActivity> {
  /**
   * Injects the RdmActivity fields, and runs before this class's own assignments.
   */
  private final MembersInjector<RdmActivity> supertypeInjector;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<Bus> mBusProvider;
  private final Provider<Cache> memoryCacheProvider;
  private final Provider<DiskCache> diskCacheProvider;

  public ConfigActivity_MembersInjector(MembersInjector<RdmActivity> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<Bus> mBusProvider, Provider<Cache> memoryCacheProvider, Provider<DiskCache> diskCacheProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;  
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;  
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;  
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;  
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;  
    assert memoryCacheProvider != null;
    this.memoryCacheProvider = memoryCacheProvider;  
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;  
  }

  @Override
  public void injectMembers(ConfigActivity instance) {
    // Checked before any injector or provider is called, so nothing is fetched for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The order follows the field declarations, and each get() result is written straight into the
    // activity's package-visible field.
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();
    instance.mBus = mBusProvider.get();
    instance.memoryCache = memoryCacheProvider.get();
    instance.diskCache = diskCacheProvider.get();
  }

  /**
   * A static factory that takes the same arguments in the same order as the constructor and
   * returns the result as the MembersInjector interface.
   */
  public static MembersInjector<ConfigActivity> create(MembersInjector<RdmActivity> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<SendDataStorage> mSendDataStorageProvider, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<Bus> mBusProvider, Provider<Cache> memoryCacheProvider, Provider<DiskCache> diskCacheProvider) {  
      return new ConfigActivity_MembersInjector(supertypeInjector, mSettingsStorageProvider, mLoginInfoStorageProvider, mSendDataStorageProvider, mDisplayRulesStorageProvider, mBusProvider, memoryCacheProvider, diskCacheProvider);
  }
}
