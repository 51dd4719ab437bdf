/*
 * Dagger members injector that fills the bus and login storage fields of the advanced
 * configuration activity from its providers, after letting the parent toolbar activity's injector
 * fill inherited fields. The providers are held for the injector's lifetime and queried again on
 * each injectMembers call.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedConfigActivity_MembersInjector implements MembersInjector<AdvancedConfigActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<Bus> mBusProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails at the first injectMembers call.
   */
  public AdvancedConfigActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<Bus> mBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AdvancedConfigActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection comes first, so inherited fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<AdvancedConfigActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<Bus> mBusProvider) {  
      return new AdvancedConfigActivity_MembersInjector(supertypeInjector, mLoginInfoStorageProvider, mBusProvider);
  }
}
