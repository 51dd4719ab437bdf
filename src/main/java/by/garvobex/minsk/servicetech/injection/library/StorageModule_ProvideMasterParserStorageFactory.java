/*
 * Supplies the MasterParserStorage from StorageModule.provideMasterParserStorage, passing it the
 * SQLiteHelperFactory obtained from helperFactoryProvider on each get(). A null result is turned
 * into a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideMasterParserStorageFactory implements Factory<MasterParserStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  public StorageModule_ProvideMasterParserStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public MasterParserStorage get() {
    // The helper factory is requested on every call, so this class depends only on the provider,
    // not on a stored helper factory.
    MasterParserStorage provided = module.provideMasterParserStorage(helperFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MasterParserStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideMasterParserStorageFactory(module, helperFactoryProvider);
  }
}
