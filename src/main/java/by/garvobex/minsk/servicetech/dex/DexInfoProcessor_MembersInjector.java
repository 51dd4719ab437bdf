/*
 * Sets DexInfoProcessor's two storage fields from Dagger providers. Each injectMembers call takes
 * a fresh value from each provider, so the result depends on each provider's scope. A null target
 * raises NullPointerException, and the assertions reject null providers only when assertions are
 * enabled.
 */
package by.garvobex.minsk.servicetech.dex;

import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DexInfoProcessor_MembersInjector implements MembersInjector<DexInfoProcessor> {
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;

  public DexInfoProcessor_MembersInjector(
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider) {
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
  }

  @Override
  public void injectMembers(DexInfoProcessor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<DexInfoProcessor> create(
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider) {
    return new DexInfoProcessor_MembersInjector(
        mSendDataStorageProvider, mServiceDayStorageProvider);
  }
}
