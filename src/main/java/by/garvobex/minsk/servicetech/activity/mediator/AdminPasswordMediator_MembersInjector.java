/*
 * Fills the settings storage field of an AdminPasswordMediator from a provider;
 * AdminPasswordMediator.of() reaches this through the injector component. The provider is kept and
 * asked again for each instance injected, so its scope decides whether mediators share one
 * storage.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdminPasswordMediator_MembersInjector implements MembersInjector<AdminPasswordMediator> {
  private final Provider<SettingsStorage> mSettingsStorageProvider;

  public AdminPasswordMediator_MembersInjector(Provider<SettingsStorage> mSettingsStorageProvider) {  
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public void injectMembers(AdminPasswordMediator instance) {  
    if (instance == null) {
      // A null target fails here with a clear message instead of at the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly from this class, so mSettingsStorage must not be private.
    instance.mSettingsStorage = mSettingsStorageProvider.get();  
  }

  public static MembersInjector<AdminPasswordMediator> create(Provider<SettingsStorage> mSettingsStorageProvider) {  
      return new AdminPasswordMediator_MembersInjector(mSettingsStorageProvider);
  }
}
