package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideSettingsStorageFactory implements Factory<SettingsStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;
  private final Provider<Bus> eventBusProvider;

  public StorageModule_ProvideSettingsStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<Bus> eventBusProvider) {
    // Plain asserts are skipped unless assertions are enabled, leaving a null provider to fail at
    // the first get.
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SettingsStorage get() {
    // Both dependencies are fetched on every call, helper factory first, so a provider returning
    // new objects yields a new storage each time.
    SettingsStorage provided = module.provideSettingsStorage(helperFactoryProvider.get(), eventBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SettingsStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider, Provider<Bus> eventBusProvider) {
    return new StorageModule_ProvideSettingsStorageFactory(module, helperFactoryProvider, eventBusProvider);
  }
}
