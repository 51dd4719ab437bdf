/*
 * Fills a LoadingActivity's injected fields: first the RdmActivity members through the supertype
 * injector, then mEventBus from its provider.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmActivity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final MembersInjector<RdmActivity> supertypeInjector;
  private final Provider<Bus> mEventBusProvider;

  public LoadingActivity_MembersInjector(MembersInjector<RdmActivity> supertypeInjector, Provider<Bus> mEventBusProvider) {  
    // These checks are asserts, so they run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(LoadingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injectMembers call; whether it returns a shared bus depends on how
    // the provider is bound.
    instance.mEventBus = mEventBusProvider.get();
  }

  public static MembersInjector<LoadingActivity> create(MembersInjector<RdmActivity> supertypeInjector, Provider<Bus> mEventBusProvider) {  
      return new LoadingActivity_MembersInjector(supertypeInjector, mEventBusProvider);
  }
}
