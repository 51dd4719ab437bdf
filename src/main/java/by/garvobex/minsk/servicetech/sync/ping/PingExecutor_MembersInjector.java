/*
 * Fills the four injected fields of a PingExecutor from their providers. PingExecutor.getInstance
 * has the component inject each new instance right after constructing it, so the fields are set
 * before ping can use them. Each injectMembers call asks every provider again, and the injector
 * keeps no reference to the object it fills.
 */
package by.garvobex.minsk.servicetech.sync.ping;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PingExecutor_MembersInjector implements MembersInjector<PingExecutor> {
  private final Provider<WebServiceClient> mWebServiceClientProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<RequestFactory> mRequestFactoryProvider;
  private final Provider<SQLiteHelperFactory> mSQLiteHelperFactoryProvider;

  /**
   * Asserts are only checked with assertions enabled; otherwise a null provider fails inside
   * injectMembers.
   */
  public PingExecutor_MembersInjector(Provider<WebServiceClient> mWebServiceClientProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<RequestFactory> mRequestFactoryProvider, Provider<SQLiteHelperFactory> mSQLiteHelperFactoryProvider) {
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mSQLiteHelperFactoryProvider != null;
    this.mSQLiteHelperFactoryProvider = mSQLiteHelperFactoryProvider;
  }

  @Override
  public void injectMembers(PingExecutor instance) {
    // A null target fails at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which needs them to be visible from this package. They are
    // set in declaration order, so a provider that throws leaves the later fields null.
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mSQLiteHelperFactory = mSQLiteHelperFactoryProvider.get();
  }

  public static MembersInjector<PingExecutor> create(Provider<WebServiceClient> mWebServiceClientProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<RequestFactory> mRequestFactoryProvider, Provider<SQLiteHelperFactory> mSQLiteHelperFactoryProvider) {
    return new PingExecutor_MembersInjector(mWebServiceClientProvider, mLoginInfoStorageProvider, mRequestFactoryProvider, mSQLiteHelperFactoryProvider);
  }
}
