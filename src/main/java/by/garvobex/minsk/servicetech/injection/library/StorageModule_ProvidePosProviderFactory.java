/*
 * Supplies a PointOfSaleProvider by passing the SQLiteHelperFactory from factoryProvider to
 * StorageModule.providePosProvider on each get(). A null result becomes a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvidePosProviderFactory implements Factory<PointOfSaleProvider> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> factoryProvider;

  public StorageModule_ProvidePosProviderFactory(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PointOfSaleProvider get() {
    // The module method's name differs from the returned type PointOfSaleProvider; the binding is
    // by the return type.
    PointOfSaleProvider provided = module.providePosProvider(factoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PointOfSaleProvider> create(StorageModule module, Provider<SQLiteHelperFactory> factoryProvider) {
    return new StorageModule_ProvidePosProviderFactory(module, factoryProvider);
  }
}
