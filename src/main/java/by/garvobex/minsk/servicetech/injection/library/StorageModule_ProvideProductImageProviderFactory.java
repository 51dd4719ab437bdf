/*
 * Supplies the ProductImageProvider from StorageModule.provideProductImageProvider, handing it the
 * Context from contextProvider on every get(). A null result becomes a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.ProductImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideProductImageProviderFactory implements Factory<ProductImageProvider> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideProductImageProviderFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductImageProvider get() {
    // The Context is fetched at call time and this factory caches nothing, so each get() reflects
    // the current provider.
    ProductImageProvider provided = module.provideProductImageProvider(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProductImageProvider> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideProductImageProviderFactory(module, contextProvider);
  }
}
