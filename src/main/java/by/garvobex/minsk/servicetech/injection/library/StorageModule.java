/*
 * Binds the app's storage interfaces to concrete classes, each as a singleton. Most take the
 * SQLiteHelperFactory from SQLiteModule, and several also take the Bus. Others take only the
 * Context, and the send-queue state provider takes nothing. Send-data storage is the one
 * composite: it stacks three proxies over a SQLite store and reuses the vend-visit, driver-note
 * and statistic storages bound in this same module.
 */
package by.garvobex.minsk.servicetech.injection.library;

import android.content.Context;

import by.garvobex.minsk.servicetech.data.ChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.main.AppInfoProvider;
import by.garvobex.minsk.servicetech.data.main.AppInfoProviderImpl;
import by.garvobex.minsk.servicetech.data.main.DefaultDeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.DefaultSendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.DeviceInfoStorage;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.main.NetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.main.PickListFilterStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;
import by.garvobex.minsk.servicetech.data.main.ProductImageProvider;
import by.garvobex.minsk.servicetech.data.main.ProductImageProviderImpl;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorageImpl;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageBackupProxy;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageLockingProxy;
import by.garvobex.minsk.servicetech.data.main.SendDataStorageStatisticProxy;
import by.garvobex.minsk.servicetech.data.main.SendQueueStateProvider;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.main.UserInfoStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.sqlite.DefaultDisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.sqlite.DefaultSettingsStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SPGetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SPNetworkConfigStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteChangeDayServiceStateStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteDriverNoteStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteEulaStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteGetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteLoginInfoStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteMasterParserStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLitePointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLitePosInfoProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteProductStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteScheduleStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteSendDataBackupStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteSendDataStatisticStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteSendDataStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteServiceDayStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteSummaryProvider;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteUserInfoStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteVendVisitStorage;
import by.garvobex.vendmax.hh.data.DexDeviceStorage;
import by.garvobex.vendmax.hh.data.DexDeviceStorageImpl;

import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The Context, SQLiteHelperFactory and Bus parameters below resolve through these included
 * modules; this class builds none of them.
 */
@Module(
        includes = {
                ContextModule.class,
                SQLiteModule.class,
                BusModule.class
        }
)
public class StorageModule {

    @Provides
    @Singleton
    public DeviceInfoStorage provideDeviceInfoStorage(Context context) {
        return new DefaultDeviceInfoStorage(context);
    }

    // Comes from the by.garvobex.vendmax.hh.data package but is bound here like the rest, built
    // only on the Context.
    @Provides
    @Singleton
    public DexDeviceStorage providesDexDeviceStorage(Context context) {
        return new DexDeviceStorageImpl(context);
    }

    // Bound under DisplayRulesStorage whatever the method name says; Dagger matches on the return
    // type, so renaming the method changes nothing for injection points.
    @Provides
    @Singleton
    public DisplayRulesStorage provideScheduleDisplayRulesProvider(Bus eventBus, SQLiteHelperFactory factory) {
        return new DefaultDisplayRulesStorage(eventBus, factory);
    }

    @Provides
    @Singleton
    public EulaStorage provideEulaStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteEulaStorage(helperFactory);
    }

    @Provides
    @Singleton
    public LoginInfoStorage provideLoginInfoStorage(Bus eventBus, SQLiteHelperFactory factory) {
        return new SQLiteLoginInfoStorage(eventBus, factory);
    }

    @Provides
    @Singleton
    public GetDataServiceTempStorage provideTempStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteGetDataServiceTempStorage(helperFactory);
    }

    // Unlike its neighbours, this state storage is built on the Context, not on the SQLite helper.
    @Provides
    @Singleton
    public GetDataServiceStateStorage provideStateStorage(Context context) {
        return new SPGetDataServiceStateStorage(context);
    }

    @Provides
    @Singleton
    public MasterParserStorage provideMasterParserStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteMasterParserStorage(helperFactory);
    }

    @Provides
    @Singleton
    public PointOfSaleProvider providePosProvider(SQLiteHelperFactory factory) {
        return new SQLitePointOfSaleProvider(factory);
    }

    // Binds ProductStorage; as with the display rules method, only the return type counts.
    @Provides
    @Singleton
    public ProductStorage provideProductProvider(SQLiteHelperFactory helperFactory) {
        return new SQLiteProductStorage(helperFactory);
    }

    @Provides
    @Singleton
    public ScheduleStorage provideScheduleStorage(Bus eventBus, SQLiteHelperFactory factory) {
        return new SQLiteScheduleStorage(eventBus, factory);
    }

    // The three extra parameters are singletons bound in this module, so the proxies share the
    // same VendVisitStorage, DriverNoteStorage and SendDataStatisticStorage instances as every
    // other injection point in the component.
    @Provides
    @Singleton
    public SendDataStorage provideSendDataStorage(SQLiteHelperFactory helperFactory,
                                                  VendVisitStorage vendVisitStorage,
                                                  DriverNoteStorage driverNoteStorage,
                                                  SendDataStatisticStorage sendDataStatisticStorage) {
        // Innermost layer: the SQLite-backed store that the proxies finally delegate to.
        SendDataStorage sendDataStorage = new SQLiteSendDataStorage(helperFactory);
        // First wrapper: the locking proxy sits directly on the SQLite store and also holds the
        // vend-visit and driver-note storages.
        sendDataStorage = new SendDataStorageLockingProxy(sendDataStorage, vendVisitStorage,
                driverNoteStorage);
        // The backup store shares the same helper factory but is not wrapped, so calls the backup
        // proxy makes on it go straight to SQLite and pass neither the locking nor the statistic
        // layer.
        SendDataStorage sendDataBackupStorage = new SQLiteSendDataBackupStorage(helperFactory);
        // Second wrapper: the backup proxy takes the locking proxy as its delegate, plus the
        // backup store.
        sendDataStorage = new SendDataStorageBackupProxy(sendDataStorage, sendDataBackupStorage);
        // Outermost wrapper, so a call on the returned object passes the statistic proxy, then
        // backup, then locking, then SQLite; swapping these lines changes which layer sees a call
        // first.
        sendDataStorage = new SendDataStorageStatisticProxy(sendDataStorage, sendDataStatisticStorage);
        // Callers receive only the outermost proxy; no reference to an inner layer leaves this
        // method.
        return sendDataStorage;
    }

    // This statistic storage is the same instance handed to the statistic proxy in
    // provideSendDataStorage.
    @Provides
    @Singleton
    public SendDataStatisticStorage provideSendDataStatisticStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteSendDataStatisticStorage(helperFactory);
    }

    // The only binding with no inputs; as a singleton, every injection point in the component
    // shares the one instance.
    @Provides
    @Singleton
    public SendQueueStateProvider provideSendQueueStateProvider() {
        return new DefaultSendQueueStateProvider();
    }

    @Provides
    @Singleton
    public ServiceDayStorage provideServiceDayStorage(SQLiteHelperFactory helperFactory,
                                                      Bus eventBus) {
        return new SQLiteServiceDayStorage(helperFactory, eventBus);
    }

    @Provides
    @Singleton
    public SettingsStorage provideSettingsStorage(SQLiteHelperFactory helperFactory,
                                                  Bus eventBus) {
        return new DefaultSettingsStorage(helperFactory, eventBus);
    }

    @Provides
    @Singleton
    public UserInfoStorage provideUserInfoStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteUserInfoStorage(helperFactory);
    }

    // This VendVisitStorage is also the instance the locking proxy in provideSendDataStorage
    // receives.
    @Provides
    @Singleton
    public VendVisitStorage provideVendVisitStorage(SQLiteHelperFactory helperFactory,
                                                    Bus eventBus) {
        return new SQLiteVendVisitStorage(helperFactory, eventBus);
    }

    @Provides
    @Singleton
    public ChangeDayServiceStateStorage provideChangeDayStorage(SQLiteHelperFactory helperFactory,
                                                                Bus eventBus) {
        return new SQLiteChangeDayServiceStateStorage(helperFactory, eventBus);
    }

    @Provides
    @Singleton
    public ProductImageProvider provideProductImageProvider(Context context) {
        return new ProductImageProviderImpl(context);
    }

    // This DriverNoteStorage is also the instance the locking proxy in provideSendDataStorage
    // receives.
    @Provides
    @Singleton
    public DriverNoteStorage provideDriverNoteStorage(SQLiteHelperFactory helperFactory) {
        return new SQLiteDriverNoteStorage(helperFactory);
    }

    // Binds SummaryProvider; only the return type counts, not the method name.
    @Provides
    @Singleton
    public SummaryProvider provideRouteInfoProvider(SQLiteHelperFactory factory) {
        return new SQLiteSummaryProvider(factory);
    }

    @Provides
    @Singleton
    public PosInfoProvider providePosInfoProvider(SQLiteHelperFactory factory) {
        return new SQLitePosInfoProvider(factory);
    }

    @Provides
    @Singleton
    public AppInfoProvider provideAppInfoProvider(Context context) {
        return new AppInfoProviderImpl(context);
    }

    // This is the NetworkConfigStorage that PictureModule's downloader receives.
    @Provides
    @Singleton
    public NetworkConfigStorage provideNetworkConfigStorage(Context context){
        return new SPNetworkConfigStorage(context);
    }

    // The concrete class serves as both the binding key and the implementation.
    @Provides
    @Singleton
    public PickListFilterStorage providePickListFilterStorage(Context context){
        return new PickListFilterStorage(context);
    }

    @Provides
    @Singleton
    public ProductPictureConfigStorage provideProductPictureConfigStorage(Context context){
        return new ProductPictureConfigStorageImpl(context);
    }
}
