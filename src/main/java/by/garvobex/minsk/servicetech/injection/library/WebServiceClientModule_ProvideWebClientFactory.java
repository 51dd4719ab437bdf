/*
 * Factory for WebServiceClient: get() fetches the WebClientFactory from its provider and hands it
 * to WebServiceClientModule.provideWebClient, throwing NullPointerException if that returns null.
 * create() returns a new instance typed as Factory.
 */
package by.garvobex.minsk.servicetech.injection.library;

import by.garvobex.minsk.servicetech.network.WebClientFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebServiceClientModule_ProvideWebClientFactory implements Factory<WebServiceClient> {
  private final WebServiceClientModule module;
  private final Provider<WebClientFactory> webClientFactoryProvider;

  public WebServiceClientModule_ProvideWebClientFactory(
      WebServiceClientModule module, Provider<WebClientFactory> webClientFactoryProvider) {
    assert module != null;
    this.module = module;
    assert webClientFactoryProvider != null;
    this.webClientFactoryProvider = webClientFactoryProvider;
  }

  @Override
  public WebServiceClient get() {
    // The WebClientFactory is resolved on each get(), so this class keeps no client of its own;
    // whether the same client comes back depends on WebClientFactory's cache.
    WebServiceClient result = module.provideWebClient(webClientFactoryProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<WebServiceClient> create(
      WebServiceClientModule module, Provider<WebClientFactory> webClientFactoryProvider) {
    return new WebServiceClientModule_ProvideWebClientFactory(module, webClientFactoryProvider);
  }
}
