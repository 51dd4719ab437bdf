/*
 * Assigns EulaActivity's five injected fields: the EULA and login storages, the web service
 * client, the request factory and the event bus. The RdmActivity injector runs first, so fields
 * inherited from the base activity are filled before these. Provider references are kept from
 * construction, and every injectMembers call fetches each value anew from its provider.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EulaActivity_MembersInjector implements MembersInjector<EulaActivity> {
  /**
   * Responsible for the fields declared on RdmActivity; the five fields below are the ones this
   * class assigns itself.
   */
  private final MembersInjector<RdmActivity> supertypeInjector;
  private final Provider<EulaStorage> mEulaStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<WebServiceClient> mWebServiceClientProvider;
  private final Provider<RequestFactory> mRequestFactoryProvider;
  private final Provider<Bus> mBusProvider;

  public EulaActivity_MembersInjector(MembersInjector<RdmActivity> supertypeInjector,
      Provider<EulaStorage> mEulaStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider, Provider<Bus> mBusProvider) {
    // The null checks take effect only with JVM assertions enabled; without them, a missing
    // provider surfaces as a NullPointerException on its first get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEulaStorageProvider != null;
    this.mEulaStorageProvider = mEulaStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mWebServiceClientProvider != null;
    this.mWebServiceClientProvider = mWebServiceClientProvider;
    assert mRequestFactoryProvider != null;
    this.mRequestFactoryProvider = mRequestFactoryProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(EulaActivity instance) {
    // Fails fast, with a descriptive NullPointerException, before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injection comes first, so subclass values are assigned on top of a fully injected
    // RdmActivity.
    supertypeInjector.injectMembers(instance);
    instance.mEulaStorage = mEulaStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mWebServiceClient = mWebServiceClientProvider.get();
    instance.mRequestFactory = mRequestFactoryProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Convenience factory that builds the same injector as the constructor and exposes it as
   * MembersInjector.
   */
  public static MembersInjector<EulaActivity> create(
      MembersInjector<RdmActivity> supertypeInjector,
      Provider<EulaStorage> mEulaStorageProvider,
      Provider<LoginInfoStorage> mLoginInfoStorageProvider,
      Provider<WebServiceClient> mWebServiceClientProvider,
      Provider<RequestFactory> mRequestFactoryProvider, Provider<Bus> mBusProvider) {  
      return new EulaActivity_MembersInjector(supertypeInjector, mEulaStorageProvider, mLoginInfoStorageProvider, mWebServiceClientProvider, mRequestFactoryProvider, mBusProvider);
  }
}
