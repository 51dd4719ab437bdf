/*
 * Fills the three storage fields of a NavigationMediator (service day, login info and user info)
 * from providers held since construction. The injector component runs this from
 * NavigationMediator.from(), before initUI() reads the user info storage. Each provider is asked
 * once for each instance injected, in field order.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationMediator_MembersInjector implements MembersInjector<NavigationMediator> {
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<UserInfoStorage> mUserInfoStorageProvider;

  public NavigationMediator_MembersInjector(Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<UserInfoStorage> mUserInfoStorageProvider) {  
    // Each provider is checked only by assert, so with assertions off a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mUserInfoStorageProvider != null;
    this.mUserInfoStorageProvider = mUserInfoStorageProvider;
  }

  @Override
  public void injectMembers(NavigationMediator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay non-private. If one provider throws, the
    // fields after it are left unset.
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mUserInfoStorage = mUserInfoStorageProvider.get();  
  }

  public static MembersInjector<NavigationMediator> create(Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<UserInfoStorage> mUserInfoStorageProvider) {  
      return new NavigationMediator_MembersInjector(mServiceDayStorageProvider, mLoginInfoStorageProvider, mUserInfoStorageProvider);
  }
}
