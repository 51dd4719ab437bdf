/*
 * Turns the raw model rows of one data download into domain objects in a single constructor pass.
 * Products are built first, and that same iterable feeds the schedule mapper, the product info and
 * the vend visit item mapper. Visits, driver notes and rules are then mapped, and settings, rules
 * and the master parser become absent when their source rows are empty. Several results come from
 * Guava Iterables.transform, which is lazy: its functions run each time the iterable is read, not
 * once here, so readers see values computed at read time.
 */
package by.garvobex.minsk.servicetech.data.service.data.get;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.DexSetPrice;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.InventoryMethod;
import by.garvobex.minsk.servicetech.data.entity.InventoryPolicy;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Rounding;
import by.garvobex.minsk.servicetech.data.entity.Schedule;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.DriverNoteMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.MasterParserMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ProductsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.RoundTypeMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ScheduleItemMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.VvsItemMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.VvsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.DriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldSettingModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.SettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;
import by.garvobex.vendmax.hh.dex.MasterParser;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class GetDataResult {

    private final Schedule mSchedule;
    private final Iterable<VendVisit> mVendVisits;
    private final Optional<Settings> mSettings;
    private final Iterable<DriverNote> mDriverNotes;
    private final ProductInfo mProductInfo;
    private final Optional<Rules> mRules;
    private final Optional<MasterParser> mMasterParser;

    /**
     * Every argument is iterated by a mapper or transform. Because transform views are lazy, the
     * source iterables must stay readable for as long as the results are used.
     */
    public GetDataResult(Iterable<LocationModel> locationModels,
                         Iterable<CustomerModel> customerModels,
                         Iterable<PointOfSaleModel> pointOfSaleModels,
                         Iterable<VendingEquipmentModel> equipmentModels,
                         Iterable<MeterTagModel> meterTagModels,
                         Iterable<PosItemModel> posItemModels,
                         Iterable<ProductModel> productModels,
                         Iterable<BarcodeModel> barcodeModels,
                         Iterable<ProductFamilyModel> productFamilyModels,
                         Iterable<GetDataVendVisitModel> vendVisitModels,
                         Iterable<MeterModel> meterModels,
                         Iterable<VvsItemModel> itemModels,
                         Optional<SettingsModel> settingsModel,
                         Iterable<GetDataDriverNoteModel> driverNoteModels,
                         Iterable<FieldSettingModel> fieldSettingModels,
                         Iterable<MachineMatchModel> machineMatchModels,
                         Iterable<MachineFieldModel> machineFieldModels) {

        // Built first because the schedule items and the vend visit items are resolved against
        // these products.
        final Iterable<Product> products = ProductsMapper.of(productModels, barcodeModels, productFamilyModels).map();
        // Schedule items join locations, customers, points of sale, equipment, meter tags and POS
        // items, and attach the products mapped above.
        final Iterable<ScheduleItem> scheduleItems = ScheduleItemMapper.of(locationModels, customerModels, pointOfSaleModels, equipmentModels, meterTagModels, posItemModels, products).map();
        mSchedule = new Schedule(scheduleItems);

        // Each family becomes a ProductFamily whose Identity combines pdf id, source id, code and
        // description, and whose Rounding takes trigger, mapped round type and amount. The view is
        // lazy, so new ProductFamily objects are created on every read.
        mProductInfo = new ProductInfo(products, Iterables.transform(productFamilyModels, new Function<ProductFamilyModel, ProductFamily>() {
            @Override
            @NonNull
            public ProductFamily apply(ProductFamilyModel input) {
                return new ProductFamily(new Identity(input.getPdfId(), input.getPdfSourceId(), input.getCode(), input.getDescription()),
                        new Rounding(input.getRoundTrigger(), RoundTypeMapper.map(input.getRoundType()), input.getRoundAmount()));
            }
        }));

        final Iterable<VendVisitModel> vvsModels = Iterables.transform(vendVisitModels, new Function<GetDataVendVisitModel, VendVisitModel>() {
            @Nullable
            @Override
            public VendVisitModel apply(GetDataVendVisitModel input) {
                // Each downloaded visit is wrapped with a true flag, an absent optional and the
                // current UTC time in seconds. As the transform is lazy, the timestamp is taken
                // when the mapper reads the iterable, and a fresh value each time it is read
                // again.
                return new VendVisitModel(input, true, Optional.absent(), TimeUtils.toLongSeconds(DateTime.now(DateTimeZone.UTC)));
            }
        });
        // VvsItemMapper gets the products so each visit item can be resolved against them.
        mVendVisits = VvsMapper.of(vvsModels, meterModels, itemModels, VvsItemMapper.of(products)).map();
        // When no settings row was downloaded, settings stay absent instead of getting defaults.
        if (settingsModel.isPresent()) {
            final SettingsModel model = settingsModel.get();
            // Arguments are positional and many are booleans, so they must follow the Settings
            // constructor's parameter order exactly, since a swap still compiles. Inventory
            // method, inventory policy and DexSetPrice are converted from stored ints with ofInt.
            mSettings = Optional.of(new Settings(model.getDriverName(), model.getRouteCode(), model.getRouteDescription(), model.getSiteDescription(), model.getSiteAddress(),
                    model.isViewOutOfService(), model.isAllowCellData(), model.getRefreshRate(), model.getRefreshRateMin(), model.getRefreshRateMax(), model.getNextDaysLimit(),
                    model.getAdminPasswordHash(), InventoryMethod.ofInt(model.getInventoryMethod()), InventoryPolicy.ofInt(model.getInventoryPolicy()), model.isAllowDexFromFile(), model.isAllowAlphaInBagNum(),
                    model.getScanField(), model.getRouteId(), model.getRouteSourceId(), DexSetPrice.ofInt(model.getDexSetPrice()), model.isIncludeSaturday(), model.isIncludeSunday(),
                    model.getDeviceHhId(), model.isLocationDataEnabled(), model.isForceMeterRead(), model.isAllowEditPar(), model.isAllowEditPrice(), model.isAllowEditDexId(),
                    model.isAllowEditProduct(), model.getUploadDelay(), model.isCalculateAdded(), model.isScanIncludeChecksum(), model.isAutoUpload(), model.getNakListId102(), model.getNakListId103(),
                    model.isDexDebugEnabled()));
        } else {
            mSettings = Optional.absent();
        }
        final Iterable<DriverNoteModel> transform = Iterables.transform(driverNoteModels, new Function<GetDataDriverNoteModel, DriverNoteModel>() {
            @Nullable
            @Override
            public DriverNoteModel apply(@Nullable GetDataDriverNoteModel input) {
                // Each note is wrapped like the visits: a true flag and an absent optional.
                return new DriverNoteModel(input, true, Optional.absent());
            }
        });
        // Notes are resolved against the same customer, location and point-of-sale rows used for
        // the schedule.
        mDriverNotes = DriverNoteMapper.of(
                customerModels,
                locationModels,
                pointOfSaleModels)
                .map(transform);
        // Emptiness is checked by asking for a first element; with no field setting rows, rules
        // are absent rather than an empty Rules.
        if (!fieldSettingModels.iterator().hasNext()) {
            mRules = Optional.absent();
        } else {
            mRules = Optional.of(new Rules(Iterables.transform(fieldSettingModels, new Function<FieldSettingModel, Rule>() {
                @NonNull
                @Override
                public Rule apply(FieldSettingModel input) {
                    // The field name and sort type strings are parsed into their enums by DbUtils;
                    // sort sequence, filter text and enabled flag pass through unchanged.
                    return new Rule(DbUtils.parseRuleType(input.getFieldName()),
                            input.getSortSequence(),
                            DbUtils.parseSortType(input.getSortType()), input.getFilterText(), input.isEnabled());
                }
            })));
        }
        // A parser is built only when machine match rows exist; machine field rows alone produce
        // no parser.
        if (!Iterables.isEmpty(machineMatchModels)) {
            mMasterParser = Optional.of(MasterParserMapper.of(machineMatchModels, machineFieldModels).map());
        } else {
            mMasterParser = Optional.absent();
        }


    }

    public Schedule getSchedule() {
        return mSchedule;
    }

    public Optional<Rules> getRules() {
        return mRules;
    }

    public Optional<Settings> getSettings() {
        return mSettings;
    }

    public Iterable<VendVisit> getVendVisits() {
        return mVendVisits;
    }

    public Iterable<DriverNote> getDriverNotes() {
        return mDriverNotes;
    }

    public ProductInfo getProductInfo() {
        return mProductInfo;
    }

    public Optional<MasterParser> getMasterParser() {
        return mMasterParser;
    }

    /**
     * Pairs the products with the product families built in the constructor.
     */
    public static class ProductInfo {

        private final Iterable<Product> mProducts;
        private final Iterable<ProductFamily> mProductFamilies;

        public ProductInfo(Iterable<Product> products, Iterable<ProductFamily> productFamilies) {
            mProducts = products;
            mProductFamilies = productFamilies;
        }

        public Iterable<Product> getProducts() {
            return mProducts;
        }
    }
}
