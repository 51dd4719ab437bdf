/*
 * Fills the dependency fields of a PlanogramFragment from a set of javax.inject Providers. The
 * providers are handed in once, through the constructor or the static create factory, and are kept
 * in final fields. Each later injectMembers call first runs the injector for the Fragment
 * supertype and then assigns one value from each provider to the matching fragment field. No state
 * is shared between calls other than the providers themselves, so one injector can serve any
 * number of fragment instances.
 */
package by.garvobex.minsk.servicetech.ui.product.view;

import android.support.v4.app.Fragment;

import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductPictureConfigStorage;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.util.BarcodeParser;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanogramFragment_MembersInjector implements MembersInjector<PlanogramFragment> {
    /**
     * Injector for members declared on the Fragment supertype; it runs before the subclass fields
     * are set, so one call covers the whole hierarchy.
     */
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<PointOfSaleProvider> pointOfSaleProvider;
    private final Provider<VendVisitStorage> vendVisitStorageProvider;
    private final Provider<SettingsStorage> settingsStorageProvider;
    private final Provider<LoginInfoStorage> loginInfoStorageProvider;
    private final Provider<ProductStorage> productStorageProvider;
    private final Provider<BarcodeParser> barcodeParserProvider;
    private final Provider<ProductPictureConfigStorage>
        productPictureConfigStorageProvider;
    private final Provider<ProductPictureLoader> productPictureLoaderProvider;
    private final Provider<Bus> busProvider;

    /**
     * Only keeps references to the providers without calling them, so no dependency is resolved
     * until injectMembers runs.
     */
    public PlanogramFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector,
                                             Provider<PointOfSaleProvider> pointOfSaleProvider,
                                             Provider<VendVisitStorage> vendVisitStorageProvider,
                                             Provider<SettingsStorage> settingsStorageProvider,
                                             Provider<LoginInfoStorage> loginInfoStorageProvider,
                                             Provider<ProductStorage> productStorageProvider,
                                             Provider<BarcodeParser> barcodeParserProvider,
                                             Provider<ProductPictureConfigStorage>
                                                 productPictureConfigStorageProvider,
                                             Provider<ProductPictureLoader> productPictureLoaderProvider, Provider<Bus> busProvider) {
        // These assertions reject null providers only when the JVM runs with assertions enabled;
        // otherwise a null is stored and the failure surfaces later as a NullPointerException
        // inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert pointOfSaleProvider != null;
        this.pointOfSaleProvider = pointOfSaleProvider;
        assert vendVisitStorageProvider != null;
        this.vendVisitStorageProvider = vendVisitStorageProvider;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
        assert loginInfoStorageProvider != null;
        this.loginInfoStorageProvider = loginInfoStorageProvider;
        assert productStorageProvider != null;
        this.productStorageProvider = productStorageProvider;
        assert barcodeParserProvider != null;
        this.barcodeParserProvider = barcodeParserProvider;
        assert productPictureConfigStorageProvider != null;
        this.productPictureConfigStorageProvider = productPictureConfigStorageProvider;
        assert productPictureLoaderProvider != null;
        this.productPictureLoaderProvider = productPictureLoaderProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(PlanogramFragment instance) {
        // Fails fast with an explicit message instead of letting the first field assignment throw
        // a bare NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members come first, so the fragment's own fields are assigned after anything
        // Fragment-level injection sets up.
        supertypeInjector.injectMembers(instance);
        // Each field is assigned directly, so these fields must be visible from this package;
        // every get() asks the provider again, and whether that yields a shared or a fresh object
        // depends on how each provider is scoped.
        instance.pointOfSaleProvider = pointOfSaleProvider.get();
        instance.vendVisitStorage = vendVisitStorageProvider.get();
        instance.settingsStorage = settingsStorageProvider.get();
        instance.loginInfoStorage = loginInfoStorageProvider.get();
        instance.productStorage = productStorageProvider.get();
        instance.barcodeParser = barcodeParserProvider.get();
        instance.productPictureConfigStorage = productPictureConfigStorageProvider.get();
        instance.productPictureLoader = productPictureLoaderProvider.get();
        instance.bus = busProvider.get();
    }

    /**
     * Static factory that only forwards its arguments to the constructor and returns the result
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<PlanogramFragment> create(
        MembersInjector<Fragment> supertypeInjector,
        Provider<PointOfSaleProvider> pointOfSaleProvider,
        Provider<VendVisitStorage> vendVisitStorageProvider,
        Provider<SettingsStorage> settingsStorageProvider,
        Provider<LoginInfoStorage> loginInfoStorageProvider,
        Provider<ProductStorage> productStorageProvider,
        Provider<BarcodeParser> barcodeParserProvider,
        Provider<ProductPictureConfigStorage> productPictureConfigStorageProvider,
        Provider<ProductPictureLoader> productPictureLoaderProvider, Provider<Bus> busProvider) {
        return new PlanogramFragment_MembersInjector(
            supertypeInjector,
            pointOfSaleProvider,
            vendVisitStorageProvider,
            settingsStorageProvider,
            loginInfoStorageProvider,
            productStorageProvider,
            barcodeParserProvider,
            productPictureConfigStorageProvider,
            productPictureLoaderProvider, busProvider);
    }
}
