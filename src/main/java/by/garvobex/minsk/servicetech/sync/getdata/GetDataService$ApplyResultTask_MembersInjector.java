/*
 * Fills the twelve @Inject fields of GetDataService.ApplyResultTask from dependency providers. The
 * static create method and the constructor take one Provider per field and keep it. Each later
 * injectMembers call pulls a value from every provider and writes it straight into the matching
 * package-visible field of the task. The providers are kept for the life of the injector and asked
 * again on every injection, so whether two tasks share a storage instance is decided by each
 * provider's own scoping, not here.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector contract: it never constructs the task, it only fills the
 * fields of an instance that already exists.
 */
public final class GetDataService$ApplyResultTask_MembersInjector
    implements MembersInjector<GetDataService.ApplyResultTask> {
  /**
   * One provider per injected field, in the same order as the constructor parameters and the
   * assignments in injectMembers; adding a field to the task means adding it in all three places.
   */
  private final Provider<ScheduleStorage> mScheduleStorageProvider;
  private final Provider<VendVisitStorage> mVendVisitStorageProvider;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<DriverNoteStorage> mDriverNoteStorageProvider;
  private final Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider;
  private final Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider;
  private final Provider<ProductStorage> mProductStorageProvider;
  private final Provider<MasterParserStorage> mMasterParserStorageProvider;
  private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
  private final Provider<DiskCache> diskCacheProvider;
  private final Provider<Bus> mBusProvider;

  public GetDataService$ApplyResultTask_MembersInjector(
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<DisplayRulesStorage> mDisplayRulesStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<MasterParserStorage> mMasterParserStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Bus> mBusProvider) {  
    // Each assert runs only when Java assertions are enabled; without them a null provider is
    // stored silently and only fails with NullPointerException at the first injectMembers call.
    assert mScheduleStorageProvider != null;
    this.mScheduleStorageProvider = mScheduleStorageProvider;
    assert mVendVisitStorageProvider != null;
    this.mVendVisitStorageProvider = mVendVisitStorageProvider;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
    assert mDriverNoteStorageProvider != null;
    this.mDriverNoteStorageProvider = mDriverNoteStorageProvider;
    assert mGetDataServiceTempStorageProvider != null;
    this.mGetDataServiceTempStorageProvider = mGetDataServiceTempStorageProvider;
    assert mGetDataServiceStateStorageProvider != null;
    this.mGetDataServiceStateStorageProvider = mGetDataServiceStateStorageProvider;
    assert mProductStorageProvider != null;
    this.mProductStorageProvider = mProductStorageProvider;
    assert mMasterParserStorageProvider != null;
    this.mMasterParserStorageProvider = mMasterParserStorageProvider;
    assert mServiceDayStorageProvider != null;
    this.mServiceDayStorageProvider = mServiceDayStorageProvider;
    assert diskCacheProvider != null;
    this.diskCacheProvider = diskCacheProvider;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(GetDataService.ApplyResultTask instance) {
    // A null task is rejected before any provider is touched, so no dependency is created for an
    // injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get() is called once per field for each injection, so injecting two tasks asks every
    // provider twice. The task's own mBus field is filled here, separately from the mBus of the
    // enclosing service.
    instance.mScheduleStorage = mScheduleStorageProvider.get();  
    instance.mVendVisitStorage = mVendVisitStorageProvider.get();  
    instance.mSettingsStorage = mSettingsStorageProvider.get();  
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();  
    instance.mDriverNoteStorage = mDriverNoteStorageProvider.get();  
    instance.mGetDataServiceTempStorage = mGetDataServiceTempStorageProvider.get();  
    instance.mGetDataServiceStateStorage = mGetDataServiceStateStorageProvider.get();  
    instance.mProductStorage = mProductStorageProvider.get();  
    instance.mMasterParserStorage = mMasterParserStorageProvider.get();  
    instance.mServiceDayStorage = mServiceDayStorageProvider.get();  
    instance.diskCache = diskCacheProvider.get();  
    instance.mBus = mBusProvider.get();
  }

  /**
   * Static factory with the same positional parameters as the constructor; it adds no checks of
   * its own beyond the constructor's asserts.
   */
  public static MembersInjector<GetDataService.ApplyResultTask> create(
      Provider<ScheduleStorage> mScheduleStorageProvider,
      Provider<VendVisitStorage> mVendVisitStorageProvider,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<DisplayRulesStorage> mDisplayRulesStorageProvider,
      Provider<DriverNoteStorage> mDriverNoteStorageProvider,
      Provider<GetDataServiceTempStorage> mGetDataServiceTempStorageProvider,
      Provider<GetDataServiceStateStorage> mGetDataServiceStateStorageProvider,
      Provider<ProductStorage> mProductStorageProvider,
      Provider<MasterParserStorage> mMasterParserStorageProvider,
      Provider<ServiceDayStorage> mServiceDayStorageProvider,
      Provider<DiskCache> diskCacheProvider,
      Provider<Bus> mBusProvider) {  
    // A new injector is built on every call and nothing is cached, so a caller that wants to reuse
    // one injector must keep the returned instance.
    return new GetDataService$ApplyResultTask_MembersInjector(
            mScheduleStorageProvider,
            mVendVisitStorageProvider,
            mSettingsStorageProvider,
            mDisplayRulesStorageProvider,
            mDriverNoteStorageProvider,
            mGetDataServiceTempStorageProvider,
            mGetDataServiceStateStorageProvider,
            mProductStorageProvider,
            mMasterParserStorageProvider,
            mServiceDayStorageProvider,
            diskCacheProvider,
            mBusProvider);
  }
}
