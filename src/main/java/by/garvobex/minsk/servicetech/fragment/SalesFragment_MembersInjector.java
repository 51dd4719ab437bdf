/*
 * Fills SalesFragment's summary-provider field for the dependency-injection container. The
 * container builds this injector through create with a Provider. Each injectMembers call first
 * runs the ListFragment supertype injector and then assigns the field from that Provider.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v4.app.ListFragment;

import by.garvobex.minsk.servicetech.data.main.SummaryProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesFragment_MembersInjector implements MembersInjector<SalesFragment> {
  private final MembersInjector<ListFragment> supertypeInjector;
  private final Provider<SummaryProvider> mVvsSummaryProvider;

  public SalesFragment_MembersInjector(MembersInjector<ListFragment> supertypeInjector, Provider<SummaryProvider> mVvsSummaryProvider) {  
    // These null checks are asserts, so they run only when assertions are enabled; otherwise a
    // null argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mVvsSummaryProvider != null;
    this.mVvsSummaryProvider = mVvsSummaryProvider;
  }

  @Override
  public void injectMembers(SalesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so this class's field is set last.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection; whether repeated calls return the same instance depends on
    // how the binding is scoped.
    instance.mVvsSummaryProvider = mVvsSummaryProvider.get();
  }

  public static MembersInjector<SalesFragment> create(MembersInjector<ListFragment> supertypeInjector, Provider<SummaryProvider> mVvsSummaryProvider) {  
      return new SalesFragment_MembersInjector(supertypeInjector, mVvsSummaryProvider);
  }
}
