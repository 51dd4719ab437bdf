/*
 * Declares the application-wide Dagger graph: the listed modules supply the dependencies, each
 * void inject method fills the @Inject members of one kind of object that the framework or the app
 * constructs itself, and the two accessor methods at the end hand objects to code that is not
 * injected. A built component is stored with Injector.init and fetched with Injector.getComponent,
 * so inject calls made through Injector need that init to have run first. Bindings marked
 * @Singleton in the modules live as long as this one component instance.
 */
package by.garvobex.minsk.servicetech.injection;

import by.garvobex.minsk.servicetech.App;
import by.garvobex.minsk.servicetech.activity.AdvancedConfigActivity;
import by.garvobex.minsk.servicetech.activity.ColumnInfoActivity;
import by.garvobex.minsk.servicetech.activity.ConfigActivity;
import by.garvobex.minsk.servicetech.activity.DexActivity;
import by.garvobex.minsk.servicetech.activity.DexSettingsActivity;
import by.garvobex.minsk.servicetech.activity.DriverNoteActivity;
import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.InfoActivity;
import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.LocationActivity;
import by.garvobex.minsk.servicetech.activity.PicklistActivity;
import by.garvobex.minsk.servicetech.activity.PosActivity;
import by.garvobex.minsk.servicetech.activity.PosInfoActivity;
import by.garvobex.minsk.servicetech.activity.ProductPickerActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.RouteActivity;
import by.garvobex.minsk.servicetech.activity.SetServiceDateActivity;
import by.garvobex.minsk.servicetech.activity.SplashActivity;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginPresenterImpl;
import by.garvobex.minsk.servicetech.activity.mediator.AdminPasswordMediator;
import by.garvobex.minsk.servicetech.activity.mediator.FilterTabLayoutMediator;
import by.garvobex.minsk.servicetech.activity.mediator.NavigationMediator;
import by.garvobex.minsk.servicetech.adapter.picklist.ColumnPicklistAdapter;
import by.garvobex.minsk.servicetech.alarms.ChangeDayService;
import by.garvobex.minsk.servicetech.asynctask.LoginTask;
import by.garvobex.minsk.servicetech.dex.DexInfoProcessor;
import by.garvobex.minsk.servicetech.fragment.ColumnEditFragment;
import by.garvobex.minsk.servicetech.fragment.ColumnPagerFragment;
import by.garvobex.minsk.servicetech.fragment.InfoFragment;
import by.garvobex.minsk.servicetech.fragment.PicklistLocationFragment;
import by.garvobex.minsk.servicetech.fragment.PicklistPosFragment;
import by.garvobex.minsk.servicetech.fragment.SalesFragment;
import by.garvobex.minsk.servicetech.fragment.VvsFormFragment;
import by.garvobex.minsk.servicetech.fragment.VvsItemsFragment;
import by.garvobex.minsk.servicetech.injection.library.BarcodeModule;
import by.garvobex.minsk.servicetech.injection.library.BusModule;
import by.garvobex.minsk.servicetech.injection.library.ExecutorModule;
import by.garvobex.minsk.servicetech.injection.library.FactoryModule;
import by.garvobex.minsk.servicetech.injection.library.InteractorModule;
import by.garvobex.minsk.servicetech.injection.library.LocationModule;
import by.garvobex.minsk.servicetech.injection.library.LoggerModule;
import by.garvobex.minsk.servicetech.injection.library.PictureModule;
import by.garvobex.minsk.servicetech.injection.library.SQLiteModule;
import by.garvobex.minsk.servicetech.injection.library.StorageModule;
import by.garvobex.minsk.servicetech.injection.library.SyncManagerModule;
import by.garvobex.minsk.servicetech.injection.library.WebServiceClientModule;
import by.garvobex.minsk.servicetech.sync.BootCompletedReceiver;
import by.garvobex.minsk.servicetech.sync.EodProcessor;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaExecutor;
import by.garvobex.minsk.servicetech.sync.eula.CheckEulaService;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationExecutor;
import by.garvobex.minsk.servicetech.sync.gcm.GcmRegistrationService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataGcmAdapterService;
import by.garvobex.minsk.servicetech.sync.getdata.GetDataService;
import by.garvobex.minsk.servicetech.sync.getdata.Loader;
import by.garvobex.minsk.servicetech.sync.ping.PingExecutor;
import by.garvobex.minsk.servicetech.sync.ping.PingService;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploadService;
import by.garvobex.minsk.servicetech.sync.raw.RawDataUploader;
import by.garvobex.minsk.servicetech.sync.senddata.BaseLockService;
import by.garvobex.minsk.servicetech.sync.senddata.DriverNoteLockService;
import by.garvobex.minsk.servicetech.sync.senddata.UploadDataService;
import by.garvobex.minsk.servicetech.sync.senddata.Uploader;
import by.garvobex.minsk.servicetech.sync.senddata.VvsLockService;
import by.garvobex.minsk.servicetech.ui.product.view.PlanogramFragment;
import by.garvobex.minsk.servicetech.util.AccessCheck;
import by.garvobex.minsk.servicetech.util.LogOutHelper;
import by.garvobex.minsk.servicetech.util.WifiConnectionChecker;

import com.squareup.otto.Bus;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { StorageModule.class, WebServiceClientModule.class, BusModule.class, SyncManagerModule.class,
        ExecutorModule.class, SQLiteModule.class,
        LoggerModule.class, LocationModule.class, InteractorModule.class, FactoryModule.class,
        BarcodeModule.class, PictureModule.class })
public interface AppComponent {

    // Dagger picks an inject overload by the argument's compile-time type and fills only the
    // members that type declares or inherits, so a subclass with its own @Inject fields needs its
    // own entry here or those fields stay null.
    void inject(App target);

    //ACTIVITY
    void inject(AdvancedConfigActivity target);

    void inject(ColumnInfoActivity target);

    void inject(ConfigActivity target);

    void inject(DexActivity target);

    void inject(DexSettingsActivity target);

    void inject(DriverNoteActivity target);

    void inject(EulaActivity target);

    void inject(InfoActivity target);

    void inject(LoadingActivity target);

    void inject(LocationActivity target);

    void inject(PicklistActivity target);

    void inject(PosActivity target);

    void inject(PosInfoActivity target);

    void inject(ProductPickerActivity target);

    void inject(ReadyActivity target);

    void inject(RouteActivity target);

    void inject(SetServiceDateActivity target);

    void inject(SplashActivity target);

    void inject(ViewOptionsActivity target);

    //LOGIN
    void inject(LoginActivity target);

    // Members injection works on any object no matter who constructed it, which is why presenters,
    // mediators, adapters and tasks are listed alongside activities and services.
    void inject(LoginPresenterImpl target);

    //MEDIATORS
    void inject(AdminPasswordMediator target);

    void inject(FilterTabLayoutMediator target);

    void inject(NavigationMediator target);

    //ADAPTERS
    void inject(ColumnPicklistAdapter target);

    //ALARMS
    void inject(ChangeDayService target);

    //ASYNCTASK
    void inject(LoginTask target);

    //DEX
    void inject(DexInfoProcessor target);

    //FRAGMENTS
    void inject(ColumnEditFragment target);

    void inject(ColumnPagerFragment target);

    void inject(InfoFragment target);

    void inject(PicklistLocationFragment target);

    void inject(PicklistPosFragment target);

    void inject(SalesFragment target);

    void inject(VvsFormFragment target);

    void inject(VvsItemsFragment target);

    //RECEIVERS
    void inject(BootCompletedReceiver target);

    //SERVICES
    void inject(EodProcessor target);

    // Executor and service classes have separate entries; injecting one does not inject the other,
    // even if one holds a reference to the other.
    void inject(CheckEulaExecutor target);

    void inject(CheckEulaService target);

    void inject(GcmRegistrationExecutor target);

    void inject(GcmRegistrationService target);

    void inject(GetDataGcmAdapterService target);

    // A nested class needs its own entry; injecting the enclosing GetDataService never reaches an
    // ApplyResultTask instance.
    void inject(GetDataService.ApplyResultTask target);

    void inject(GetDataService target);

    void inject(Loader target);

    void inject(PingExecutor target);

    void inject(PingService target);

    void inject(RawDataUploadService target);

    void inject(RawDataUploader target);

    // The base lock service and both lock services built on it each have an entry, so whichever of
    // these static types the caller passes, that type's @Inject members are filled.
    void inject(BaseLockService target);

    void inject(DriverNoteLockService target);

    void inject(UploadDataService target);

    void inject(Uploader target);

    void inject(VvsLockService target);

    //UI
    void inject(PlanogramFragment target);

    //UTIL
    void inject(AccessCheck target);

    void inject(LogOutHelper target);

    //WIDE USE
    Bus bus();

    // Together with bus() above, these return an object from the graph instead of filling one, for
    // callers that hold only the component; bus() resolves through BusModule, which calls
    // EventBus.getBus() each time with no caching in this component.
    WifiConnectionChecker wifiConnectionChecker();
}
