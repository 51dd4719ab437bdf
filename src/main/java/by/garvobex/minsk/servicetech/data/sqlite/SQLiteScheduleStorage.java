/*
 * Keeps a schedule in SQLite and caches the last loaded or saved copy in memory. load builds the
 * object graph from per-table loaders and mappers on first use and afterwards returns the cached
 * copy. save flattens a schedule into one row list per table, rewrites all six schedule tables in
 * one transaction, then replaces the cache and announces the change on the event bus. clear
 * empties the same tables and drops the cache, so the next load rereads the database. preview
 * reads a lighter summary straight from the tables and never touches the cache.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.entity.Customer;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.Schedule;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.entity.VendingEquipment;
import by.garvobex.minsk.servicetech.data.main.ScheduleStorage;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ProductsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ScheduleItemMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.SchedulePreviewMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationCounters;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.BarcodeLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.CustomerLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.LocCountersLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.LocationLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MeterTagLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosItemLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ProductLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VeqLoader;

import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SQLiteScheduleStorage implements ScheduleStorage {

    /**
     * Asked for a database on every call instead of holding one, so each method opens its own
     * readable or writable handle.
     */
    private final SQLiteHelperFactory mHelperFactory;
    /**
     * Receives an OnScheduleUpdatedEvent after each successful save.
     */
    private final Bus mBus;

    /**
     * load(), save() and clear() write this while holding the monitor. Volatile makes each write
     * visible to other threads.
     */
    private volatile Schedule mSchedule;

    public SQLiteScheduleStorage(Bus bus, SQLiteHelperFactory helperFactory) {
        mBus = bus;
        mHelperFactory = helperFactory;
    }

    @Override
    public synchronized Schedule load() {
        // Once a schedule is cached the tables are not read again, so rows changed by anything
        // other than save or clear go unseen until clear resets the cache.
        if (mSchedule != null) return mSchedule;

        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();

        FluentIterable<LocationModel> locationModels = LocationLoader.of(db).getAll();
        FluentIterable<CustomerModel> customerModels = CustomerLoader.of(db).getAll();
        FluentIterable<PointOfSaleModel> pointOfSalesModels = PosLoader.of(db).getAll();
        FluentIterable<VendingEquipmentModel> vendingEquipmentModels = VeqLoader.of(db).getAll();
        FluentIterable<MeterTagModel> meterTagModels = MeterTagLoader.of(db).getAll();
        FluentIterable<PosItemModel> posItemModels = PosItemLoader.of(db).getAll();

        // Product, barcode and family rows are read here and turned into Product objects first,
        // because ScheduleItemMapper takes the finished products as input next to the raw
        // location-side rows.
        FluentIterable<ProductModel> productModels = ProductLoader.of(db).getAll();
        FluentIterable<ProductFamilyModel> productFamilies = PdfLoader.of(db).getAll();
        FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getAll();

        Collection<Product> products = ProductsMapper.of(productModels, barcodeModels, productFamilies).map();

        Collection<ScheduleItem> items = ScheduleItemMapper.of(locationModels, customerModels,
                pointOfSalesModels, vendingEquipmentModels, meterTagModels, posItemModels, products)
                .map();

        // Caches even a schedule built from empty tables, so later loads return it without
        // querying until save or clear replaces it.
        return mSchedule = new Schedule(items);
    }

    /**
     * Neither synchronized nor cached: every call queries locations, customers and per-location
     * counters afresh.
     */
    @Override
    public Iterable<SchedulePreview> preview() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();

        FluentIterable<LocationModel> locationModels = LocationLoader.of(db).getAll();
        FluentIterable<CustomerModel> customerModels = CustomerLoader.of(db).getAll();
        FluentIterable<LocationCounters> counters = FluentIterable.from(LocCountersLoader.of(db).getCounters());

        return SchedulePreviewMapper.of(locationModels, customerModels, counters).map();
    }

    @Override
    public synchronized void save(Schedule schedule) {
        // All row models are built before the database is opened, so a schedule whose graph throws
        // while being walked leaves the tables untouched.
        List<CustomerModel> customerModels = new ArrayList<>();
        List<LocationModel> locationModels = new ArrayList<>();
        List<PointOfSaleModel> pointOfSaleModels = new ArrayList<>();
        List<VendingEquipmentModel> vendingEquipmentModels = new ArrayList<>();
        List<MeterTagModel> meterTagModels = new ArrayList<>();
        List<PosItemModel> posItemModels = new ArrayList<>();

        // Each schedule item gives one customer row and one location row; each point of sale under
        // it gives one point-of-sale row, one vending-equipment row, one row per meter tag and one
        // row per pos item. Every child row carries both the id and the source id of its parent's
        // identity as the link.
        for (ScheduleItem scheduleItem : schedule.getItems()) {

            Location location = scheduleItem.getLocation();
            Identity locIdentity = location.getIdentity();

            Customer customer = location.getCustomer();
            Identity cusIdentity = customer.getIdentity();

            customerModels.add(new CustomerModel(cusIdentity.getId(), cusIdentity.getSourceId(), cusIdentity.getCode(),
                    cusIdentity.getDescription(), customer.getHandheldNote()));

            // The item's sequence is written onto the location row, the only item-level value
            // persisted.
            locationModels.add(new LocationModel(locIdentity.getId(), locIdentity.getSourceId(),
                    cusIdentity.getId(), cusIdentity.getSourceId(), locIdentity.getCode(), locIdentity.getDescription(),
                    location.getAddress(), location.getCity(), location.getState(), location.getZip(),
                    scheduleItem.getSequence(), location.getLatitude(), location.getLongitude(),
                    location.getNote(), location.getContactName(), location.getContactPhone(), location.getContactEmail()));

            for (PointOfSale pointOfSale : scheduleItem.getPointOfSales()) {

                Identity posIdentity = pointOfSale.getIdentity();

                // Dex type, limit policy and rounding policy are stored as their string forms.
                pointOfSaleModels.add(new PointOfSaleModel(posIdentity.getId(), posIdentity.getSourceId(),
                        locIdentity.getId(), locIdentity.getSourceId(), posIdentity.getCode(), posIdentity.getDescription(),
                        pointOfSale.isScheduled(), pointOfSale.isNeedService(), pointOfSale.isNeedCollect(),
                        pointOfSale.isNeedInventory(), pointOfSale.isPrekit(), pointOfSale.isDex(),
                        pointOfSale.getDexType().toStrValue(), pointOfSale.getLimitPolicy().toStrVal(),
                        pointOfSale.isAutoAdd(), pointOfSale.getRoundingPolicy().toStrVal(), pointOfSale.getHandheldNote()));

                VendingEquipment vendingEquipment = pointOfSale.getVendingEquipment();
                Identity veqIdentity = vendingEquipment.getIdentity();

                vendingEquipmentModels.add(new VendingEquipmentModel(veqIdentity.getId(), veqIdentity.getSourceId(),
                        posIdentity.getId(), posIdentity.getSourceId(), veqIdentity.getCode(), veqIdentity.getDescription(),
                        vendingEquipment.getMake(), vendingEquipment.getModel(), vendingEquipment.getSerialNumber(),
                        vendingEquipment.getEquipmentType(), vendingEquipment.getKeyCode()));

                for (String meterName : vendingEquipment.getMeterTags()) {
                    MeterTagModel meterTagModel = new MeterTagModel(veqIdentity.getId(), veqIdentity.getSourceId(), meterName);
                    meterTagModels.add(meterTagModel);
                }

                for (PosItem posItem : pointOfSale.getPointOfSaleItems()) {
                    // Only the product's id and source id are written; save never touches the
                    // product, barcode or family tables.
                    posItemModels.add(new PosItemModel(posIdentity.getId(), posIdentity.getSourceId(), posItem.getName(),
                            posItem.getDexId(), posItem.getProduct().getIdentity().getId(),
                            posItem.getProduct().getIdentity().getSourceId(), posItem.getLastCumulative(),
                            posItem.getPrice(), posItem.getPar(), posItem.getCapacity(), posItem.getLastInventory(),
                            posItem.getAds(), posItem.getEstimate(), posItem.isLockPdf(), posItem.getRow(), posItem.getColumn()));
                }
            }
        }

        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();

        // Delete and reinsert share one transaction, so an exception before
        // setTransactionSuccessful rolls back to the old rows.
        db.beginTransaction();
        try {
            // Child tables are emptied before their parents (meter tags and pos items, then
            // equipment, points of sale, locations, customers).
            db.delete("meters_tags", null, null);
            db.delete("pos_items", null, null);
            db.delete("vending_equipment", null, null);
            db.delete("points_of_sale", null, null);
            db.delete("locations", null, null);
            db.delete("customers", null, null);

            // Inserts run in the opposite direction, parents before the rows that reference them.
            for (CustomerModel customerModel : customerModels) {
                db.insert("customers", null, customerModel.toContentValues());
            }

            for (LocationModel locationModel : locationModels) {
                db.insert("locations", null, locationModel.toContentValues());
            }

            for (PointOfSaleModel pointOfSaleModel : pointOfSaleModels) {
                db.insert("points_of_sale", null, pointOfSaleModel.toContentValues());
            }

            for (VendingEquipmentModel vendingEquipmentModel : vendingEquipmentModels) {
                db.insert("vending_equipment", null, vendingEquipmentModel.toContentValues());
            }

            for (PosItemModel posItemModel : posItemModels) {
                db.insert("pos_items", null, posItemModel.toContentValues());
            }

            for (MeterTagModel meterTagModel : meterTagModels) {
                db.insert("meters_tags", null, meterTagModel.toContentValues());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Reached only after the transaction ends without an exception, so the cache and the event
        // reflect committed rows.
        mSchedule = schedule;

        // Otto delivers on the posting thread, so subscribers run while this method still holds
        // the storage lock.
        onScheduleUpdated();
    }

    @Override
    public synchronized void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("pos_items", null, null);
            db.delete("meters_tags", null, null);
            db.delete("vending_equipment", null, null);
            db.delete("points_of_sale", null, null);
            db.delete("locations", null, null);
            db.delete("customers", null, null);
            db.setTransactionSuccessful();

            // Cleared only after the deletes succeed; if one throws, the transaction rolls back
            // and the cache keeps the old schedule, matching the tables.
            mSchedule = null;
        } finally {
            db.endTransaction();
        }
    }

    private void onScheduleUpdated() {
        // Sends the schedule just stored by save.
        mBus.post(new OnScheduleUpdatedEvent(mSchedule));
    }

}
