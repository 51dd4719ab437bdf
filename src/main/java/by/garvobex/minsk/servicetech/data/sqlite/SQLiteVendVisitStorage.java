/*
 * Reads and writes vend visits, together with their meters and slot items, in SQLite. Each read
 * path first loads visit rows, then meters, items, products, product families and barcodes for the
 * same scope. It builds Product objects with ProductsMapper and lets VvsMapper or the private load
 * helper attach meters and items to each visit. save turns a VendVisit into a row model and
 * replaces any conflicting vend_visits row. It inserts items and meters under the returned row id
 * in one transaction and posts a change event carrying the visit with that id. clear empties all
 * three tables together.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.Meter;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ProductsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.VvsItemMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.VvsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.BarcodeLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MeterLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ProductLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VvsItemLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VvsLoader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;

import java.util.Collection;

public class SQLiteVendVisitStorage implements VendVisitStorage {

    private final static String TAG = SQLiteVendVisitStorage.class.getSimpleName();

    private final SQLiteHelperFactory mHelperFactory;
    /**
     * Used only by save to post VendVisitChangedEvent; this class never registers itself on the
     * bus.
     */
    private Bus mBus;

    public SQLiteVendVisitStorage(SQLiteHelperFactory helperFactory, Bus bus) {
        mHelperFactory = helperFactory;
        mBus = bus;
    }

    @Override
    public Optional<VendVisit> loadById(int id, int sourceId) {
        Log.d(TAG, "loadById: id = " + id + ", sourceId = " + sourceId);
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // An absent result from VvsLoader becomes Optional.absent in load without any further
        // queries.
        Optional<VendVisitModel> vvsModel = VvsLoader.of(db).getById(id, sourceId);
        return load(db, vvsModel);
    }

    @Override
    public Optional<VendVisit> loadPreviousById(int id, int sourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Optional<VendVisitModel> vvsModel = VvsLoader.of(db).getPreviousById(id, sourceId);
        return load(db, vvsModel);
    }

    @Override
    public Optional<VendVisit> loadByBagNumber(String bagNumber, Optional<Long> id) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // The optional id is forwarded unchanged; how it narrows the bag-number search is up to
        // VvsLoader.
        Optional<VendVisitModel> vvsModel = VvsLoader.of(db).getByBagNumber(bagNumber, id);
        return load(db, vvsModel);
    }

    @Override
    public void save(final VendVisit vendVisit) {
        Log.i(TAG, "save " + vendVisit);
        // GetDataVendVisitModel takes the visit's own fields, including its unique id, while the
        // lock flag and the exit and create times go to the outer model.
        final VendVisitModel vendVisitModel = new VendVisitModel(new GetDataVendVisitModel(vendVisit.getBagNum(),
                vendVisit.isNone(), vendVisit.isServiced(), vendVisit.isCollected(), vendVisit.getRefund(),
                vendVisit.getChange(), vendVisit.getPosId(), vendVisit.getPosSourceId(),
                vendVisit.getServiceTime(), vendVisit.isInventoried(), vendVisit.isVirtual(),
                vendVisit.getVvsUniqueId(), vendVisit.getDexTimeUtc(), vendVisit.getRawDex(),
                vendVisit.getLatitude(), vendVisit.getLongitude(), vendVisit.isVoided()),
                vendVisit.isLocked(), vendVisit.getExitTime(), vendVisit.getCreateTime());

        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValues = vendVisitModel.toContentValues();

            // CONFLICT_REPLACE removes any row clashing on a unique or primary key and inserts the
            // new one, so saving a visit that already exists overwrites its row. The returned row
            // id, or -1 if the insert fails, becomes the parent id of every meter and item written
            // below.
            final long vvsUniqueId = db.insertWithOnConflict("vend_visits",
                    null,
                    contentValues,
                    SQLiteDatabase.CONFLICT_REPLACE);

            // Meters are converted eagerly with toList, so each model captures the new row id and
            // the visit's position id and source id before any insert. Inputs are taken to be
            // non-null.
            final Collection<MeterModel> meterModels = FluentIterable.from(vendVisit.getMeters()).transform(new Function<Meter, MeterModel>() {
                @Nullable
                @Override
                public MeterModel apply(@Nullable Meter input) {
                    assert input != null;
                    return new MeterModel(input.getName(), input.getValue(), input.getTest(), vendVisit.getPosId(), vendVisit.getPosSourceId(), Optional.of(vvsUniqueId));
                }
            }).toList();
            // Each item model keeps its product only as an id and source id pair, plus the visit
            // row id as its parent.
            for (VvsItemModel vvsItemModel :
                    FluentIterable.from(vendVisit.getVvsItems()).transform(new Function<VvsItem, VvsItemModel>() {
                        @Nullable
                        @Override
                        public VvsItemModel apply(@Nullable VvsItem input) {
                            assert input != null;
                            return new VvsItemModel(input.getInventory(), input.getAdded(), input.getRemoved(), input.getSpoiled(),
                                    input.getRow(), input.getColumn(), input.getPar(), input.getCapacity(), input.getDexId(),
                                    input.getDexCumulative(), input.getPrice(), input.getDexPrice(), input.getProduct().getIdentity().getId(),
                                    input.getProduct().getIdentity().getSourceId(), vvsUniqueId, input.isInvFromDex(), input.isTemporaryReplacement());
                        }
                    }).toList()) {
                // Items are inserted before meters. Both use plain insert, which reports a failed
                // row by returning -1 instead of throwing, so one bad row does not roll back the
                // others.
                db.insert("vvs_items", null, vvsItemModel.toContentValues());
            }
            for (MeterModel meterModel : meterModels) {
                db.insert("meters", null, meterModel.toContentValues());
            }
            // Marking success here means the rows commit when endTransaction runs in the finally
            // block. An exception thrown before this line rolls back the visit, its items and its
            // meters together.
            db.setTransactionSuccessful();
            // The event is posted after success is marked but before endTransaction commits. It
            // carries a copy of the visit updated to the new row id, not the caller's object.
            mBus.post(VendVisitStorage.VendVisitChangedEvent.of(vendVisit.copyAndUpdateId(vvsUniqueId)));
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public Iterable<VendVisit> getByLocId(int locId, int locSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        FluentIterable<VendVisitModel> vvsModels = FluentIterable.from(VvsLoader.of(db).getByLocId(locId, locSourceId));
        final FluentIterable<MeterModel> meterModels = MeterLoader.of(db).getByLoc(locId, locSourceId);
        final FluentIterable<VvsItemModel> vvsItemModels = VvsItemLoader.of(db).getByLoc(locId, locSourceId);
        final FluentIterable<ProductModel> productsModels = ProductLoader.of(db).getByLocForVvs(locId, locSourceId);
        final FluentIterable<ProductFamilyModel> productFamilies = PdfLoader.of(db).getByLocForVvs(locId, locSourceId);
        final FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getByLocForVvs(locId, locSourceId);
        // Products are built once from the product, barcode and family rows and shared by all
        // items of the location.
        final Collection<Product> products = ProductsMapper.of(productsModels, barcodeModels, productFamilies).map();

        // VvsMapper attaches meters and items to their visits, and VvsItemMapper resolves each
        // item's product from the collection built above.
        return VvsMapper.of(vvsModels, meterModels, vvsItemModels, VvsItemMapper.of(products)).map();
    }

    @Override
    public Iterable<VendVisit> getAllByLocId(int locId, int locSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // Differs from getByLocId only in the visit and item loaders, getAllByLocId and
        // getAllByLoc. Meters and product data come from the same queries.
        FluentIterable<VendVisitModel> vvsModels = FluentIterable.from(VvsLoader.of(db).getAllByLocId(locId, locSourceId));
        final FluentIterable<MeterModel> meterModels = MeterLoader.of(db).getByLoc(locId, locSourceId);
        final FluentIterable<VvsItemModel> vvsItemModels = VvsItemLoader.of(db).getAllByLoc(locId, locSourceId);
        final FluentIterable<ProductModel> productsModels = ProductLoader.of(db).getByLocForVvs(locId, locSourceId);
        final FluentIterable<ProductFamilyModel> productFamilies = PdfLoader.of(db).getByLocForVvs(locId, locSourceId);
        final FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getByLocForVvs(locId, locSourceId);
        final Collection<Product> products = ProductsMapper.of(productsModels, barcodeModels, productFamilies).map();

        return VvsMapper.of(vvsModels, meterModels, vvsItemModels, VvsItemMapper.of(products)).map();
    }

    @Override
    public Iterable<VendVisit> getUnsent() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // The same Optional.of(true) filter goes to the visit, meter and item loaders. Products,
        // families and barcodes come from the ForUnsentVvs queries.
        FluentIterable<VendVisitModel> vvsModels = FluentIterable.from(VvsLoader.of(db).getAll(Optional.of(true)));
        FluentIterable<MeterModel> meterModels = FluentIterable.from(MeterLoader.of(db).getAll(Optional.of(true)));
        FluentIterable<VvsItemModel> vvsItemModels = VvsItemLoader.of(db).getAll(Optional.of(true));
        final FluentIterable<ProductModel> productsModels = ProductLoader.of(db).getForUnsentVvs();
        final FluentIterable<ProductFamilyModel> productFamilies = PdfLoader.of(db).getForUnsentVvs();
        final FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getForUnsentVvs();
        final Collection<Product> products = ProductsMapper.of(productsModels, barcodeModels, productFamilies).map();

        return VvsMapper.of(vvsModels, meterModels, vvsItemModels, VvsItemMapper.of(products)).map();
    }

    @Override
    public void clear() {
        // Child tables are cleared before vend_visits. Because all three deletes run in one
        // transaction, they are emptied together or not at all.
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("meters", null, null);
            db.delete("vvs_items", null, null);
            db.delete("vend_visits", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shared by the three single-visit lookups. An absent model gives an absent result. Otherwise
     * meters and items are fetched by the visit's unique id and products by its position id pair,
     * and everything is assembled into one VendVisit.
     */
    private Optional<VendVisit> load(SQLiteDatabase db, Optional<VendVisitModel> vvsModel) {
        Optional<VendVisit> model;
        if (!vvsModel.isPresent()) {
            Log.d(TAG, "vvsModel not found");
            model = Optional.absent();
        } else {

            VendVisitModel vvs = vvsModel.get();
            int id = vvs.getPosId();
            int sourceId = vvs.getPosSourceId();
            // A loaded model must carry its unique id; Guava's Optional.get throws
            // IllegalStateException when it is absent.
            FluentIterable<MeterModel> meterModels = MeterLoader.of(db).getByVvs(vvs.getVvsUniqueId().get());
            FluentIterable<VvsItemModel> vvsItemModels = VvsItemLoader.of(db).getByVvs(vvs.getVvsUniqueId().get());
            // Products, families and barcodes are looked up by the position id pair, so they cover
            // that position rather than only the items of this visit.
            FluentIterable<ProductModel> productsModels = ProductLoader.of(db).getByVvs(id, sourceId);
            FluentIterable<ProductFamilyModel> productFamilies = PdfLoader.of(db).getByVvs(id, sourceId);
            FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getByVvs(id, sourceId);
            Collection<Product> products = ProductsMapper.of(productsModels, barcodeModels, productFamilies).map();

            Collection<Meter> meters = MeterMapper.of(meterModels).map();
            // Each item model is matched against the products loaded for this position.
            Iterable<VvsItem> vvsItems = VvsItemMapper.of(products).map(vvsItemModels);
            model = Optional.of(new VendVisit(vvs.getVvsUniqueId(), id, sourceId, vvs.getBagNum(), vvs.isNone(), vvs.isServiced(), vvs.isCollected(),
                    vvs.getRefund(), vvs.getChange(), meters, vvsItems, vvs.getServiceTime(), vvs.isInventoried(), vvs.isVirtual(), vvs.getDexTimeUtc(), vvs.getRawDex(),
                    vvs.getLatitude(), vvs.getLongitude(), vvs.isLocked(), vvs.isVoided(), vvs.getExitTime(), vvs.getCreateTime()));
        }
        return model;
    }

    /**
     * Converts meter rows to Meter values, keeping name, value and test and dropping the position
     * and visit links.
     */
    private static class MeterMapper {
        private FluentIterable<MeterModel> mMeterModels;

        private MeterMapper(FluentIterable<MeterModel> meterModels) {
            mMeterModels = meterModels;
        }

        private static MeterMapper of(FluentIterable<MeterModel> meterModels) {
            return new MeterMapper(meterModels);
        }

        /**
         * toList runs the lazy transform once per meter and returns an immutable list, so later
         * iteration does not re-run the function.
         */
        public Collection<Meter> map() {
            return mMeterModels.transform(new Function<MeterModel, Meter>() {
                @Nullable
                @Override
                public Meter apply(@Nullable MeterModel input) {
                    assert input != null;
                    return Meter.of(input.getName(), input.getValue(), input.getTest());
                }
            }).toList();
        }
    }
}
