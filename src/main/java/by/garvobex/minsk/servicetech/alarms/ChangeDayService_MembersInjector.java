/*
 * Fills a ChangeDayService's injected fields from providers held by this injector. The supertype
 * injector runs first, then each field is assigned from its own provider, so a service's storages
 * and bus are all in place after one injectMembers call. The static create method builds an
 * injector from the same six arguments as the constructor.
 */
package by.garvobex.minsk.servicetech.alarms;

import android.app.Service;

import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeDayService_MembersInjector implements MembersInjector<ChangeDayService> {
  /**
   * Runs the injection declared for Service before this class's own fields are set.
   */
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<ChangeDayServiceStateStorage> mStateStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<Bus> mBusProvider;

  public ChangeDayService_MembersInjector(MembersInjector<Service> supertypeInjector, Provider<ChangeDayServiceStateStorage> mStateStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<Bus> mBusProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null provider surfaces
    // later, at injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStateStorageProvider != null;
    this.mStateStorageProvider = mStateStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override 
  public void injectMembers(ChangeDayService instance) {
    // Rejects a null service explicitly so the failure names the cause instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype first, then the subclass fields, matching the order constructors initialize an
    // object.
    supertypeInjector.injectMembers(instance);
    // Each field is written directly, so the target fields must be visible to this package; any
    // provider may return a new or a shared instance.
    instance.mStateStorage = mStateStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  /**
   * Same arguments and checks as the constructor; returned as the MembersInjector interface.
   */
  public static MembersInjector<ChangeDayService> create(MembersInjector<Service> supertypeInjector, Provider<ChangeDayServiceStateStorage> mStateStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<SettingsStorage> mSettingsStorageProvider, Provider<Bus> mBusProvider) {  
      return new ChangeDayService_MembersInjector(supertypeInjector, mStateStorageProvider, mServiceDayStorageProvider, mLoginInfoStorageProvider, mSettingsStorageProvider, mBusProvider);
  }
}
