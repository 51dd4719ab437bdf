/*
 * Supplies the ProductPictureConfigStorage from StorageModule.provideProductPictureConfigStorage,
 * passing the Context from contextProvider on every get(). A null result is turned into a
 * NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideProductPictureConfigStorageFactory implements Factory<ProductPictureConfigStorage> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideProductPictureConfigStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductPictureConfigStorage get() {
    // Nothing is kept between calls; whether callers share one storage object depends only on the
    // module.
    ProductPictureConfigStorage provided = module.provideProductPictureConfigStorage(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProductPictureConfigStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideProductPictureConfigStorageFactory(module, contextProvider);
  }
}
