/*
 * Joins flat SQLite row models into ScheduleItem entities, one per location row. The constructor
 * indexes customers by (cusId, cusSourceId) and points of sale by (locId, locSourceId) up front.
 * Locations, vending equipment, meter tags, POS items and products are kept as views of the passed
 * iterables. map() builds a PosItemMapper from the products and a PointOfSaleMapper around it,
 * then gives each location its points of sale and its customer from the two indexes.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.Customer;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ScheduleItem;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.util.Collection;

public class ScheduleItemMapper {

    private final FluentIterable<LocationModel> mLocationModels;
    private final ImmutableMap<Pair<Integer, Integer>, CustomerModel> mCustomerIndex;
    /**
     * Point-of-sale rows grouped by the (locId, locSourceId) of their location; a location may
     * have many of them or none.
     */
    private final ImmutableMultimap<Pair<Integer, Integer>, PointOfSaleModel> mPointOfSalesModels;
    private final FluentIterable<VendingEquipmentModel> mVendingEquipmentModels;
    private final FluentIterable<MeterTagModel> mMeterTagModels;
    private final FluentIterable<PosItemModel> mPosItemModels;
    private final Iterable<Product> mProducts;

    public ScheduleItemMapper(Iterable<LocationModel> locationModels, Iterable<CustomerModel> customerModels,
                              Iterable<PointOfSaleModel> pointOfSalesModels, Iterable<VendingEquipmentModel> vendingEquipmentModels,
                              Iterable<MeterTagModel> meterTagModels, Iterable<PosItemModel> posItemModels,
                              Iterable<Product> products) {
        // FluentIterable.from wraps rather than copies, so the locations and the other plain views
        // below are read only when map() runs.
        this.mLocationModels = FluentIterable.from(locationModels);
        // uniqueIndex throws IllegalArgumentException if two customers share a (cusId,
        // cusSourceId) pair; the index is built once here, so customers added to the source
        // afterwards are never seen by map().
        this.mCustomerIndex = FluentIterable.from(customerModels).uniqueIndex(
                new Function<CustomerModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable CustomerModel input) {
                        assert input != null;
                        return Pair.create(input.getCusId(), input.getCusSourceId());
                    }
                }
        );
        // index, unlike uniqueIndex, accepts repeated keys and keeps each location's points of
        // sale in input order.
        mPointOfSalesModels = FluentIterable.from(pointOfSalesModels).index(
                new Function<PointOfSaleModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable PointOfSaleModel input) {
                        assert input != null;
                        return Pair.create(input.getLocId(), input.getLocSourceId());
                    }
                }
        );
        mVendingEquipmentModels = FluentIterable.from(vendingEquipmentModels);
        mMeterTagModels = FluentIterable.from(meterTagModels);
        mPosItemModels = FluentIterable.from(posItemModels);
        mProducts = products;
    }

    /**
     * Each call rebuilds the POS mappers and returns a new immutable list in location-row order,
     * mapping every location before it returns.
     */
    public Collection<ScheduleItem> map() {
        final PosItemMapper posItemMapper = PosItemMapper.of(mProducts);
        final PointOfSaleMapper posMapper = PointOfSaleMapper.of(mVendingEquipmentModels, mMeterTagModels,
                mPosItemModels, posItemMapper);

        return mLocationModels.transform(new Function<LocationModel, ScheduleItem>() {
            @Override
            @Nullable
            public ScheduleItem apply(LocationModel loc) {
                // For a location with no point-of-sale rows the multimap returns an empty
                // collection rather than null, so the location still yields a ScheduleItem with no
                // points of sale.
                Iterable<PointOfSaleModel> pointOfSaleModels = mPointOfSalesModels.get(Pair.create(loc.getLocId(), loc.getLocSourceId()));
                // toList forces the mapping now, so the item holds a fixed list instead of a lazy
                // view.
                Iterable<PointOfSale> pointOfSales = posMapper.map(pointOfSaleModels).toList();

                // Every location needs a matching customer row: a location with cusId 5 and
                // cusSourceId 2 looks up Pair(5, 2), and if no customer has that pair the lookup
                // returns null and the next statement throws NullPointerException.
                CustomerModel customerModel = mCustomerIndex.get(Pair.create(loc.getCusId(), loc.getCusSourceId()));
                Customer customer = new Customer(
                        new Identity(customerModel.getCusId(), customerModel.getCusSourceId(),
                                customerModel.getCode(), customerModel.getDescription()),
                        customerModel.getHandheldNote()
                );

                return new ScheduleItem(
                        new Location(
                                new Identity(loc.getLocId(), loc.getLocSourceId(), loc.getCode(), loc.getDescription()),
                                customer,
                                loc.getLatitude(),
                                loc.getLongitude(),
                                loc.getAddress(),
                                loc.getCity(),
                                loc.getState(),
                                loc.getZip(),
                                loc.getContactName(),
                                loc.getContactPhone(),
                                loc.getContactEmail(),
                                loc.getHandheldNote()
                        ),
                        loc.getSequence(), pointOfSales
                );
            }
        }).toList();
    }


    /**
     * Static factory equivalent to calling the constructor with the same arguments.
     */
    public static ScheduleItemMapper of(Iterable<LocationModel> locationModels, Iterable<CustomerModel> customerModels,
                                        Iterable<PointOfSaleModel> pointOfSalesModels, Iterable<VendingEquipmentModel> vendingEquipmentModels,
                                        Iterable<MeterTagModel> meterTagModels, Iterable<PosItemModel> posItemModels,
                                        Iterable<Product> products) {
        return new ScheduleItemMapper(locationModels, customerModels, pointOfSalesModels,
                vendingEquipmentModels, meterTagModels, posItemModels, products);
    }
}
