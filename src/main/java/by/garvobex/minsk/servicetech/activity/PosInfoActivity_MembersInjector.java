/*
 * Fills the info screen's injected provider field when the dependency graph injects the activity.
 * The base activity's injector runs first to fill the inherited fields.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmActivity;
import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosInfoActivity_MembersInjector implements MembersInjector<PosInfoActivity> {
  private final MembersInjector<RdmActivity> supertypeInjector;
  private final Provider<PosInfoProvider> mPosInfoProvider;

  public PosInfoActivity_MembersInjector(MembersInjector<RdmActivity> supertypeInjector, Provider<PosInfoProvider> mPosInfoProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise a null is stored and
    // fails later, when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPosInfoProvider != null;
    this.mPosInfoProvider = mPosInfoProvider;
  }

  @Override
  public void injectMembers(PosInfoActivity instance) {  
    // A null activity fails immediately with this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, then get() is called on the provider once for each injection.
    supertypeInjector.injectMembers(instance);
    instance.mPosInfoProvider = mPosInfoProvider.get();
  }

  public static MembersInjector<PosInfoActivity> create(MembersInjector<RdmActivity> supertypeInjector, Provider<PosInfoProvider> mPosInfoProvider) {  
      return new PosInfoActivity_MembersInjector(supertypeInjector, mPosInfoProvider);
  }
}
