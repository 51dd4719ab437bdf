/*
 * Injects a PingService's fields using Dagger's MembersInjector contract. It holds one Provider
 * per injected field plus an injector for the GcmTaskService supertype, and injectMembers fills a
 * given service in a fixed order. create is the factory that builds it. Its only state is these
 * references, so one instance can fill any number of services.
 */
package by.garvobex.minsk.servicetech.sync.ping;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PingService_MembersInjector implements MembersInjector<PingService> {
  private final MembersInjector<GcmTaskService> supertypeInjector;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  /**
   * The asserts check the arguments only when Java assertions are enabled; otherwise a null is
   * kept and fails later, inside injectMembers.
   */
  public PingService_MembersInjector(MembersInjector<GcmTaskService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ErrorReporter> mErrorReporterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mLoginInfoStorageProvider != null;
    this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(PingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are filled first, so they are set before any of PingService's own
    // fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls the provider again; whether it returns a new or a shared object is up
    // to the provider.
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  public static MembersInjector<PingService> create(MembersInjector<GcmTaskService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<LoginInfoStorage> mLoginInfoStorageProvider, Provider<ErrorReporter> mErrorReporterProvider) {
    return new PingService_MembersInjector(supertypeInjector, mSettingsStorageProvider, mLoginInfoStorageProvider, mErrorReporterProvider);
  }
}
