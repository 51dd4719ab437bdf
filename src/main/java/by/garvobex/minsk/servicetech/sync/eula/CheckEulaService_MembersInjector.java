/*
 * Injects a CheckEulaService by first running the injector for its GcmTaskService supertype and
 * then setting mErrorReporter from its provider. This order fills any fields of the supertype
 * before the subclass field. A fresh ErrorReporter is requested from the provider on each
 * injection.
 */
package by.garvobex.minsk.servicetech.sync.eula;

import by.garvobex.minsk.servicetech.data.main.ErrorReporter;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckEulaService_MembersInjector implements
    MembersInjector<CheckEulaService> {
  private final MembersInjector<GcmTaskService> supertypeInjector;

  private final Provider<ErrorReporter> mErrorReporterProvider;

  public CheckEulaService_MembersInjector(
      MembersInjector<GcmTaskService> supertypeInjector,
      Provider<ErrorReporter> mErrorReporterProvider) {
    // The asserts only check the arguments when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mErrorReporterProvider != null;
    this.mErrorReporterProvider = mErrorReporterProvider;
  }

  @Override
  public void injectMembers(CheckEulaService instance) {
    // A null target fails fast, before the supertype injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mErrorReporter = mErrorReporterProvider.get();
  }

  public static MembersInjector<CheckEulaService> create(
      MembersInjector<GcmTaskService> supertypeInjector,
      Provider<ErrorReporter> mErrorReporterProvider) {
    return new CheckEulaService_MembersInjector(supertypeInjector, mErrorReporterProvider);
  }
}
