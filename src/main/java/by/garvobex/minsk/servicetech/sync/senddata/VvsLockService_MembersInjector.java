/*
 * Fills a VvsLockService's dependencies. It first fills the fields BaseLockService declares,
 * through the supertype injector, then the two storage fields declared on VvsLockService itself.
 * Each injectMembers call takes a value from each provider. create is a static shortcut to the
 * constructor.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VvsLockService_MembersInjector implements MembersInjector<VvsLockService> {
  private final MembersInjector<BaseLockService> supertypeInjector;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<SendDataStorage> mSendDataStorageProvider;

  public VvsLockService_MembersInjector(
      MembersInjector<BaseLockService> supertypeInjector,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {
    // These asserts run only when Java assertions are enabled, so a null argument may otherwise be
    // stored and fail later when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mSendDataStorageProvider != null;
    this.mSendDataStorageProvider = mSendDataStorageProvider;
  }

  @Override
  public void injectMembers(VvsLockService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegating here keeps this injector unaware of which fields BaseLockService declares, and
    // fills them before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();
    instance.mSendDataStorage = mSendDataStorageProvider.get();
  }

  public static MembersInjector<VvsLockService> create(
      MembersInjector<BaseLockService> supertypeInjector,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<SendDataStorage> mSendDataStorageProvider) {
    return new VvsLockService_MembersInjector(
        supertypeInjector, mVendVisitStorageProvider, mSendDataStorageProvider);
  }
}
