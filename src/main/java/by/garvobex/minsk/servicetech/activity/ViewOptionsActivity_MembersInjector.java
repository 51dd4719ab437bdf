/*
 * Fills the options activity's two storage fields from providers, after first delegating to the
 * parent activity's injector. The constructor and the create factory take the parent injector and
 * both providers and hold them for reuse. Each injectMembers call asks both providers for a value
 * again, so whether instances are shared depends on the providers.
 */
package by.garvobex.minsk.servicetech.activity;

import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects members into {@link ViewOptionsActivity}.
 */
public final class ViewOptionsActivity_MembersInjector implements MembersInjector<ViewOptionsActivity> {
  private final MembersInjector<RdmToolbarActivity> supertypeInjector;
  private final Provider<DisplayRulesStorage> mDisplayRulesStorageProvider;
  private final Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider;

  public ViewOptionsActivity_MembersInjector(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider) {  
    // The asserts run only when assertions are enabled; otherwise a null argument goes unnoticed
    // until injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDisplayRulesStorageProvider != null;
    this.mDisplayRulesStorageProvider = mDisplayRulesStorageProvider;
    assert mProductPictureConfigStorageProvider != null;
    this.mProductPictureConfigStorageProvider = mProductPictureConfigStorageProvider;
  }

  @Override
  public void injectMembers(ViewOptionsActivity instance) {
    // Rejects null explicitly, so the error names the cause instead of failing inside the parent
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled first, following the class hierarchy order.
    supertypeInjector.injectMembers(instance);
    instance.mDisplayRulesStorage = mDisplayRulesStorageProvider.get();
    instance.mProductPictureConfigStorage = mProductPictureConfigStorageProvider.get();
  }

  public static MembersInjector<ViewOptionsActivity> create(MembersInjector<RdmToolbarActivity> supertypeInjector, Provider<DisplayRulesStorage> mDisplayRulesStorageProvider, Provider<ProductPictureConfigStorage> mProductPictureConfigStorageProvider) {  
      return new ViewOptionsActivity_MembersInjector(supertypeInjector, mDisplayRulesStorageProvider, mProductPictureConfigStorageProvider);
  }
}
