/*
 * Sets the five injected storage and provider fields of an EodProcessor from matching Provider
 * objects given at construction. injectMembers rejects a null instance with a
 * NullPointerException, then asks each provider once per call, in field order. The static create
 * method is a plain factory that calls the same constructor.
 */
package by.garvobex.minsk.servicetech.sync;

import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EodProcessor_MembersInjector implements MembersInjector<EodProcessor> {
  /**
   * One provider per injected field of EodProcessor, kept for the injector's lifetime and read
   * only when injectMembers runs.
   */
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<DriverNoteStorage> mDriverNoteStorageProvider;
  private final Provider<PointOfSaleProvider> mPointOfSaleProvider;

  public EodProcessor_MembersInjector(Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<PointOfSaleProvider> mPointOfSaleProvider) {
    // These null checks act only when the JVM runs with assertions enabled. Without them, a null
    // provider fails with a NullPointerException on the first injection.
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mDriverNoteStorageProvider != null;
    this.mDriverNoteStorageProvider = mDriverNoteStorageProvider;
    assert mPointOfSaleProvider != null;
    this.mPointOfSaleProvider = mPointOfSaleProvider;
  }

  @Override
  public void injectMembers(EodProcessor instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() may return a new object or a shared one, depending on the binding, so two
    // processors are not guaranteed to share storages.
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mDriverNoteStorage = mDriverNoteStorageProvider.get();
    instance.mPointOfSaleProvider = mPointOfSaleProvider.get();
  }

  /**
   * Returns a new injector on each call; it holds no state beyond the providers.
   */
  public static MembersInjector<EodProcessor> create(
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<PointOfSaleProvider> mPointOfSaleProvider) {
    return new EodProcessor_MembersInjector(mServiceDayStorageProvider, mSendDataStorageProvider,
        mVendVisitStorageProvider, mDriverNoteStorageProvider, mPointOfSaleProvider);
  }
}
