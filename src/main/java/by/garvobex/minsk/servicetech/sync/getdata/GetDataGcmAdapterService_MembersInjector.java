/*
 * Fills the injected fields of GetDataGcmAdapterService from held providers. It first runs the
 * injector for GcmTaskService, then takes one value from each provider. The fields are assigned
 * directly, which works because they are package-private and this class shares their package.
 */
package by.garvobex.minsk.servicetech.sync.getdata;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetDataGcmAdapterService_MembersInjector implements MembersInjector<GetDataGcmAdapterService> {
  private final MembersInjector<GcmTaskService> supertypeInjector;
  private final Provider<SettingsStorage> mSettingsStorageProvider;
  private final Provider<ErrorReporter> mErrorReporterProvider;

  public GetDataGcmAdapterService_MembersInjector(
      MembersInjector<GcmTaskService> supertypeInjector,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {  
    // These asserts only check when assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSettingsStorageProvider != null;
    this.mSettingsStorageProvider = mSettingsStorageProvider;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(GetDataGcmAdapterService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mSettingsStorage = mSettingsStorageProvider.get();
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the same three arguments in the same
   * order.
   */
  public static MembersInjector<GetDataGcmAdapterService> create(
      MembersInjector<GcmTaskService> supertypeInjector,
      Provider<SettingsStorage> mSettingsStorageProvider,
      Provider<ErrorReporter> mErrorReporterProvider) {
    return new GetDataGcmAdapterService_MembersInjector(
        supertypeInjector,
        mSettingsStorageProvider,
        mErrorReporterProvider);
  }
}
