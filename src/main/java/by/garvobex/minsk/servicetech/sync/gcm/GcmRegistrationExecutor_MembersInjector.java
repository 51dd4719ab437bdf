/*
 * Sets the web client and request-factory fields of a GcmRegistrationExecutor from two providers.
 * It does not touch the token, which only the executor's constructor sets. Both providers are
 * asked again on every injection.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationExecutor_MembersInjector implements
    MembersInjector<GcmRegistrationExecutor> {
  private final Provider<WebServiceClient> mWebServiceClientProvider;

  private final Provider<RequestFactory> mRequestFactoryProvider;

  public GcmRegistrationExecutor_MembersInjector(
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider) {
    // When assertions are disabled these checks do nothing, and a null provider fails only when
    // get is called on it.
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
  }

  @Override
  public void injectMembers(GcmRegistrationExecutor instance) {
    // A null target gets a described NullPointerException instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<GcmRegistrationExecutor> create(
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider) {
    return new GcmRegistrationExecutor_MembersInjector(
        mWebServiceClientProvider, mRequestFactoryProvider);
  }
}
