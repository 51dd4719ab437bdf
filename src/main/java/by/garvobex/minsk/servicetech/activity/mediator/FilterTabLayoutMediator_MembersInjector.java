/*
 * Fills the display rules storage field of a FilterTabLayoutMediator, first letting the injector
 * for its DataSetObserver supertype handle inherited members. Both collaborators are required when
 * this injector is built and are kept for reuse. The storage provider is queried once for each
 * instance injected.
 */
package by.garvobex.minsk.servicetech.activity.mediator;

import android.database.DataSetObserver;

import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterTabLayoutMediator_MembersInjector implements MembersInjector<FilterTabLayoutMediator> {
  private final MembersInjector<DataSetObserver> supertypeInjector;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;

  public FilterTabLayoutMediator_MembersInjector(MembersInjector<DataSetObserver> supertypeInjector, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider) {  
    // Both arguments are checked only by assert, which runs only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
  }

  @Override
  public void injectMembers(FilterTabLayoutMediator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype pass runs before this class's own field, so inherited members are set first.
    supertypeInjector.injectMembers(instance);
    // A direct field write, so mDisplayRulesStorage must stay non-private.
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();  
  }

  public static MembersInjector<FilterTabLayoutMediator> create(MembersInjector<DataSetObserver> supertypeInjector, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider) {  
      return new FilterTabLayoutMediator_MembersInjector(supertypeInjector, mDisplayRulesStorageProvider);
  }
}
