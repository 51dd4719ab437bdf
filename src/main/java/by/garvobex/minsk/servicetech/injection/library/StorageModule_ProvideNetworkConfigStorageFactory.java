/*
 * Supplies the NetworkConfigStorage from StorageModule.provideNetworkConfigStorage, handing it the
 * Context from contextProvider on every get(). A null result becomes a NullPointerException.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageModule_ProvideNetworkConfigStorageFactory implements Factory<NetworkConfigStorage> {
  private final StorageModule module;
  private final Provider<Context> contextProvider;

  public StorageModule_ProvideNetworkConfigStorageFactory(StorageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConfigStorage get() {
    // No storage is kept between calls; each get() returns what the module yields for the current
    // Context.
    NetworkConfigStorage provided = module.provideNetworkConfigStorage(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetworkConfigStorage> create(StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideNetworkConfigStorageFactory(module, contextProvider);
  }
}
