/*
 * Injects BaseLockService by first running the injector for its IntentService supertype and then
 * setting the SettingsStorage field from its provider.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import android.app.IntentService;

import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLockService_MembersInjector implements MembersInjector<BaseLockService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<SettingsStorage> mSettingsStorageProvider;

  /**
   * Null arguments are caught only when Java assertions are enabled.
   */
  public BaseLockService_MembersInjector(MembersInjector<IntentService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public void injectMembers(BaseLockService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited injection finishes before the own field is set. Each call asks the provider for a
    // SettingsStorage value, and whether it is shared depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mSettingsStorage = mSettingsStorageProvider.get();
  }

  public static MembersInjector<BaseLockService> create(MembersInjector<IntentService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider) {  
      return new BaseLockService_MembersInjector(supertypeInjector, mSettingsStorageProvider);
  }
}
