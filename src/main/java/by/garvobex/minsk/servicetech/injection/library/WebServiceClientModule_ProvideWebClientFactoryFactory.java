/*
 * Factory for WebClientFactory: get() takes the NetworkConfigStorage from its provider, passes it
 * to WebServiceClientModule.provideWebClientFactory and throws NullPointerException on a null
 * result; create() wraps construction as a Factory.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.network.WebClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebServiceClientModule_ProvideWebClientFactoryFactory implements Factory<WebClientFactory> {
  private final WebServiceClientModule module;
  private final Provider<NetworkConfigStorage> configStorageProvider;

  public WebServiceClientModule_ProvideWebClientFactoryFactory(
      WebServiceClientModule module, Provider<NetworkConfigStorage> configStorageProvider) {
    assert module != null;
    this.module = module;
    assert configStorageProvider != null;
    this.configStorageProvider = configStorageProvider;
  }

  @Override
  public WebClientFactory get() {
    // Each call builds a new WebClientFactory with an empty client cache, so sharing one factory,
    // and with it its cached client, depends on the singleton scope applied outside this class.
    WebClientFactory result =
        module.provideWebClientFactory(configStorageProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<WebClientFactory> create(
      WebServiceClientModule module, Provider<NetworkConfigStorage> configStorageProvider) {
    return new WebServiceClientModule_ProvideWebClientFactoryFactory(module, configStorageProvider);
  }
}
