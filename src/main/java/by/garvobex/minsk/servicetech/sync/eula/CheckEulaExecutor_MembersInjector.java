/*
 * Fills the three injected fields of a CheckEulaExecutor from providers that are held from
 * construction onward. Each injectMembers call asks every provider for a value again, so whether
 * executors share a collaborator depends on how that provider is bound. The static create method
 * and the constructor produce the same injector.
 */
package by.garvobex.minsk.servicetech.sync.eula;

import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckEulaExecutor_MembersInjector implements
    MembersInjector<CheckEulaExecutor> {
  private final Provider<RequestFactory> mRequestFactoryProvider;

  private final Provider<WebServiceClient> mWebServiceClientProvider;

  private final Provider<EulaStorage> mEulaStorageProvider;

  public CheckEulaExecutor_MembersInjector(
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<EulaStorage> mEulaStorageProvider) {
    // These checks are asserts and only run when assertions are enabled. Otherwise a null provider
    // fails later, when injectMembers calls get on it.
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mEulaStorageProvider != null;
    this.mEulaStorageProvider = mEulaStorageProvider;
  }

  @Override
  public void injectMembers(CheckEulaExecutor instance) {
    // A null target is rejected with a described NullPointerException before any field write is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mEulaStorage = mEulaStorageProvider.get();
  }

  public static MembersInjector<CheckEulaExecutor> create(
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<EulaStorage> mEulaStorageProvider) {
    return new CheckEulaExecutor_MembersInjector(
        mRequestFactoryProvider, mWebServiceClientProvider, mEulaStorageProvider);
  }
}
