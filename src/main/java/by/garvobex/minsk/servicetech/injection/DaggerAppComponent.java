/*
 * Builds the app's object graph and hands it out. The constructor creates every provider and
 * members injector once, in dependency order. Later, each inject method fills one object's fields
 * from those injectors. Most providers are wrapped in ScopedProvider, so each such value is built
 * on its first get() and then shared by every object this component injects. The Bus, location
 * provider, barcode parser, web client, login executor and the two vend-visit interactors are left
 * unwrapped, so each get() goes back to their module. Builder supplies the module instances and
 * fills in defaults for all of them except ContextModule, which build() requires.
 */
package by.garvobex.minsk.servicetech.injection;

import android.content.Context;

import by.garvobex.minsk.servicetech.App;
import by.garvobex.minsk.servicetech.App_MembersInjector;
import by.garvobex.minsk.servicetech.activity.AdvancedConfigActivity;
import by.garvobex.minsk.servicetech.activity.AdvancedConfigActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.ColumnInfoActivity;
import by.garvobex.minsk.servicetech.activity.ColumnInfoActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.ConfigActivity;
import by.garvobex.minsk.servicetech.activity.ConfigActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.DexActivity;
import by.garvobex.minsk.servicetech.activity.DexActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.DexSettingsActivity;
import by.garvobex.minsk.servicetech.activity.DexSettingsActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.DriverNoteActivity;
import by.garvobex.minsk.servicetech.activity.DriverNoteActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.EulaActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.InfoActivity;
import by.garvobex.minsk.servicetech.activity.InfoActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.LoadingActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.LocationActivity;
import by.garvobex.minsk.servicetech.activity.LocationActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.PicklistActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.PosInfoActivity;
import by.garvobex.minsk.servicetech.activity.PosInfoActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.RouteActivity;
import by.garvobex.minsk.servicetech.activity.RouteActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.SetServiceDateActivity;
import by.garvobex.minsk.servicetech.activity.SetServiceDateActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.SplashActivity;
import by.garvobex.minsk.servicetech.activity.SplashActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity_MembersInjector;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginPresenterImpl;
import by.garvobex.minsk.servicetech.activity.login.LoginPresenterImpl_MembersInjector;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator_MembersInjector;
import by.garvobex.minsk.servicetech.activity.mediator.FilterTabLayoutMediator;
import by.garvobex.minsk.servicetech.activity.mediator.FilterTabLayoutMediator_MembersInjector;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator_MembersInjector;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnPicklistAdapter;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnPicklistAdapter_MembersInjector;
import by.garvobex.minsk.servicetech.alarms.ChangeDayService;
import by.garvobex.minsk.servicetech.alarms.ChangeDayService_MembersInjector;
import by.garvobex.minsk.servicetech.asynctask.LoginExecutor;
import by.garvobex.minsk.servicetech.asynctask.LoginTask;
import by.garvobex.minsk.servicetech.asynctask.LoginTask_MembersInjector;
import by.garvobex.minsk.servicetech.core.vendvisit.UploadVendVisitInteractor;
import by.garvobex.minsk.servicetech.core.vendvisit.VoidVendVisitInteractor;
import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.main.AppInfoProvider;
import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.main.PickListFilterStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;
import by.garvobex.minsk.servicetech.data.main.ProductImageProvider;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;
import by.garvobex.minsk.servicetech.dex.DexInfoProcessor;
import by.garvobex.minsk.servicetech.dex.DexInfoProcessor_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.ColumnEditFragment;
import by.garvobex.minsk.servicetech.fragment.ColumnEditFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.ColumnPagerFragment;
import by.garvobex.minsk.servicetech.fragment.ColumnPagerFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.InfoFragment;
import by.garvobex.minsk.servicetech.fragment.InfoFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.PicklistLocationFragment;
import by.garvobex.minsk.servicetech.fragment.PicklistLocationFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.PicklistPosFragment;
import by.garvobex.minsk.servicetech.fragment.PicklistPosFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.SalesFragment;
import by.garvobex.minsk.servicetech.fragment.SalesFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.VvsFormFragment;
import by.garvobex.minsk.servicetech.fragment.VvsFormFragment_MembersInjector;
import by.garvobex.minsk.servicetech.fragment.VvsItemsFragment;
import by.garvobex.minsk.servicetech.fragment.VvsItemsFragment_MembersInjector;
import by.garvobex.minsk.servicetech.injection.library.BarcodeModule;
import by.garvobex.minsk.servicetech.injection.library.BarcodeModule_ProvideBarcodeParserFactory;
import by.garvobex.minsk.servicetech.injection.library.BusModule;
import by.garvobex.minsk.servicetech.injection.library.BusModule_ProvideBusFactory;
import by.garvobex.minsk.servicetech.injection.library.ContextModule;
import by.garvobex.minsk.servicetech.injection.library.ContextModule_ProvideContextFactory;
import by.garvobex.minsk.servicetech.injection.library.ExecutorModule;
import by.garvobex.minsk.servicetech.injection.library.ExecutorModule_ProvideLoginExecutorFactory;
import by.garvobex.minsk.servicetech.injection.library.FactoryModule;
import by.garvobex.minsk.servicetech.injection.library.FactoryModule_ProvideRequestFactoryFactory;
import by.garvobex.minsk.servicetech.injection.library.InteractorModule;
import by.garvobex.minsk.servicetech.injection.library.InteractorModule_ProvideUploadVendVisitInteractorFactory;
import by.garvobex.minsk.servicetech.injection.library.InteractorModule_ProvideVoidVendVisitInteractorFactory;
import by.garvobex.minsk.servicetech.injection.library.LocationModule;
import by.garvobex.minsk.servicetech.injection.library.LocationModule_ProvideLocationProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.LoggerModule;
import by.garvobex.minsk.servicetech.injection.library.LoggerModule_ProvideErrorReporterFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideDiskCacheFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideGsonFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideMemoryCacheFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideOkHttpClientFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvidePicassoDownloaderFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvidePicassoFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideProductPictureLoaderFactory;
import by.garvobex.minsk.servicetech.injection.library.PictureModule_ProvideWifiConnectionCheckerFactory;
import by.garvobex.minsk.servicetech.injection.library.SQLiteModule;
import by.garvobex.minsk.servicetech.injection.library.SQLiteModule_ProvideDbOpenHelperFactoryFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideAppInfoProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideChangeDayStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideDeviceInfoStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideDriverNoteStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideEulaStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideLoginInfoStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideMasterParserStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideNetworkConfigStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvidePickListFilterStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvidePosInfoProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvidePosProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideProductImageProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideProductPictureConfigStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideProductProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideRouteInfoProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideScheduleDisplayRulesProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideScheduleStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideSendDataStatisticStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideSendDataStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideSendQueueStateProviderFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideServiceDayStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideSettingsStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideStateStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideTempStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideUserInfoStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvideVendVisitStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.StorageModule_ProvidesDexDeviceStorageFactory;
import by.garvobex.minsk.servicetech.injection.library.SyncManagerModule;
import by.garvobex.minsk.servicetech.injection.library.SyncManagerModule_ProvideSyncManagerFactory;
import by.garvobex.minsk.servicetech.injection.library.WebServiceClientModule;
import by.garvobex.minsk.servicetech.injection.library.WebServiceClientModule_ProvideWebClientFactory;
import by.garvobex.minsk.servicetech.injection.library.WebServiceClientModule_ProvideWebClientFactoryFactory;
import by.garvobex.minsk.servicetech.network.RequestFactory;
import by.garvobex.minsk.servicetech.network.WebClientFactory;
import by.garvobex.minsk.servicetech.network.WebServiceClient;
import by.garvobex.minsk.servicetech.network.picture.DiskCache;
import by.garvobex.minsk.servicetech.sync.BootCompletedReceiver;
import by.garvobex.minsk.servicetech.sync.BootCompletedReceiver_MembersInjector;
import by.garvobex.minsk.servicetech.sync.EodProcessor;
import by.garvobex.minsk.servicetech.sync.EodProcessor_MembersInjector;
import by.garvobex.minsk.servicetech.sync.SyncManager;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaExecutor;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaExecutor_MembersInjector;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationExecutor;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationExecutor_MembersInjector;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationService;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService$ApplyResultTask_MembersInjector;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.getdata.Loader;
import by.garvobex.minsk.servicetech.sync.getdata.Loader_MembersInjector;
import by.garvobex.minsk.servicetech.sync.location.LocationProvider;
import by.garvobex.minsk.servicetech.sync.ping.PingExecutor;
import by.garvobex.minsk.servicetech.sync.ping.PingExecutor_MembersInjector;
import by.garvobex.minsk.servicetech.sync.ping.PingService;
import by.garvobex.minsk.servicetech.sync.ping.PingService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploadService;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploader;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploader_MembersInjector;
import by.garvobex.minsk.servicetech.sync.senddata.BaseLockService;
import by.garvobex.minsk.servicetech.sync.senddata.BaseLockService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.senddata.DriverNoteLockService;
import by.garvobex.minsk.servicetech.sync.senddata.DriverNoteLockService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService_MembersInjector;
import by.garvobex.minsk.servicetech.sync.senddata.Uploader;
import by.garvobex.minsk.servicetech.sync.senddata.Uploader_MembersInjector;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService_MembersInjector;
import by.garvobex.minsk.servicetech.ui.product.view.PlanogramFragment;
import by.garvobex.minsk.servicetech.ui.product.view.PlanogramFragment_MembersInjector;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.AccessCheck_MembersInjector;
import by.garvobex.minsk.servicetech.util.BarcodeParser;
import by.garvobex.minsk.servicetech.util.LogOutHelper;
import by.garvobex.minsk.servicetech.util.LogOutHelper_MembersInjector;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent with one Provider field per binding and one MembersInjector field per
 * injectable class. The fields are assigned only from the two private initialize methods, which
 * only the constructor calls, so the graph does not change once the constructor has finished.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each MembersInjector field writes the injected fields of one class. Only the inject overload
   * for that class reads it, and the field is null until initialize or initialize1 assigns it.
   */
  private MembersInjector<AccessCheck> accessCheckMembersInjector;
  private MembersInjector<AdminPasswordMediator> adminPasswordMediatorMembersInjector;
  private MembersInjector<AdvancedConfigActivity> advancedConfigActivityMembersInjector;
  private MembersInjector<App> appMembersInjector;
  private MembersInjector<GetDataService.ApplyResultTask> applyResultTaskMembersInjector;
  private MembersInjector<BaseLockService> baseLockServiceMembersInjector;
  private MembersInjector<BootCompletedReceiver> bootCompletedReceiverMembersInjector;
  private MembersInjector<ChangeDayService> changeDayServiceMembersInjector;
  private MembersInjector<CheckEulaExecutor> checkEulaExecutorMembersInjector;
  private MembersInjector<CheckEulaService> checkEulaServiceMembersInjector;
  private MembersInjector<ColumnEditFragment> columnEditFragmentMembersInjector;
  private MembersInjector<ColumnInfoActivity> columnInfoActivityMembersInjector;
  private MembersInjector<ColumnPagerFragment> columnPagerFragmentMembersInjector;
  private MembersInjector<ColumnPicklistAdapter> columnPicklistAdapterMembersInjector;
  private MembersInjector<ConfigActivity> configActivityMembersInjector;
  private MembersInjector<DexActivity> dexActivityMembersInjector;
  private MembersInjector<DexInfoProcessor> dexInfoProcessorMembersInjector;
  private MembersInjector<DexSettingsActivity> dexSettingsActivityMembersInjector;
  private MembersInjector<DriverNoteActivity> driverNoteActivityMembersInjector;
  private MembersInjector<DriverNoteLockService> driverNoteLockServiceMembersInjector;
  private MembersInjector<EodProcessor> eodProcessorMembersInjector;
  private MembersInjector<EulaActivity> eulaActivityMembersInjector;
  private MembersInjector<FilterTabLayoutMediator> filterTabLayoutMediatorMembersInjector;
  private MembersInjector<GcmRegistrationExecutor> gcmRegistrationExecutorMembersInjector;
  private MembersInjector<GcmRegistrationService> gcmRegistrationServiceMembersInjector;
  private MembersInjector<GetDataGcmAdapterService> getDataGcmAdapterServiceMembersInjector;
  private MembersInjector<GetDataService> getDataServiceMembersInjector;
  private MembersInjector<InfoActivity> infoActivityMembersInjector;
  private MembersInjector<InfoFragment> infoFragmentMembersInjector;
  private MembersInjector<Loader> loaderMembersInjector;
  private MembersInjector<LoadingActivity> loadingActivityMembersInjector;
  private MembersInjector<LocationActivity> locationActivityMembersInjector;
  private MembersInjector<LogOutHelper> logOutHelperMembersInjector;
  private MembersInjector<LoginPresenterImpl> loginPresenterImplMembersInjector;
  private MembersInjector<LoginTask> loginTaskMembersInjector;
  private MembersInjector<NavigationMediator> navigationMediatorMembersInjector;
  private MembersInjector<PicklistActivity> picklistActivityMembersInjector;
  private MembersInjector<PicklistLocationFragment> picklistLocationFragmentMembersInjector;
  private MembersInjector<PicklistPosFragment> picklistPosFragmentMembersInjector;
  private MembersInjector<PingExecutor> pingExecutorMembersInjector;
  private MembersInjector<PingService> pingServiceMembersInjector;
  private MembersInjector<PlanogramFragment> planogramFragmentMembersInjector;
  private MembersInjector<PosActivity> posActivityMembersInjector;
  private MembersInjector<PosInfoActivity> posInfoActivityMembersInjector;
  private MembersInjector<ProductPickerActivity> productPickerActivityMembersInjector;
  /**
   * Provider fields hold the bindings that the injectors share. Each must be assigned before any
   * later factory or injector that takes it is created, because the field's value at that moment,
   * possibly still null, is what gets passed along.
   */
  private Provider<AppInfoProvider> provideAppInfoProvider;
  private Provider<BarcodeParser> provideBarcodeParserProvider;
  /**
   * Not wrapped in ScopedProvider, so every get(), including each call to bus(), asks BusModule
   * again. Whether all objects share one Bus depends on what that module method returns.
   */
  private Provider<Bus> provideBusProvider;
  private Provider<ChangeDayServiceStateStorage> provideChangeDayStorageProvider;
  /**
   * Root of the graph. The Wi-Fi checker, the database helper factory and the context-based
   * storages all take this scoped provider, so they all see one Context.
   */
  private Provider<Context> provideContextProvider;
  /**
   * Passed to every database-backed storage and to the ping executor. Because it is scoped, they
   * all work through one SQLiteHelperFactory instance.
   */
  private Provider<SQLiteHelperFactory> provideDbOpenHelperFactoryProvider;
  private Provider<DeviceInfoStorage> provideDeviceInfoStorageProvider;
  private Provider<DiskCache> provideDiskCacheProvider;
  private Provider<DriverNoteStorage> provideDriverNoteStorageProvider;
  private Provider<ErrorReporter> provideErrorReporterProvider;
  private Provider<EulaStorage> provideEulaStorageProvider;
  private Provider<Gson> provideGsonProvider;
  /**
   * Unscoped: each get() calls LocationModule again with the shared Context, so objects injected
   * at different times may hold different LocationProvider instances.
   */
  private Provider<LocationProvider> provideLocationProvider;
  private Provider<LoginExecutor> provideLoginExecutorProvider;
  private Provider<LoginInfoStorage> provideLoginInfoStorageProvider;
  private Provider<MasterParserStorage> provideMasterParserStorageProvider;
  private Provider<Cache> provideMemoryCacheProvider;
  private Provider<NetworkConfigStorage> provideNetworkConfigStorageProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Downloader> providePicassoDownloaderProvider;
  private Provider<Picasso> providePicassoProvider;
  private Provider<PickListFilterStorage> providePickListFilterStorageProvider;
  private Provider<PosInfoProvider> providePosInfoProvider;
  private Provider<PointOfSaleProvider> providePosProvider;
  private Provider<ProductImageProvider> provideProductImageProvider;
  private Provider<ProductPictureConfigStorage> provideProductPictureConfigStorageProvider;
  private Provider<ProductPictureLoader> provideProductPictureLoaderProvider;
  private Provider<ProductStorage> provideProductProvider;
  private Provider<RequestFactory> provideRequestFactoryProvider;
  /**
   * Despite its name, this field yields a SummaryProvider. InfoFragment, SalesFragment and
   * LocationActivity all receive the same scoped instance.
   */
  private Provider<SummaryProvider> provideRouteInfoProvider;
  private Provider<DisplayRulesStorage> provideScheduleDisplayRulesProvider;
  private Provider<ScheduleStorage> provideScheduleStorageProvider;
  private Provider<SendDataStatisticStorage> provideSendDataStatisticStorageProvider;
  private Provider<SendDataStorage> provideSendDataStorageProvider;
  private Provider<SendQueueStateProvider> provideSendQueueStateProvider;
  private Provider<ServiceDayStorage> provideServiceDayStorageProvider;
  private Provider<SettingsStorage> provideSettingsStorageProvider;
  private Provider<GetDataServiceStateStorage> provideStateStorageProvider;
  private Provider<SyncManager> provideSyncManagerProvider;
  private Provider<GetDataServiceTempStorage> provideTempStorageProvider;
  private Provider<UploadVendVisitInteractor> provideUploadVendVisitInteractorProvider;
  private Provider<UserInfoStorage> provideUserInfoStorageProvider;
  private Provider<VendVisitStorage> provideVendVisitStorageProvider;
  private Provider<VoidVendVisitInteractor> provideVoidVendVisitInteractorProvider;
  private Provider<WebClientFactory> provideWebClientFactoryProvider;
  /**
   * Unscoped. Every get() goes back to WebServiceClientModule with the single scoped
   * WebClientFactory, so a WebServiceClient injected at one time need not be the same object as
   * one injected at another.
   */
  private Provider<WebServiceClient> provideWebClientProvider;
  private Provider<WifiConnectionChecker> provideWifiConnectionCheckerProvider;
  private Provider<DexDeviceStorage> providesDexDeviceStorageProvider;
  /**
   * The field list is alphabetical, so these injector fields sit after the providers. Like the
   * others, they are assigned once during construction.
   */
  private MembersInjector<RawDataUploader> rawDataUploaderMembersInjector;
  private MembersInjector<ReadyActivity> readyActivityMembersInjector;
  private MembersInjector<RouteActivity> routeActivityMembersInjector;
  private MembersInjector<SalesFragment> salesFragmentMembersInjector;
  private MembersInjector<SetServiceDateActivity> setServiceDateActivityMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<UploadDataService> uploadDataServiceMembersInjector;
  private MembersInjector<Uploader> uploaderMembersInjector;
  private MembersInjector<ViewOptionsActivity> viewOptionsActivityMembersInjector;
  private MembersInjector<VvsFormFragment> vvsFormFragmentMembersInjector;
  private MembersInjector<VvsItemsFragment> vvsItemsFragmentMembersInjector;
  private MembersInjector<VvsLockService> vvsLockServiceMembersInjector;

  /**
   * initialize must run before initialize1. initialize1 passes providers that initialize assigns,
   * such as providePosProvider and provideSendDataStorageProvider; swapping the calls would hand
   * nulls to those injectors. The assert checks only when assertions are enabled at runtime, and
   * build() always passes its own Builder.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Starts configuration. Each call returns a separate Builder, and module instances set on one
   * builder are used only by the components it builds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The statement order is a dependency order. Each create call captures the provider objects it
   * receives right away, so a line must stay below every line that assigns one of its arguments.
   * For example, the Wi-Fi checker and the DB helper factory come after the Context provider they
   * take.
   */
  private void initialize(final Builder builder) {

    // Unlike almost everything below, the Bus binding gets no ScopedProvider wrapper. Storages,
    // activities and App all take this same provider object, but each get() calls BusModule again.
    this.provideBusProvider = BusModule_ProvideBusFactory.create(builder.busModule);
    // Scoped, so the Context that ContextModule yields on first use is the one every dependent
    // receives afterwards. build() guarantees builder.contextModule is set here.
    this.provideContextProvider = ScopedProvider.create(ContextModule_ProvideContextFactory.create(builder.contextModule));
    // Scoped. The same instance is returned by wifiConnectionChecker() and passed to the product
    // picture loader further down.
    this.provideWifiConnectionCheckerProvider = ScopedProvider.create(PictureModule_ProvideWifiConnectionCheckerFactory.create(builder.pictureModule, provideContextProvider));
    // The database helper factory is scoped. Every storage below that takes it therefore shares
    // one factory, and it has to exist before any of them is created.
    this.provideDbOpenHelperFactoryProvider = ScopedProvider.create(SQLiteModule_ProvideDbOpenHelperFactoryFactory.create(builder.sQLiteModule, provideContextProvider));
    // Login info storage takes the bus and the DB factory. It is needed early because AccessCheck,
    // SyncManager, RequestFactory and many screens depend on it.
    this.provideLoginInfoStorageProvider = ScopedProvider.create(StorageModule_ProvideLoginInfoStorageFactory.create(builder.storageModule, provideBusProvider, provideDbOpenHelperFactoryProvider));
    this.provideServiceDayStorageProvider = ScopedProvider.create(StorageModule_ProvideServiceDayStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider, provideBusProvider));
    this.provideEulaStorageProvider = ScopedProvider.create(StorageModule_ProvideEulaStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // The state storage for GetDataService is built from Context, not from the database factory.
    // GetDataService, ApplyResultTask, AccessCheck and LogOutHelper all share this instance.
    this.provideStateStorageProvider = ScopedProvider.create(StorageModule_ProvideStateStorageFactory.create(builder.storageModule, provideContextProvider));
    // AccessCheck takes no supertype injector, only its four storages. Every one of them is
    // scoped, so it reads the same storage objects the screens write to.
    this.accessCheckMembersInjector = AccessCheck_MembersInjector.create(provideLoginInfoStorageProvider, provideServiceDayStorageProvider, provideEulaStorageProvider, provideStateStorageProvider);
    // Passing MembersInjectors.noOp() as the first argument means nothing is injected for the
    // supertype before the activity's own fields. The same pattern repeats for most activities,
    // fragments and services below.
    this.advancedConfigActivityMembersInjector = AdvancedConfigActivity_MembersInjector.create(MembersInjectors.noOp(), provideLoginInfoStorageProvider, provideBusProvider);
    this.provideSettingsStorageProvider = ScopedProvider.create(StorageModule_ProvideSettingsStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider, provideBusProvider));
    // SyncManager needs Context, settings and login info. That is why settings storage is created
    // on the line just above, even though login info already exists.
    this.provideSyncManagerProvider = ScopedProvider.create(SyncManagerModule_ProvideSyncManagerFactory.create(builder.syncManagerModule, provideContextProvider, provideSettingsStorageProvider, provideLoginInfoStorageProvider));
    this.provideVendVisitStorageProvider = ScopedProvider.create(StorageModule_ProvideVendVisitStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider, provideBusProvider));
    this.provideDriverNoteStorageProvider = ScopedProvider.create(StorageModule_ProvideDriverNoteStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    this.provideSendDataStatisticStorageProvider = ScopedProvider.create(StorageModule_ProvideSendDataStatisticStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // SendDataStorage wraps the vend visit, driver note and statistic storages created just above.
    // Because all four are scoped, the storages it holds are the very instances other injectors
    // receive directly.
    this.provideSendDataStorageProvider = ScopedProvider.create(StorageModule_ProvideSendDataStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider, provideVendVisitStorageProvider, provideDriverNoteStorageProvider, provideSendDataStatisticStorageProvider));
    // ErrorReporter depends on SendDataStorage, so it can only be created after that whole chain:
    // Context, DB factory, three storages, SendDataStorage. App, GetDataService, the upload
    // services and many screens then share this one reporter.
    this.provideErrorReporterProvider = ScopedProvider.create(LoggerModule_ProvideErrorReporterFactory.create(builder.loggerModule, provideSendDataStorageProvider));
    // App receives Bus, SyncManager and ErrorReporter. SyncManager and ErrorReporter are scoped;
    // Bus is whatever BusModule returns at injection time.
    this.appMembersInjector = App_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider, provideSyncManagerProvider, provideErrorReporterProvider);
    // The boot receiver needs only SyncManager. It receives the same scoped instance App holds.
    this.bootCompletedReceiverMembersInjector = BootCompletedReceiver_MembersInjector.create(MembersInjectors.noOp(), provideSyncManagerProvider);
    // Change-day storage is backed by the database and the bus. ChangeDayService and ReadyActivity
    // share this instance.
    this.provideChangeDayStorageProvider = ScopedProvider.create(StorageModule_ProvideChangeDayStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider, provideBusProvider));
    // ChangeDayService takes five providers: change-day, service-day, login info and settings
    // storage plus the bus. All four storages must already be assigned, which is why this line
    // follows settings storage.
    this.changeDayServiceMembersInjector = ChangeDayService_MembersInjector.create(MembersInjectors.noOp(), provideChangeDayStorageProvider, provideServiceDayStorageProvider, provideLoginInfoStorageProvider, provideSettingsStorageProvider, provideBusProvider);
    this.provideScheduleStorageProvider = ScopedProvider.create(StorageModule_ProvideScheduleStorageFactory.create(builder.storageModule, provideBusProvider, provideDbOpenHelperFactoryProvider));
    this.provideScheduleDisplayRulesProvider = ScopedProvider.create(StorageModule_ProvideScheduleDisplayRulesProviderFactory.create(builder.storageModule, provideBusProvider, provideDbOpenHelperFactoryProvider));
    this.provideTempStorageProvider = ScopedProvider.create(StorageModule_ProvideTempStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    this.provideProductProvider = ScopedProvider.create(StorageModule_ProvideProductProviderFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    this.provideMasterParserStorageProvider = ScopedProvider.create(StorageModule_ProvideMasterParserStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // Scoped disk cache with no dependencies. ApplyResultTask, ConfigActivity and the Picasso
    // downloader all receive this same DiskCache.
    this.provideDiskCacheProvider = ScopedProvider.create(PictureModule_ProvideDiskCacheFactory.create(builder.pictureModule));
    // ApplyResultTask is injected with twelve providers: nine storages, the state storage, the
    // shared DiskCache and the bus. Every provider must be assigned first, which is why the
    // schedule, display rules, temp, product and master parser storages and the disk cache are
    // created just above.
    this.applyResultTaskMembersInjector = GetDataService$ApplyResultTask_MembersInjector.create(provideScheduleStorageProvider, provideVendVisitStorageProvider, provideSettingsStorageProvider, provideScheduleDisplayRulesProvider, provideDriverNoteStorageProvider, provideTempStorageProvider, provideStateStorageProvider, provideProductProvider, provideMasterParserStorageProvider, provideServiceDayStorageProvider, provideDiskCacheProvider, provideBusProvider);
    // Unscoped. Each get() asks BarcodeModule again with the shared SettingsStorage, so every
    // activity or fragment injected with a barcode parser may hold its own instance.
    this.provideBarcodeParserProvider = BarcodeModule_ProvideBarcodeParserFactory.create(builder.barcodeModule, provideSettingsStorageProvider);
    // Picture config storage is built from Context. ColumnEditFragment, ViewOptionsActivity and
    // PlanogramFragment share this instance.
    this.provideProductPictureConfigStorageProvider = ScopedProvider.create(StorageModule_ProvideProductPictureConfigStorageFactory.create(builder.storageModule, provideContextProvider));
    this.provideOkHttpClientProvider = ScopedProvider.create(PictureModule_ProvideOkHttpClientFactory.create(builder.pictureModule));
    this.provideGsonProvider = ScopedProvider.create(PictureModule_ProvideGsonFactory.create(builder.pictureModule));
    this.provideNetworkConfigStorageProvider = ScopedProvider.create(StorageModule_ProvideNetworkConfigStorageFactory.create(builder.storageModule, provideContextProvider));
    this.provideDeviceInfoStorageProvider = ScopedProvider.create(StorageModule_ProvideDeviceInfoStorageFactory.create(builder.storageModule, provideContextProvider));
    // Left unscoped like the Bus. RequestFactory and GetDataService both take this provider rather
    // than a fixed instance.
    this.provideLocationProvider = LocationModule_ProvideLocationProviderFactory.create(builder.locationModule, provideContextProvider);
    // RequestFactory is scoped and built from login info, device info, settings and the location
    // provider. Loaders, uploaders, executors and the Picasso downloader all share it.
    this.provideRequestFactoryProvider = ScopedProvider.create(FactoryModule_ProvideRequestFactoryFactory.create(builder.factoryModule, provideLoginInfoStorageProvider, provideDeviceInfoStorageProvider, provideSettingsStorageProvider, provideLocationProvider));
    // The image downloader needs five providers: OkHttpClient, DiskCache, Gson, network config and
    // RequestFactory. Each is assigned earlier in this method, so this line cannot move above any
    // of them.
    this.providePicassoDownloaderProvider = ScopedProvider.create(PictureModule_ProvidePicassoDownloaderFactory.create(builder.pictureModule, provideOkHttpClientProvider, provideDiskCacheProvider, provideGsonProvider, provideNetworkConfigStorageProvider, provideRequestFactoryProvider));
    // The memory cache is scoped. The same Cache object goes to Picasso and to ConfigActivity.
    this.provideMemoryCacheProvider = ScopedProvider.create(PictureModule_ProvideMemoryCacheFactory.create(builder.pictureModule, provideContextProvider));
    // Picasso is built from Context, the downloader and the memory cache, so it comes after all
    // three. Being scoped, there is one Picasso per component.
    this.providePicassoProvider = ScopedProvider.create(PictureModule_ProvidePicassoFactory.create(builder.pictureModule, provideContextProvider, providePicassoDownloaderProvider, provideMemoryCacheProvider));
    // The picture loader combines the Wi-Fi checker with the single Picasso instance.
    // ColumnEditFragment and PlanogramFragment receive this same loader.
    this.provideProductPictureLoaderProvider = ScopedProvider.create(PictureModule_ProvideProductPictureLoaderFactory.create(builder.pictureModule, provideWifiConnectionCheckerProvider, providePicassoProvider));
    // ColumnEditFragment needs the product and settings storages, the barcode parser, picture
    // config, the picture loader and the bus. It comes after the whole Picasso chain because of
    // the picture loader.
    this.columnEditFragmentMembersInjector = ColumnEditFragment_MembersInjector.create(MembersInjectors.noOp(), provideProductProvider, provideSettingsStorageProvider, provideBarcodeParserProvider, provideProductPictureConfigStorageProvider, provideProductPictureLoaderProvider, provideBusProvider);
    this.provideProductImageProvider = ScopedProvider.create(StorageModule_ProvideProductImageProviderFactory.create(builder.storageModule, provideContextProvider));
    // The point-of-sale provider is database-backed and scoped. Many screens and fragments share
    // it, and EodProcessor also receives it.
    this.providePosProvider = ScopedProvider.create(StorageModule_ProvidePosProviderFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // ColumnInfoActivity reads the product image provider, vend visit storage and POS provider.
    // The image provider is created on the line above.
    this.columnInfoActivityMembersInjector = ColumnInfoActivity_MembersInjector.create(MembersInjectors.noOp(), provideProductImageProvider, provideVendVisitStorageProvider, providePosProvider);
    this.columnPicklistAdapterMembersInjector = ColumnPicklistAdapter_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);
    // ConfigActivity receives the memory cache and the disk cache. These are the same instances
    // that back Picasso and ApplyResultTask, so whatever the activity does to them is seen by
    // image loading.
    this.configActivityMembersInjector = ConfigActivity_MembersInjector.create(MembersInjectors.noOp(), provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideSendDataStorageProvider, provideScheduleDisplayRulesProvider, provideBusProvider, provideMemoryCacheProvider, provideDiskCacheProvider);
    // Scoped storage from another package, built from Context. DexSettingsActivity, DexActivity
    // and VvsFormFragment all share it.
    this.providesDexDeviceStorageProvider = ScopedProvider.create(StorageModule_ProvidesDexDeviceStorageFactory.create(builder.storageModule, provideContextProvider));
    this.dexSettingsActivityMembersInjector = DexSettingsActivity_MembersInjector.create(MembersInjectors.noOp(), providesDexDeviceStorageProvider);
    // DriverNoteActivity holds the driver note storage and SendDataStorage. Both are scoped, so it
    // sees the same instances that SendDataStorage wraps.
    this.driverNoteActivityMembersInjector = DriverNoteActivity_MembersInjector.create(MembersInjectors.noOp(), provideDriverNoteStorageProvider, provideScheduleStorageProvider, provideSettingsStorageProvider, provideSendDataStorageProvider);
    // The web client factory is scoped and depends only on network config storage. It is the one
    // factory every web client is made from.
    this.provideWebClientFactoryProvider = ScopedProvider.create(WebServiceClientModule_ProvideWebClientFactoryFactory.create(builder.webServiceClientModule, provideNetworkConfigStorageProvider));
    // Not scoped: each injection that asks for a WebServiceClient triggers a new
    // WebServiceClientModule call, though all of them go through the one shared factory above.
    this.provideWebClientProvider = WebServiceClientModule_ProvideWebClientFactory.create(builder.webServiceClientModule, provideWebClientFactoryProvider);
    // EulaActivity needs the EULA and login info storages, the web client, RequestFactory and the
    // bus. It comes after the web client is assigned on the previous line.
    this.eulaActivityMembersInjector = EulaActivity_MembersInjector.create(MembersInjectors.noOp(), provideEulaStorageProvider, provideLoginInfoStorageProvider, provideWebClientProvider, provideRequestFactoryProvider, provideBusProvider);
    // GetDataService gets state and temp storage, ErrorReporter, the location provider and the
    // bus. ApplyResultTask, injected separately, shares its state and temp storage instances.
    this.getDataServiceMembersInjector = GetDataService_MembersInjector.create(MembersInjectors.noOp(), provideStateStorageProvider, provideTempStorageProvider, provideErrorReporterProvider, provideLocationProvider, provideBusProvider);
    this.provideRouteInfoProvider = ScopedProvider.create(StorageModule_ProvideRouteInfoProviderFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // InfoFragment reads the SummaryProvider along with settings and service-day storage.
    // SalesFragment, on the next line, needs only the SummaryProvider.
    this.infoFragmentMembersInjector = InfoFragment_MembersInjector.create(MembersInjectors.noOp(), provideRouteInfoProvider, provideSettingsStorageProvider, provideServiceDayStorageProvider);
    this.salesFragmentMembersInjector = SalesFragment_MembersInjector.create(MembersInjectors.noOp(), provideRouteInfoProvider);
    this.loadingActivityMembersInjector = LoadingActivity_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);
    // LocationActivity takes the schedule, vend visit and display rules storages, the
    // SummaryProvider and the bus. It must follow the SummaryProvider assignment above.
    this.locationActivityMembersInjector = LocationActivity_MembersInjector.create(MembersInjectors.noOp(), provideScheduleStorageProvider, provideVendVisitStorageProvider, provideScheduleDisplayRulesProvider, provideRouteInfoProvider, provideBusProvider);
    // LoginTask gets the web client, RequestFactory, EULA storage, Context and ErrorReporter. It
    // comes after all five are assigned.
    this.loginTaskMembersInjector = LoginTask_MembersInjector.create(MembersInjectors.noOp(), provideWebClientProvider, provideRequestFactoryProvider, provideEulaStorageProvider, provideContextProvider, provideErrorReporterProvider);
    // User info storage is first needed by LogOutHelper and NavigationMediator on the next two
    // lines, so it is created right before them.
    this.provideUserInfoStorageProvider = ScopedProvider.create(StorageModule_ProvideUserInfoStorageFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    // LogOutHelper receives thirteen providers: eleven storages plus SyncManager and user info.
    // All are scoped, so whatever it changes is what every other injected object holding those
    // instances sees.
    this.logOutHelperMembersInjector = LogOutHelper_MembersInjector.create(provideLoginInfoStorageProvider, provideServiceDayStorageProvider, provideStateStorageProvider, provideVendVisitStorageProvider, provideDriverNoteStorageProvider, provideScheduleStorageProvider, provideSettingsStorageProvider, provideScheduleDisplayRulesProvider, provideProductProvider, provideTempStorageProvider, provideSendDataStorageProvider, provideSyncManagerProvider, provideUserInfoStorageProvider);
    this.navigationMediatorMembersInjector = NavigationMediator_MembersInjector.create(provideServiceDayStorageProvider, provideLoginInfoStorageProvider, provideUserInfoStorageProvider);
    // Pick list filter storage is built from Context rather than the database. Only
    // PicklistActivity receives it.
    this.providePickListFilterStorageProvider = ScopedProvider.create(StorageModule_ProvidePickListFilterStorageFactory.create(builder.storageModule, provideContextProvider));
    // PicklistActivity takes schedule, POS, product and filter storage, the bus and the barcode
    // parser. The barcode parser is unscoped, so each injection may give it a fresh parser.
    this.picklistActivityMembersInjector = PicklistActivity_MembersInjector.create(MembersInjectors.noOp(), provideScheduleStorageProvider, providePosProvider, provideProductProvider, providePickListFilterStorageProvider, provideBusProvider, provideBarcodeParserProvider);
    this.picklistLocationFragmentMembersInjector = PicklistLocationFragment_MembersInjector.create(MembersInjectors.noOp(), provideScheduleStorageProvider, provideVendVisitStorageProvider, provideBusProvider);
    this.picklistPosFragmentMembersInjector = PicklistPosFragment_MembersInjector.create(MembersInjectors.noOp(), providePosProvider, provideVendVisitStorageProvider, provideProductProvider, provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideBusProvider);
    // PosActivity takes the bus, the POS provider, the vend visit, send-data and settings
    // storages. Its argument order starts with the bus, unlike most neighbours, and follows the
    // injector's own parameter order.
    this.posActivityMembersInjector = PosActivity_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider, providePosProvider, provideVendVisitStorageProvider, provideSendDataStorageProvider, provideSettingsStorageProvider);
    // POS info provider is database-backed. Only PosInfoActivity uses it.
    this.providePosInfoProvider = ScopedProvider.create(StorageModule_ProvidePosInfoProviderFactory.create(builder.storageModule, provideDbOpenHelperFactoryProvider));
    this.posInfoActivityMembersInjector = PosInfoActivity_MembersInjector.create(MembersInjectors.noOp(), providePosInfoProvider);
    this.productPickerActivityMembersInjector = ProductPickerActivity_MembersInjector.create(MembersInjectors.noOp(), provideProductProvider, provideSettingsStorageProvider, provideBarcodeParserProvider);
    // Scoped with no dependencies, so one SendQueueStateProvider serves ReadyActivity and
    // SetServiceDateActivity.
    this.provideSendQueueStateProvider = ScopedProvider.create(StorageModule_ProvideSendQueueStateProviderFactory.create(builder.storageModule));
    // ReadyActivity takes nine providers, among them the send queue state, change-day storage,
    // SendDataStorage, its statistics storage and ErrorReporter. All must be assigned first, hence
    // its place after the send queue state provider.
    this.readyActivityMembersInjector = ReadyActivity_MembersInjector.create(MembersInjectors.noOp(), provideServiceDayStorageProvider, provideSendQueueStateProvider, provideChangeDayStorageProvider, provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideSendDataStorageProvider, provideErrorReporterProvider, provideSendDataStatisticStorageProvider, provideBusProvider);
    // RouteActivity reads the schedule, display rules, service-day, send-data and statistics
    // storages plus the bus. All of these were assigned earlier in this method.
    this.routeActivityMembersInjector = RouteActivity_MembersInjector.create(MembersInjectors.noOp(), provideScheduleStorageProvider, provideScheduleDisplayRulesProvider, provideServiceDayStorageProvider, provideSendDataStorageProvider, provideSendDataStatisticStorageProvider, provideBusProvider);
    this.uploadDataServiceMembersInjector = UploadDataService_MembersInjector.create(MembersInjectors.noOp(), provideSettingsStorageProvider, provideErrorReporterProvider);
    this.setServiceDateActivityMembersInjector = SetServiceDateActivity_MembersInjector.create(MembersInjectors.noOp(), provideServiceDayStorageProvider, provideSettingsStorageProvider, provideSendQueueStateProvider, provideBusProvider);
    this.viewOptionsActivityMembersInjector = ViewOptionsActivity_MembersInjector.create(MembersInjectors.noOp(), provideScheduleDisplayRulesProvider, provideProductPictureConfigStorageProvider);
    // Unscoped: every get() asks InteractorModule again with the shared send-data and vend visit
    // storages. Only VvsFormFragment takes it, so each injection of that fragment may get its own
    // interactor.
    this.provideVoidVendVisitInteractorProvider = InteractorModule_ProvideVoidVendVisitInteractorFactory.create(builder.interactorModule, provideSendDataStorageProvider, provideVendVisitStorageProvider);
    // Built from the same two storages as the void interactor above and equally unscoped. Both
    // must exist before the VvsFormFragment injector that follows.
    this.provideUploadVendVisitInteractorProvider = InteractorModule_ProvideUploadVendVisitInteractorFactory.create(builder.interactorModule, provideSendDataStorageProvider, provideVendVisitStorageProvider);
    // VvsFormFragment is injected with ten providers, including DEX device storage, master parser
    // storage and both vend-visit interactors. This is why it is the last line of this method.
    this.vvsFormFragmentMembersInjector = VvsFormFragment_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider, provideVendVisitStorageProvider, providePosProvider, providesDexDeviceStorageProvider, provideMasterParserStorageProvider, provideSettingsStorageProvider, provideErrorReporterProvider, provideLoginInfoStorageProvider, provideVoidVendVisitInteractorProvider, provideUploadVendVisitInteractorProvider);
  }

  /**
   * Continues the wiring. The providers passed here were assigned in initialize, except the app
   * info provider and login executor, which this method creates right before the login presenter
   * needs them.
   */
  private void initialize1(final Builder builder) {

    // ColumnPagerFragment takes POS, vend visit, settings and login info storage and the bus. All
    // of these were assigned in initialize.
    this.columnPagerFragmentMembersInjector = ColumnPagerFragment_MembersInjector.create(MembersInjectors.noOp(), providePosProvider, provideVendVisitStorageProvider, provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideBusProvider);
    this.vvsItemsFragmentMembersInjector = VvsItemsFragment_MembersInjector.create(MembersInjectors.noOp(), provideVendVisitStorageProvider, providePosProvider, provideBusProvider, provideBarcodeParserProvider);
    // No supertype injector argument. DexInfoProcessor gets only SendDataStorage and service-day
    // storage.
    this.dexInfoProcessorMembersInjector = DexInfoProcessor_MembersInjector.create(provideSendDataStorageProvider, provideServiceDayStorageProvider);
    this.getDataGcmAdapterServiceMembersInjector = GetDataGcmAdapterService_MembersInjector.create(MembersInjectors.noOp(), provideSettingsStorageProvider, provideErrorReporterProvider);
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), provideLoginInfoStorageProvider, provideServiceDayStorageProvider);
    // App info provider is scoped and built from Context. LoginPresenterImpl is its only consumer
    // here.
    this.provideAppInfoProvider = ScopedProvider.create(StorageModule_ProvideAppInfoProviderFactory.create(builder.storageModule, provideContextProvider));
    // Unscoped and without dependencies, so each LoginPresenterImpl injection asks ExecutorModule
    // for a LoginExecutor again.
    this.provideLoginExecutorProvider = ExecutorModule_ProvideLoginExecutorFactory.create(builder.executorModule);
    // LoginPresenterImpl receives device info, app info, login info, service-day and network
    // config storage and the login executor. It must follow the two lines above.
    this.loginPresenterImplMembersInjector = LoginPresenterImpl_MembersInjector.create(provideDeviceInfoStorageProvider, provideAppInfoProvider, provideLoginInfoStorageProvider, provideServiceDayStorageProvider, provideNetworkConfigStorageProvider, provideLoginExecutorProvider);
    // Uploader gets SendDataStorage, service-day storage, the unscoped web client, ErrorReporter
    // and RequestFactory. The storages it reads are the same ones the screens write.
    this.uploaderMembersInjector = Uploader_MembersInjector.create(provideSendDataStorageProvider, provideServiceDayStorageProvider, provideWebClientProvider, provideErrorReporterProvider, provideRequestFactoryProvider);
    // EodProcessor reads service-day, send-data, vend visit and driver note storage and the POS
    // provider. All are scoped instances shared with the screens.
    this.eodProcessorMembersInjector = EodProcessor_MembersInjector.create(provideServiceDayStorageProvider, provideSendDataStorageProvider, provideVendVisitStorageProvider, provideDriverNoteStorageProvider, providePosProvider);
    this.filterTabLayoutMediatorMembersInjector = FilterTabLayoutMediator_MembersInjector.create(MembersInjectors.noOp(), provideScheduleDisplayRulesProvider);
    this.pingServiceMembersInjector = PingService_MembersInjector.create(MembersInjectors.noOp(), provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideErrorReporterProvider);
    this.dexActivityMembersInjector = DexActivity_MembersInjector.create(MembersInjectors.noOp(), providesDexDeviceStorageProvider, provideSettingsStorageProvider, provideSendDataStorageProvider);
    // Loader takes the web client, RequestFactory, ErrorReporter and settings storage. The web
    // client is unscoped, so each injection may get a new one.
    this.loaderMembersInjector = Loader_MembersInjector.create(provideWebClientProvider, provideRequestFactoryProvider, provideErrorReporterProvider, provideSettingsStorageProvider);
    // PingExecutor takes the DB helper factory itself rather than a storage built on it. Like
    // every other user, it shares the one scoped factory.
    this.pingExecutorMembersInjector = PingExecutor_MembersInjector.create(provideWebClientProvider, provideLoginInfoStorageProvider, provideRequestFactoryProvider, provideDbOpenHelperFactoryProvider);
    this.checkEulaExecutorMembersInjector = CheckEulaExecutor_MembersInjector.create(provideRequestFactoryProvider, provideWebClientProvider, provideEulaStorageProvider);
    this.gcmRegistrationExecutorMembersInjector = GcmRegistrationExecutor_MembersInjector.create(provideWebClientProvider, provideRequestFactoryProvider);
    this.rawDataUploaderMembersInjector = RawDataUploader_MembersInjector.create(provideRequestFactoryProvider, provideWebClientProvider, provideErrorReporterProvider);
    this.checkEulaServiceMembersInjector = CheckEulaService_MembersInjector.create(MembersInjectors.noOp(), provideErrorReporterProvider);
    this.gcmRegistrationServiceMembersInjector = GcmRegistrationService_MembersInjector.create(MembersInjectors.noOp(), provideErrorReporterProvider);
    // BaseLockService's injector sets settings storage. The two lock services below reuse it as
    // their supertype injector, so it must be assigned first.
    this.baseLockServiceMembersInjector = BaseLockService_MembersInjector.create(MembersInjectors.noOp(), provideSettingsStorageProvider);
    // Chains through baseLockServiceMembersInjector instead of noOp. Settings storage from the
    // base class is set along with the vend visit and send-data storages.
    this.vvsLockServiceMembersInjector = VvsLockService_MembersInjector.create(baseLockServiceMembersInjector, provideVendVisitStorageProvider, provideSendDataStorageProvider);
    // Chained the same way as the vend-visit lock service. Settings storage comes from the base
    // injector, and driver note and send-data storage are added here.
    this.driverNoteLockServiceMembersInjector = DriverNoteLockService_MembersInjector.create(baseLockServiceMembersInjector, provideDriverNoteStorageProvider, provideSendDataStorageProvider);
    this.adminPasswordMediatorMembersInjector = AdminPasswordMediator_MembersInjector.create(provideSettingsStorageProvider);
    this.infoActivityMembersInjector = InfoActivity_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);
    // PlanogramFragment receives nine providers, including the barcode parser, picture config and
    // picture loader. The loader is the same scoped instance ColumnEditFragment gets.
    this.planogramFragmentMembersInjector = PlanogramFragment_MembersInjector.create(MembersInjectors.noOp(), providePosProvider, provideVendVisitStorageProvider, provideSettingsStorageProvider, provideLoginInfoStorageProvider, provideProductProvider, provideBarcodeParserProvider, provideProductPictureConfigStorageProvider, provideProductPictureLoaderProvider, provideBusProvider);
  }

  /**
   * Returns whatever BusModule yields on this call, since the Bus provider is not scoped. Callers
   * comparing Bus objects should not assume identity unless that module returns one shared
   * instance.
   */
  @Override
  public Bus bus() {
    return provideBusProvider.get();
  }

  /**
   * Scoped, so every call returns the same checker that was passed into the product picture
   * loader.
   */
  @Override
  public WifiConnectionChecker wifiConnectionChecker() {
    return provideWifiConnectionCheckerProvider.get();
  }

  /**
   * The injected fields of an object stay unset until its inject method runs, so callers must
   * inject before using them. Calling inject again re-assigns every field: scoped bindings give
   * the same instance, unscoped ones go back to their module.
   */
  @Override
  public void inject(AccessCheck instance) {
    accessCheckMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(AdvancedConfigActivity instance) {
    advancedConfigActivityMembersInjector.injectMembers(instance);
  }

  /**
   * Sets Bus, SyncManager and ErrorReporter on the application object. Until this call, those
   * fields of App are not set by this component.
   */
  @Override
  public void inject(App instance) {
    appMembersInjector.injectMembers(instance);
  }

  /**
   * Only SyncManager is set. It is the same scoped instance App receives.
   */
  @Override
  public void inject(BootCompletedReceiver instance) {
    bootCompletedReceiverMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ChangeDayService instance) {
    changeDayServiceMembersInjector.injectMembers(instance);
  }

  /**
   * Fills the twelve storages, DiskCache and bus of GetDataService.ApplyResultTask. That task and
   * GetDataService share state and temp storage.
   */
  @Override
  public void inject(GetDataService.ApplyResultTask instance) {
    applyResultTaskMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ColumnEditFragment instance) {
    columnEditFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ColumnInfoActivity instance) {
    columnInfoActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ColumnPicklistAdapter instance) {
    columnPicklistAdapterMembersInjector.injectMembers(instance);
  }

  /**
   * Gives ConfigActivity the shared memory and disk caches along with its storages and bus.
   */
  @Override
  public void inject(ConfigActivity instance) {
    configActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(DexSettingsActivity instance) {
    dexSettingsActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(DriverNoteActivity instance) {
    driverNoteActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(EulaActivity instance) {
    eulaActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(GetDataService instance) {
    getDataServiceMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(InfoFragment instance) {
    infoFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(SalesFragment instance) {
    salesFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(LoadingActivity instance) {
    loadingActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(LocationActivity instance) {
    locationActivityMembersInjector.injectMembers(instance);
  }

  /**
   * Uses a no-op injector: calling this sets no fields on the activity and has no other effect.
   */
  @Override
  public void inject(LoginActivity instance) {
    MembersInjectors.noOp().injectMembers(instance);
  }

  @Override
  public void inject(LoginTask instance) {
    loginTaskMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(LogOutHelper instance) {
    logOutHelperMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(NavigationMediator instance) {
    navigationMediatorMembersInjector.injectMembers(instance);
  }

  /**
   * The barcode parser is unscoped, so each call may hand PicklistActivity a different parser
   * instance.
   */
  @Override
  public void inject(PicklistActivity instance) {
    picklistActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PicklistLocationFragment instance) {
    picklistLocationFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PicklistPosFragment instance) {
    picklistPosFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PosActivity instance) {
    posActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PosInfoActivity instance) {
    posInfoActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProductPickerActivity instance) {
    productPickerActivityMembersInjector.injectMembers(instance);
  }

  /**
   * Sets the nine dependencies of ReadyActivity. Its storages and ErrorReporter are the shared
   * scoped instances.
   */
  @Override
  public void inject(ReadyActivity instance) {
    readyActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(RouteActivity instance) {
    routeActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(UploadDataService instance) {
    uploadDataServiceMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(SetServiceDateActivity instance) {
    setServiceDateActivityMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ViewOptionsActivity instance) {
    viewOptionsActivityMembersInjector.injectMembers(instance);
  }

  /**
   * Each call may give VvsFormFragment new vend-visit interactors and a new Bus, because those
   * three providers are unscoped. Its storages stay the shared instances.
   */
  @Override
  public void inject(VvsFormFragment instance) {
    vvsFormFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(ColumnPagerFragment instance) {
    columnPagerFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(VvsItemsFragment instance) {
    vvsItemsFragmentMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(DexInfoProcessor instance) {
    dexInfoProcessorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(GetDataGcmAdapterService getDataGcmAdapterService) {
    getDataGcmAdapterServiceMembersInjector.injectMembers(getDataGcmAdapterService);
  }

  @Override
  public void inject(SplashActivity instance) {
    splashActivityMembersInjector.injectMembers(instance);
  }

  /**
   * The login executor is unscoped, so a presenter injected again may receive a different
   * executor.
   */
  @Override
  public void inject(LoginPresenterImpl instance) {
    loginPresenterImplMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(Uploader instance) {
    uploaderMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(EodProcessor instance) {
    eodProcessorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(FilterTabLayoutMediator instance) {
    filterTabLayoutMediatorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PingService pingService) {
    pingServiceMembersInjector.injectMembers(pingService);
  }

  /**
   * Like LoginActivity, uses a no-op injector: the service is passed through and nothing is set on
   * it.
   */
  @Override
  public void inject(RawDataUploadService rawDataUploadService) {
    MembersInjectors.noOp().injectMembers(rawDataUploadService);
  }

  @Override
  public void inject(DexActivity dexActivity) {
    dexActivityMembersInjector.injectMembers(dexActivity);
  }

  @Override
  public void inject(Loader instance) {
    loaderMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(PingExecutor instance) {
    pingExecutorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(CheckEulaExecutor instance) {
    checkEulaExecutorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(GcmRegistrationExecutor instance) {
    gcmRegistrationExecutorMembersInjector.injectMembers(instance);
  }

  /**
   * RawDataUploader receives RequestFactory, the web client and ErrorReporter. The web client may
   * differ between calls.
   */
  @Override
  public void inject(RawDataUploader rawDataUploader) {
    rawDataUploaderMembersInjector.injectMembers(rawDataUploader);
  }

  @Override
  public void inject(CheckEulaService checkEulaService) {
    checkEulaServiceMembersInjector.injectMembers(checkEulaService);
  }

  @Override
  public void inject(GcmRegistrationService gcmRegistrationService) {
    gcmRegistrationServiceMembersInjector.injectMembers(gcmRegistrationService);
  }

  /**
   * Runs the chained injector, which first sets the base class's settings storage and then the
   * vend visit and send-data storages.
   */
  @Override
  public void inject(VvsLockService vvsLockService) {
    vvsLockServiceMembersInjector.injectMembers(vvsLockService);
  }

  /**
   * Runs the chained injector, which first sets the base class's settings storage and then the
   * driver note and send-data storages.
   */
  @Override
  public void inject(DriverNoteLockService driverNoteLockService) {
    driverNoteLockServiceMembersInjector.injectMembers(driverNoteLockService);
  }

  /**
   * Sets only settings storage. Subclass fields are left untouched when an instance is injected
   * through this overload.
   */
  @Override
  public void inject(BaseLockService baseLockService) {
    baseLockServiceMembersInjector.injectMembers(baseLockService);
  }

  @Override
  public void inject(AdminPasswordMediator instance) {
    adminPasswordMediatorMembersInjector.injectMembers(instance);
  }

  @Override
  public void inject(InfoActivity infoActivity) {
    infoActivityMembersInjector.injectMembers(infoActivity);
  }

  /**
   * Sets the nine PlanogramFragment dependencies. The barcode parser and the Bus may be new
   * objects on each call.
   */
  @Override
  public void inject(PlanogramFragment planogramFragment) {
    planogramFragmentMembersInjector.injectMembers(planogramFragment);
  }

  /**
   * A builder for the {@link AppComponent}.
   */
  public static final class Builder {
    /**
     * Module fields stay null until a setter assigns them or build() replaces a null with a
     * default instance.
     */
    private BarcodeModule barcodeModule;

    private BusModule busModule;

    private ContextModule contextModule;

    private ExecutorModule executorModule;

    private FactoryModule factoryModule;

    private InteractorModule interactorModule;

    private LocationModule locationModule;

    private LoggerModule loggerModule;

    private PictureModule pictureModule;

    private SQLiteModule sQLiteModule;

    private StorageModule storageModule;

    private SyncManagerModule syncManagerModule;

    private WebServiceClientModule webServiceClientModule;

    /**
     * Private, so a Builder can only come from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Twelve modules fall back to their no-argument constructors when unset; ContextModule alone
     * has no default. The defaults are written into this builder before the ContextModule check. A
     * build() that throws therefore still leaves those modules filled in, and calling build()
     * twice yields two components that share module objects but have separate scoped instances.
     */
    public AppComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (webServiceClientModule == null) {
        this.webServiceClientModule = new WebServiceClientModule();
      }
      if (busModule == null) {
        this.busModule = new BusModule();
      }
      if (syncManagerModule == null) {
        this.syncManagerModule = new SyncManagerModule();
      }
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      if (sQLiteModule == null) {
        this.sQLiteModule = new SQLiteModule();
      }
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (interactorModule == null) {
        this.interactorModule = new InteractorModule();
      }
      if (factoryModule == null) {
        this.factoryModule = new FactoryModule();
      }
      if (barcodeModule == null) {
        this.barcodeModule = new BarcodeModule();
      }
      if (pictureModule == null) {
        this.pictureModule = new PictureModule();
      }
      // Checked last, after the defaults. Missing ContextModule is reported as
      // IllegalStateException rather than letting the Context provider be created with a null
      // module.
      if (contextModule == null) {
        throw new IllegalStateException("contextModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null with a NullPointerException naming the module. A second call
     * replaces the first, and returning this allows chaining before build().
     */
    public Builder storageModule(StorageModule storageModule) {
      if (storageModule == null) {
        throw new NullPointerException("storageModule");
      }
      this.storageModule = storageModule;
      return this;
    }

    public Builder webServiceClientModule(WebServiceClientModule webServiceClientModule) {
      if (webServiceClientModule == null) {
        throw new NullPointerException("webServiceClientModule");
      }
      this.webServiceClientModule = webServiceClientModule;
      return this;
    }

    public Builder busModule(BusModule busModule) {
      if (busModule == null) {
        throw new NullPointerException("busModule");
      }
      this.busModule = busModule;
      return this;
    }

    public Builder syncManagerModule(SyncManagerModule syncManagerModule) {
      if (syncManagerModule == null) {
        throw new NullPointerException("syncManagerModule");
      }
      this.syncManagerModule = syncManagerModule;
      return this;
    }

    public Builder executorModule(ExecutorModule executorModule) {
      if (executorModule == null) {
        throw new NullPointerException("executorModule");
      }
      this.executorModule = executorModule;
      return this;
    }

    public Builder sQLiteModule(SQLiteModule sQLiteModule) {
      if (sQLiteModule == null) {
        throw new NullPointerException("sQLiteModule");
      }
      this.sQLiteModule = sQLiteModule;
      return this;
    }

    public Builder loggerModule(LoggerModule loggerModule) {
      if (loggerModule == null) {
        throw new NullPointerException("loggerModule");
      }
      this.loggerModule = loggerModule;
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      if (locationModule == null) {
        throw new NullPointerException("locationModule");
      }
      this.locationModule = locationModule;
      return this;
    }

    public Builder interactorModule(InteractorModule interactorModule) {
      if (interactorModule == null) {
        throw new NullPointerException("interactorModule");
      }
      this.interactorModule = interactorModule;
      return this;
    }

    public Builder factoryModule(FactoryModule factoryModule) {
      if (factoryModule == null) {
        throw new NullPointerException("factoryModule");
      }
      this.factoryModule = factoryModule;
      return this;
    }

    public Builder barcodeModule(BarcodeModule barcodeModule) {
      if (barcodeModule == null) {
        throw new NullPointerException("barcodeModule");
      }
      this.barcodeModule = barcodeModule;
      return this;
    }

    public Builder pictureModule(PictureModule pictureModule) {
      if (pictureModule == null) {
        throw new NullPointerException("pictureModule");
      }
      this.pictureModule = pictureModule;
      return this;
    }

    /**
     * The one setter a caller must use before build(). Without it, build() throws
     * IllegalStateException.
     */
    public Builder contextModule(ContextModule contextModule) {
      if (contextModule == null) {
        throw new NullPointerException("contextModule");
      }
      this.contextModule = contextModule;
      return this;
    }
  }
}
