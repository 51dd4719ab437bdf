/*
 * Sets Loader's injected fields (web client, request factory, error reporter and settings storage)
 * by taking one value from each held provider. Loader declares no superclass, so unlike the
 * service injectors there is no supertype step. The fields are package-private in Loader, which
 * shares this package, so they are assigned directly.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Loader_MembersInjector implements MembersInjector<Loader> {
  private final Provider<WebServiceClient> mClientProvider;
  private final Provider<RequestFactory> mRequestFactoryProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;

  public Loader_MembersInjector(
      Provider<WebServiceClient> mClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<SettingsStorage> mSettingsStorageProvider) {  
    // The asserts only check when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException when injectMembers calls get() on it.
    assert mClientProvider != null;
    this.mClientProvider = mClientProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
  }

  @Override
  public void injectMembers(Loader instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injectMembers call; whether two Loaders share an object
    // depends on how that provider is bound.
    instance.mClient = mClientProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor, which it calls directly.
   */
  public static MembersInjector<Loader> create(
      Provider<WebServiceClient> mClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<SettingsStorage> mSettingsStorageProvider) {
    return new Loader_MembersInjector(
        mClientProvider,
        mRequestFactoryProvider,
        mErrorReporterProvider,
        mSettingsStorageProvider);
  }
}
