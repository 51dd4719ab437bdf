/*
 * Supplies a ProductStorage by passing the SQLiteHelperFactory from helperFactoryProvider to
 * StorageModule.provideProductProvider on each get(). A null result becomes a
 * NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideProductProviderFactory implements Factory<ProductStorage> {
  private final StorageModule module;
  private final Provider<SQLiteHelperFactory> helperFactoryProvider;

  public StorageModule_ProvideProductProviderFactory(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    assert module != null;
    this.module = module;
    assert helperFactoryProvider != null;
    this.helperFactoryProvider = helperFactoryProvider;
  }

  @Override
  public ProductStorage get() {
    // The module method's name says provider while the bound type is ProductStorage; consumers
    // request it by the type ProductStorage.
    ProductStorage provided = module.provideProductProvider(helperFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProductStorage> create(StorageModule module, Provider<SQLiteHelperFactory> helperFactoryProvider) {
    return new StorageModule_ProvideProductProviderFactory(module, helperFactoryProvider);
  }
}
