/*
 * Supplies the AppInfoProvider from StorageModule.provideAppInfoProvider, handing it the Context
 * from contextProvider on each get(). A null result becomes a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.AppInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideAppInfoProviderFactory implements Factory<AppInfoProvider> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideAppInfoProviderFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInfoProvider get() {
    // Nothing is cached here, so each get() yields whatever the module returns for the current
    // Context.
    AppInfoProvider provided = module.provideAppInfoProvider(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppInfoProvider> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideAppInfoProviderFactory(module, contextProvider);
  }
}
