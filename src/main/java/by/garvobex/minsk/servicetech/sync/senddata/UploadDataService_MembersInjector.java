/*
 * Injects UploadDataService by running the GcmTaskService supertype injector and then setting the
 * settings storage and error reporter fields from providers.
 */
package by.garvobex.minsk.servicetech.sync.senddata;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadDataService_MembersInjector implements MembersInjector<UploadDataService> {
  private final MembersInjector<GcmTaskService> supertypeInjector;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  /**
   * Null arguments are rejected only when Java assertions are enabled.
   */
  public UploadDataService_MembersInjector(MembersInjector<GcmTaskService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<ErrorReporter> mErrorReporterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(UploadDataService instance) {  
    // A null instance throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first. Each field then gets a value from its provider on this
    // call, so whether that value is reused across injections depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  /**
   * Static factory that wraps the constructor.
   */
  public static MembersInjector<UploadDataService> create(MembersInjector<GcmTaskService> supertypeInjector, Provider<SettingsStorage> mSettingsStorageProvider, Provider<ErrorReporter> mErrorReporterProvider) {  
      return new UploadDataService_MembersInjector(supertypeInjector, mSettingsStorageProvider, mErrorReporterProvider);
  }
}
