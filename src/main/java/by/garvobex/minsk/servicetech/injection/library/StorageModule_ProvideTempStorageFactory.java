/*
 * Supplies the GetDataServiceTempStorage binding by calling StorageModule.provideTempStorage with
 * the SQLiteHelperFactory from its provider on each get. A null result is turned into an
 * exception, and no instance is cached.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideTempStorageFactory implements Factory<GetDataServiceTempStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  /**
   * The asserts are active only with assertions enabled; otherwise a null argument surfaces later,
   * inside get.
   */
  public StorageModule_ProvideTempStorageFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public GetDataServiceTempStorage get() {
    // Each call fetches the helper factory again, so instance reuse depends on that provider and
    // on the module.
    GetDataServiceTempStorage provided = module.provideTempStorage(helperFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetDataServiceTempStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideTempStorageFactory(module, helperFactoryProvider);
  }
}
