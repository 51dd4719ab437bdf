/*
 * Fills the five dependency fields of an Uploader from five providers. The constructor stores the
 * providers. Each injectMembers call asks every provider for a value and writes it straight into
 * the instance's fields, in declaration order. create is a static shortcut to the constructor, so
 * callers can get the injector without naming this class.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Uploader_MembersInjector implements MembersInjector<Uploader> {
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<WebServiceClient> mWebServiceClientProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;
  private final Provider<RequestFactory> mRequestFactoryProvider;

  public Uploader_MembersInjector(
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<RequestFactory> mRequestFactoryProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored here and fails later with a NullPointerException when injectMembers calls get on it.
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
  }

  @Override
  public void injectMembers(Uploader instance) {
    // A null instance is rejected at once with an explicit message, instead of failing at the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the providers again, so whether two Uploaders share a storage or client
    // depends on how those providers are bound.
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
  }

  public static MembersInjector<Uploader> create(
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<RequestFactory> mRequestFactoryProvider) {
    return new Uploader_MembersInjector(
        mSendDataStorageProvider,
        mServiceDayStorageProvider,
        mWebServiceClientProvider,
        mErrorReporterProvider,
        mRequestFactoryProvider);
  }
}
