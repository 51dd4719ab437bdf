/*
 * Fills the five @Inject fields of a LoginTask from Providers. injectMembers first lets the
 * injector for its AsyncTask supertype run, then takes one value from each provider and assigns it
 * to the matching field. create is the static factory that builds this injector from the supertype
 * injector and the providers. The constructor asserts that each argument is non-null, which only
 * takes effect when assertions are enabled.
 */
package by.garvobex.minsk.servicetech.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.ServiceResponse;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginTask_MembersInjector implements MembersInjector<LoginTask> {
  /**
   * Handles any injection the AsyncTask supertype needs, run before LoginTask's own fields.
   */
  private final MembersInjector<AsyncTask<Void, Void, ServiceResponse>> supertypeInjector;
  private final Provider<WebServiceClient> mWebServiceClientProvider;
  private final Provider<RequestFactory> mRequestFactoryProvider;
  private final Provider<EulaStorage> mEulaStorageProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  public LoginTask_MembersInjector(
      MembersInjector<AsyncTask<Void, Void, ServiceResponse>> supertypeInjector,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<EulaStorage> mEulaStorageProvider,
      Provider<Context> mContextProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mEulaStorageProvider != null;
    this.mEulaStorageProvider = mEulaStorageProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(LoginTask instance) {
    // Rejects null explicitly, so a missing instance fails here rather than at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider is queried once per injected task, so the task keeps whatever object that call
    // returned.
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mEulaStorage = mEulaStorageProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  /**
   * Static factory mirroring the constructor, used by the injection component to obtain this
   * injector.
   */
  public static MembersInjector<LoginTask> create(
      MembersInjector<AsyncTask<Void, Void, ServiceResponse>> supertypeInjector,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<EulaStorage> mEulaStorageProvider,
      Provider<Context> mContextProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {
    return new LoginTask_MembersInjector(supertypeInjector, mWebServiceClientProvider, mRequestFactoryProvider, mEulaStorageProvider, mContextProvider, mErrorReporterProvider);
  }
}
