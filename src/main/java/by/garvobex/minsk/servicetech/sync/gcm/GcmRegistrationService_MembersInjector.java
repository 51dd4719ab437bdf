/*
 * Injects a GcmRegistrationService by running the IntentService supertype injector first and then
 * setting mErrorReporter from its provider. This is the step the service's onCreate triggers, so
 * error reporting is ready before onHandleIntent runs.
 */
package by.garvobex.minsk.servicetech.sync.gcm;

import android.app.IntentService;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmRegistrationService_MembersInjector implements
    MembersInjector<GcmRegistrationService> {
  private final MembersInjector<IntentService> supertypeInjector;

  private final Provider<ErrorReporter> mErrorReporterProvider;

  public GcmRegistrationService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ErrorReporter> mErrorReporterProvider) {
    // These asserts are checked only with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(GcmRegistrationService instance) {
    // A null target is refused before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  public static MembersInjector<GcmRegistrationService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ErrorReporter> mErrorReporterProvider) {
    return new GcmRegistrationService_MembersInjector(supertypeInjector, mErrorReporterProvider);
  }
}
