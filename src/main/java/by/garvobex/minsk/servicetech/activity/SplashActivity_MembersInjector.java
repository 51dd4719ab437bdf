/*
 * Fills a SplashActivity. The AppCompatActivity injector handles inherited members, then the login
 * info and service day storages come from their providers. SplashActivity reads both right after
 * it requests injection in onCreate, to choose the next screen, so both must be set before that
 * choice.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.v7.app.AppCompatActivity;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * The supertype here is AppCompatActivity, because SplashActivity extends it directly rather
   * than RdmToolbarActivity.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;

  /**
   * The asserts act only when Java assertions are enabled; otherwise a null provider fails at the
   * first get.
   */
  public SplashActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set before the two storage fields.
    supertypeInjector.injectMembers(instance);
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
  }

  public static MembersInjector<SplashActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, mLoginInfoStorageProvider, mServiceDayStorageProvider);
  }
}
