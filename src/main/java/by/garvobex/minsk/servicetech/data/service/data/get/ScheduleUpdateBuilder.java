/*
 * Converts the network JSON of a schedule into SQLite model objects and writes them into the
 * get_data_* tables. addSchedule accepts one or more schedules and splits each into customers,
 * locations, points of sale, vending equipment, meter tags and POS items, converting them at once
 * into six in-memory lists. insert then writes those lists to the given database. The lists are
 * only added to and never cleared, so the builder holds everything passed to it until it is
 * discarded.
 */
package by.garvobex.minsk.servicetech.data.service.data.get;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.network.json.Customer;
import by.garvobex.minsk.servicetech.network.json.Location;
import by.garvobex.minsk.servicetech.network.json.MeterTag;
import by.garvobex.minsk.servicetech.network.json.PointOfSale;
import by.garvobex.minsk.servicetech.network.json.PosItem;
import by.garvobex.minsk.servicetech.network.json.Schedule;
import by.garvobex.minsk.servicetech.network.json.VendingEquipment;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Collects rows across any number of addSchedule calls, then writes them all with insert; calling
 * insert twice writes the same rows twice.
 */
public class ScheduleUpdateBuilder {
    /**
     * Each list keeps models in the order their JSON items arrived, and insert writes rows in that
     * order.
     */
    private final Collection<CustomerModel> mCustomerModels = new LinkedList<>();
    private final Collection<LocationModel> mLocationModels = new LinkedList<>();
    private final Collection<PointOfSaleModel> mPointsOfSale = new LinkedList<>();
    private final Collection<VendingEquipmentModel> mVendingEquipmentModels = new LinkedList<>();
    private final Collection<MeterTagModel> mMeterTagModels = new LinkedList<>();
    private final Collection<PosItemModel> mPosItemModels = new LinkedList<>();

    /**
     * A null schedule is skipped and still returns this, so calls can be chained. Each add method
     * also skips its own null list. Meter tags have no getter on Schedule; they are collected from
     * the vending equipment inside addVendingEquipment.
     */
    public ScheduleUpdateBuilder addSchedule(Schedule schedule) {
        if (schedule != null) {
            addCustomers(schedule.getCustomers());
            addLocations(schedule.getLocations());
            addPointsOfSale(schedule.getPointOfSale());
            addVendingEquipment(schedule.getVendingEquipment());
            addPosItems(schedule.getPosItems());
        }
        return this;
    }

    private void addPosItems(Iterable<PosItem> posItems) {
        if (posItems != null) {
            // FluentIterable.transform is lazy: no PosItemModel is built until Iterables.addAll
            // below iterates. Any exception from a getter therefore surfaces from addAll, during
            // addSchedule, not during insert.
            Iterable<PosItemModel> posItemModels = FluentIterable
                    .from(posItems)
                    .transform(new Function<PosItem, PosItemModel>() {
                        @Override
                        @NonNull
                        public PosItemModel apply(PosItem input) {
                            // Guava's Optional.of throws NullPointerException for a null argument,
                            // so price, par, capacity, ads and estimate must be present on every
                            // item. Only dex id and last cumulative may be absent, through
                            // fromNullable.
                            return new PosItemModel(
                                    input.getPosId(),
                                    input.getPosSourceId(),
                                    input.getDescription(),
                                    Optional.fromNullable(input.getDexId()),
                                    input.getProId(),
                                    input.getProSourceId(),
                                    Optional.fromNullable(input.getLastCumulative()),
                                    Optional.of(input.getPrice()),
                                    Optional.of(input.getPar()),
                                    Optional.of(input.getCapacity()),
                                    input.getLastInv(),
                                    Optional.of(input.getAds()),
                                    Optional.of(input.getEstimate()),
                                    input.getLockPdf(),
                                    input.getRow(),
                                    input.getColumn()
                            );
                        }
                    });
            // Iterating here forces every conversion now and copies the results into the list, so
            // later insert calls do no conversion work.
            Iterables.addAll(
                    mPosItemModels,
                    posItemModels
            );
        }
    }

    private void addPointsOfSale(Iterable<PointOfSale> pointsOfSale) {
        if (pointsOfSale != null) {
            Iterable<PointOfSaleModel> convertedModels = FluentIterable
                    .from(pointsOfSale)
                    .transform(new Function<PointOfSale, PointOfSaleModel>() {
                        @Override
                        @NonNull
                        public PointOfSaleModel apply(PointOfSale pos) {
                            // Only the handheld note is wrapped as optional; every other
                            // point-of-sale value is passed through as the JSON getter returns it.
                            return new PointOfSaleModel(
                                    pos.getPosId(),
                                    pos.getPosSourceId(),
                                    pos.getLocId(),
                                    pos.getLocSourceId(),
                                    pos.getCode(),
                                    pos.getDescription(),
                                    pos.getScheduled(),
                                    pos.getService(),
                                    pos.getCollect(),
                                    pos.getInventory(),
                                    pos.getPrekit(),
                                    pos.getDex(),
                                    pos.getDexType(),
                                    pos.getLimitAddedUsingPar(),
                                    pos.isAutoAdd(),
                                    pos.getRoundingPolicy(),
                                    Optional.fromNullable(pos.getHandheldNote())
                            );
                        }
                    });
            Iterables.addAll(
                    mPointsOfSale,
                    convertedModels
            );
        }
    }

    private void addCustomers(Iterable<Customer> customers) {
        if (customers != null) {
            Iterable<CustomerModel> convertedCustomers = FluentIterable
                    .from(customers)
                    .transform(new Function<Customer, CustomerModel>() {
                        @Override
                        @NonNull
                        public CustomerModel apply(Customer customer) {
                            // The try covers both the getters and the CustomerModel constructor. A
                            // NullPointerException from either is rethrown as
                            // IllegalArgumentException carrying customer.toString(), so the log
                            // shows which customer record could not be converted.
                            try {
                                return new CustomerModel(
                                        customer.getCusId(),
                                        customer.getCusSourceId(),
                                        customer.getCode(),
                                        customer.getDescription(),
                                        Optional.fromNullable(customer.getHandheldNote()));
                            } catch (NullPointerException npe) {
                                // The exception escapes from Iterables.addAll in addCustomers.
                                // Customers converted before the failing one may already be in
                                // mCustomerModels, and addSchedule stops before converting
                                // locations and the later lists.
                                throw new IllegalArgumentException("customer is: " + customer.toString());
                            }
                        }
                    });
            Iterables.addAll(
                    mCustomerModels,
                    convertedCustomers
            );
        }
    }

    private void addLocations(Iterable<Location> locations) {
        if (locations != null) {
            Iterable<LocationModel> convertedLocations = FluentIterable
                    .from(locations)
                    .transform(new Function<Location, LocationModel>() {
                        @Override
                        @NonNull
                        public LocationModel apply(Location location) {
                            // Tolerance for "zero", in degrees. For example, lat 0.000005 and lng
                            // -0.000003 both fall within it, so the point counts as (0, 0).
                            final double delta = 0.00001d;
                            // A null latitude or longitude becomes 0 first, so it joins the zero
                            // test below. If latitude is null but longitude is 27.56, the test
                            // fails and latitude is stored as 0.0, not as absent.
                            double lat = Optional.fromNullable(location.getLatitude()).or(0d);
                            double lng = Optional.fromNullable(location.getLongitude()).or(0d);
                            // coordinates at (0, 0) are treated as missing
                            boolean isLatLngNull = false;
                            // Both values must be near zero. For example, (0, 27.56) is kept as
                            // given, while (0.0, 0.0) or (null, null) stores both coordinates as
                            // absent.
                            if (Math.abs(lat) <= delta && Math.abs(lng) <= delta) {
                                isLatLngNull = true;
                            }
                            // When isLatLngNull is true, both coordinates are passed as
                            // Optional.absent(). The address, contact fields and handheld note are
                            // optional, while ids, code, description and sequence are passed
                            // directly.
                            return new LocationModel(
                                    location.getLocId(),
                                    location.getLocSourceId(),
                                    location.getCusId(),
                                    location.getCusSourceId(),
                                    location.getCode(),
                                    location.getDescription(),
                                    Optional.fromNullable(location.getAddress()),
                                    Optional.fromNullable(location.getCity()),
                                    Optional.fromNullable(location.getState()),
                                    Optional.fromNullable(location.getZip()),
                                    location.getSequence(),
                                    Optional.fromNullable(isLatLngNull ? null : lat),
                                    Optional.fromNullable(isLatLngNull ? null : lng),
                                    Optional.fromNullable(location.getHandheldNote()),
                                    Optional.fromNullable(location.getContactName()),
                                    Optional.fromNullable(location.getContactPhone()),
                                    Optional.fromNullable(location.getContactEmail()));
                        }
                    });
            Iterables.addAll(
                    mLocationModels,
                    convertedLocations
            );
        }
    }

    private void addVendingEquipment(Iterable<VendingEquipment> vendingEquipment) {
        if (vendingEquipment != null) {
            Iterable<VendingEquipmentModel> veqModels = FluentIterable
                    .from(vendingEquipment)
                    .transform(new Function<VendingEquipment, VendingEquipmentModel>() {
                        @Override
                        @NonNull
                        public VendingEquipmentModel apply(VendingEquipment veq) {
                            return new VendingEquipmentModel(
                                    veq.getVeqId(),
                                    veq.getVeqSourceId(),
                                    veq.getPosId(),
                                    veq.getPosSourceId(),
                                    veq.getCode(),
                                    veq.getDescription(),
                                    veq.getMake(),
                                    veq.getModel(),
                                    veq.getSerialNumber(),
                                    veq.getEquipmentType(),
                                    veq.getKeyCode()
                            );
                        }
                    });
            // Conversion happens here, when addAll iterates the lazy transform, exactly as for the
            // other lists.
            Iterables.addAll(
                    mVendingEquipmentModels,
                    veqModels
            );
            // Meter tags are read from the same vendingEquipment Iterable a second time. The
            // Iterable must therefore yield its elements again, or no tags are collected.
            addMeterTags(vendingEquipment);
        }
    }

    /**
     * The null check repeats the caller's check, so this method is also safe when called on its
     * own with null.
     */
    private void addMeterTags(Iterable<VendingEquipment> vendingEquipment) {
        if (vendingEquipment != null) {
            Iterable<MeterTagModel> meterTags = FluentIterable
                    .from(vendingEquipment)
                    .transformAndConcat(new Function<VendingEquipment, Iterable<MeterTagModel>>() {
                        @Override
                        @NonNull
                        public Iterable<MeterTagModel> apply(final VendingEquipment veq) {
                            // transformAndConcat flattens each equipment's tag list into one
                            // sequence. FluentIterable.from rejects a null Iterable, so every
                            // equipment item must return a non-null meter tag list, even if it is
                            // empty.
                            return FluentIterable.from(veq.getMeterTags())
                                    .transform(new Function<MeterTag, MeterTagModel>() {
                                        @Override
                                        @NonNull
                                        public MeterTagModel apply(final MeterTag meter) {
                                            // Each tag carries only its owning equipment's id pair
                                            // and the meter name. For example, equipment with
                                            // three tags yields three MeterTagModel rows sharing
                                            // the same veqId and veqSourceId.
                                            return new MeterTagModel(veq.getVeqId(), veq.getVeqSourceId(), meter.getMeterName());
                                        }
                                    });
                        }
                    });
            Iterables.addAll(
                    mMeterTagModels,
                    meterTags
            );
        }
    }


    /**
     * Writes in this order: customers, locations, points of sale, POS items, then vending
     * equipment followed by meter tags. Each insert joins any transaction the caller has begun on
     * db; otherwise SQLite commits each row on its own.
     */
    public void insert(SQLiteDatabase db) {
        insertCustomers(db);
        insertLocations(db);
        insertPointsOfSale(db);
        insertPosItems(db);
        insertVendingEquipment(db);
    }

    /**
     * SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so each
     * loop in this class goes on to the next model.
     */
    private void insertCustomers(SQLiteDatabase db) {
        for (CustomerModel customer : mCustomerModels) {
            db.insert(
                    "get_data_customers",
                    null,
                    customer.toContentValues()
            );
        }
    }

    private void insertLocations(SQLiteDatabase db) {
        for (LocationModel location : mLocationModels) {
            db.insert(
                    "get_data_locations",
                    null,
                    location.toContentValues()
            );
        }
    }

    private void insertPointsOfSale(SQLiteDatabase db) {
        for (PointOfSaleModel pointOfSale : mPointsOfSale) {
            db.insert(
                    "get_data_points_of_sale",
                    null,
                    pointOfSale.toContentValues()
            );
        }
    }

    private void insertVendingEquipment(SQLiteDatabase db) {
        for (VendingEquipmentModel vendingEquipment : mVendingEquipmentModels) {
            // Equipment rows are written before any meter tag row, because both loops run in this
            // one method and the equipment loop comes first.
            db.insert(
                    "get_data_vending_equipment",
                    null,
                    vendingEquipment.toContentValues()
            );
        }
        // Meter tag rows are written inside insertVendingEquipment, mirroring how they were
        // collected inside addVendingEquipment.
        for (MeterTagModel meterTag : mMeterTagModels) {
            db.insert(
                    "get_data_meters_tags",
                    null,
                    meterTag.toContentValues()
            );
        }
    }

    /**
     * Runs before insertVendingEquipment because insert calls it fourth. The null second argument
     * means a model with empty ContentValues would produce no row.
     */
    private void insertPosItems(SQLiteDatabase db) {
        for (PosItemModel posItem : mPosItemModels) {
            db.insert(
                    "get_data_pos_items",
                    null,
                    posItem.toContentValues()
            );
        }
    }
}
