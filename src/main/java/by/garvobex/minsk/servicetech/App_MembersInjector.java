/*
 * Fills App's injected fields from providers. The static factory builds the injector from four
 * dependencies. injectMembers first runs the Application-level injector, then assigns the bus,
 * sync manager and error reporter in that order.
 */
package by.garvobex.minsk.servicetech;

import android.app.Application;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.sync.SyncManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<Bus> mBusProvider;
  private final Provider<SyncManager> mSyncManagerProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  public App_MembersInjector(MembersInjector<Application> supertypeInjector,
      Provider<Bus> mBusProvider,
      Provider<SyncManager> mSyncManagerProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBusProvider != null;
    this.mBusProvider = mBusProvider;
    assert mSyncManagerProvider != null;
    this.mSyncManagerProvider = mSyncManagerProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(App instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so App's own fields are set on an instance whose base
    // part is already complete.
    supertypeInjector.injectMembers(instance);
    // Each get asks the provider again; whether it returns the same object each time depends on
    // that provider's scope.
    instance.mBus = mBusProvider.get();
    instance.mSyncManager = mSyncManagerProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  public static MembersInjector<App> create(MembersInjector<Application> supertypeInjector,
      Provider<Bus> mBusProvider,
      Provider<SyncManager> mSyncManagerProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {  
    return new App_MembersInjector(supertypeInjector, mBusProvider, mSyncManagerProvider, mErrorReporterProvider);
  }
}
