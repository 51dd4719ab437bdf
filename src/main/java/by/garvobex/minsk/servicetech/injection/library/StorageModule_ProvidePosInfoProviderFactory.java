/*
 * Supplies the PosInfoProvider from StorageModule.providePosInfoProvider, giving it the
 * SQLiteHelperFactory from factoryProvider on each get(). A null result is turned into a
 * NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvidePosInfoProviderFactory implements Factory<PosInfoProvider> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> factoryProvider;

  public StorageModule_ProvidePosInfoProviderFactory(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PosInfoProvider get() {
    // The helper factory is requested on every call; an exception from factoryProvider leaves
    // get() before the module is reached.
    PosInfoProvider provided = module.providePosInfoProvider(factoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PosInfoProvider> create(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    return new StorageModule_ProvidePosInfoProviderFactory(module, factoryProvider);
  }
}
