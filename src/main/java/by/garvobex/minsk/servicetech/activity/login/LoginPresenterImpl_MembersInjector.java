/*
 * Sets the six injected fields of LoginPresenterImpl from their providers: the device info, app
 * info, login info, service day and network config storages, and the login executor. There is no
 * supertype injector, because LoginPresenterImpl declares all its injected fields itself. The
 * presenter asks for injection in its own constructor, so each field is already set when
 * attachView or logIn runs.
 */
package by.garvobex.minsk.servicetech.activity.login;

import by.garvobex.minsk.servicetech.asynctask.LoginExecutor;
import by.garvobex.minsk.servicetech.data.main.AppInfoProvider;
import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterImpl_MembersInjector implements MembersInjector<LoginPresenterImpl> {
  private final Provider<DeviceInfoStorage> mDeviceInfoStorageProvider;
  private final Provider<AppInfoProvider> mAppInfoProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<NetworkConfigStorage> mNetworkConfigStorageProvider;
  private final Provider<LoginExecutor> mLoginExecutorProvider;

  /**
   * The parameter order must match create. The asserts act only when Java assertions are enabled;
   * otherwise a null provider fails at its first get.
   */
  public LoginPresenterImpl_MembersInjector(Provider<DeviceInfoStorage> mDeviceInfoStorageProvider, Provider<AppInfoProvider> mAppInfoProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<NetworkConfigStorage> mNetworkConfigStorageProvider, Provider<LoginExecutor> mLoginExecutorProvider) {  
    assert mDeviceInfoStorageProvider != null;
    this.mDeviceInfoStorageProvider = mDeviceInfoStorageProvider;
    assert mAppInfoProvider != null;
    this.mAppInfoProvider = mAppInfoProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mNetworkConfigStorageProvider != null;
    this.mNetworkConfigStorageProvider = mNetworkConfigStorageProvider;
    assert mLoginExecutorProvider != null;
    this.mLoginExecutorProvider = mLoginExecutorProvider;
  }

  @Override
  public void injectMembers(LoginPresenterImpl instance) {
    // The null check throws before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No field depends on another, so the assignment order carries no meaning, and each provider's
    // get is called once per injection.
    instance.mDeviceInfoStorage = mDeviceInfoStorageProvider.get();
    instance.mAppInfoProvider = mAppInfoProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mNetworkConfigStorage = mNetworkConfigStorageProvider.get();
    // logIn configures and runs this executor, and onDestroy cancels it. Whether a new presenter
    // gets its own executor depends on the binding behind this provider.
    instance.mLoginExecutor = mLoginExecutorProvider.get();
  }

  /**
   * This only forwards to the constructor, with the same arguments in the same order.
   */
  public static MembersInjector<LoginPresenterImpl> create(Provider<DeviceInfoStorage> mDeviceInfoStorageProvider, Provider<AppInfoProvider> mAppInfoProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ServiceDayStorage> mServiceDayStorageProvider, Provider<NetworkConfigStorage> mNetworkConfigStorageProvider, Provider<LoginExecutor> mLoginExecutorProvider) {  
      return new LoginPresenterImpl_MembersInjector(mDeviceInfoStorageProvider, mAppInfoProvider, mLoginInfoStorageProvider, mServiceDayStorageProvider, mNetworkConfigStorageProvider, mLoginExecutorProvider);
  }
}
