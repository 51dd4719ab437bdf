/*
 * Fills the three @Inject fields of RawDataUploader from providers. The providers are stored once
 * at construction and asked for a value on every injectMembers call, so whether instances are
 * shared depends on each provider's scope.
 */
package by.garvobex.minsk.servicetech.sync.raw;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RawDataUploader_MembersInjector implements MembersInjector<RawDataUploader> {
  private final Provider<RequestFactory> mRequestFactoryProvider;
  private final Provider<WebServiceClient> mWebServiceClientProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  /**
   * Null providers are rejected only when Java assertions are enabled; otherwise they are stored
   * as given.
   */
  public RawDataUploader_MembersInjector(Provider<RequestFactory> mRequestFactoryProvider, Provider<WebServiceClient> mWebServiceClientProvider, Provider<ErrorReporter> mErrorReporterProvider) {  
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(RawDataUploader instance) {  
    // Fails at once with an explicit message instead of failing later on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor directly.
   */
  public static MembersInjector<RawDataUploader> create(Provider<RequestFactory> mRequestFactoryProvider, Provider<WebServiceClient> mWebServiceClientProvider, Provider<ErrorReporter> mErrorReporterProvider) {  
      return new RawDataUploader_MembersInjector(mRequestFactoryProvider, mWebServiceClientProvider, mErrorReporterProvider);
  }
}
