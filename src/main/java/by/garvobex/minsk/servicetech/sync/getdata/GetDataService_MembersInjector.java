/*
 * Fills GetDataService's injected fields (its state and temp storages, error reporter, location
 * provider and event bus) from held providers. After a null check it runs the Service supertype
 * injector, then assigns one value from each provider straight into the package-private fields, in
 * declaration order. The constructor and create take the same six arguments, so callers can use
 * either.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import android.app.Service;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetDataService_MembersInjector implements MembersInjector<GetDataService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<GetDataServiceStateStorage> mServiceStateStorageProvider;
  private final Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;
  /**
   * Provider whose value goes into the service's mLocationProvider field; it is not itself that
   * field's value.
   */
  private final Provider<LocationProvider> mLocationProvider;
  private final Provider<Bus> mBusProvider;

  public GetDataService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<GetDataServiceStateStorage> mServiceStateStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<LocationProvider> mLocationProvider,
      Provider<Bus> mBusProvider) {  
    // The asserts only check when assertions are enabled; otherwise a null provider is stored and
    // only fails, with a NullPointerException, when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mServiceStateStorageProvider != null;
    this.mServiceStateStorageProvider = mServiceStateStorageProvider;
    assert mGetDataServiceTempStorageProvider != null;
    this.mGetDataServiceTempStorageProvider = mGetDataServiceTempStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
    assert mLocationProvider != null;
    this.mLocationProvider = mLocationProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(GetDataService instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Service members are injected before this class's own fields, so base-class state is set
    // first.
    supertypeInjector.injectMembers(instance);
    // Each get() runs once per injection; whether two services share one object depends on how
    // that provider is bound.
    instance.mServiceStateStorage = mServiceStateStorageProvider.get();
    instance.mGetDataServiceTempStorage = mGetDataServiceTempStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
    instance.mLocationProvider = mLocationProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<GetDataService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<GetDataServiceStateStorage> mServiceStateStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<LocationProvider> mLocationProvider,
      Provider<Bus> mBusProvider) {
    // Plain delegation to the constructor, so the same null asserts apply.
    return new GetDataService_MembersInjector(
        supertypeInjector,
        mServiceStateStorageProvider,
        mGetDataServiceTempStorageProvider,
        mErrorReporterProvider,
        mLocationProvider,
        mBusProvider);
  }
}
