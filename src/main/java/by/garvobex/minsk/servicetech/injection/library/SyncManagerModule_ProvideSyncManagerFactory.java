/*
 * Builds a SyncManager through SyncManagerModule.provideSyncManager. The constructor stores the
 * module and three providers, and get() asks each provider for its current value, passes those
 * values to the module and rejects a null result. create() is the static entry point and returns
 * the same factory behind the Factory interface.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.sync.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManagerModule_ProvideSyncManagerFactory implements Factory<SyncManager> {
  private final SyncManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;
  private final Provider<LoginInfoStorage> loginInfoStorageProvider;

  public SyncManagerModule_ProvideSyncManagerFactory(
      SyncManagerModule module,
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<LoginInfoStorage> loginInfoStorageProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled;
    // otherwise a null shows up later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
    assert loginInfoStorageProvider != null;
    this.loginInfoStorageProvider = loginInfoStorageProvider;
  }

  @Override
  public SyncManager get() {
    // Every call reaches provideSyncManager, which constructs a new SyncManager, so any reuse of a
    // single instance has to come from whatever wraps this factory.
    SyncManager result =
        module.provideSyncManager(
            contextProvider.get(),
            settingsStorageProvider.get(),
            loginInfoStorageProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<SyncManager> create(
      SyncManagerModule module,
      Provider<Context> contextProvider,
      Provider<SettingsStorage> settingsStorageProvider,
      Provider<LoginInfoStorage> loginInfoStorageProvider) {
    return new SyncManagerModule_ProvideSyncManagerFactory(
        module, contextProvider, settingsStorageProvider, loginInfoStorageProvider);
  }
}
