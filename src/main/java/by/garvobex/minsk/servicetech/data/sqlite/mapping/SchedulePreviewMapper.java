/*
 * Builds one SchedulePreview per location row. It combines the location with its customer and with
 * counts of performed, scheduled and extra services, collects and inventories for that location.
 * The constructor indexes customers by (cusId, cusSourceId) and counters by (locId, locSourceId).
 * map() walks the location rows in order and looks each one up in both indexes, mapping customer
 * and location the same way as ScheduleItemMapper but attaching counts instead of points of sale.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.Customer;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationCounters;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public class SchedulePreviewMapper {

    private final FluentIterable<LocationModel> mLocationModels;
    private final ImmutableMap<Pair<Integer, Integer>, CustomerModel> mCustomerIndex;
    /**
     * Counter rows keyed by the location they describe, at most one row per (locId, locSourceId)
     * pair.
     */
    private final ImmutableMap<Pair<Integer, Integer>, LocationCounters> mCountersIndex;

    public SchedulePreviewMapper(Iterable<LocationModel> locationModels, Iterable<CustomerModel> customerModels,
                                 Iterable<LocationCounters> counters) {
        mLocationModels = FluentIterable.from(locationModels);
        mCustomerIndex = FluentIterable.from(customerModels).uniqueIndex(
                new Function<CustomerModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable CustomerModel input) {
                        assert input != null;
                        return Pair.create(input.getCusId(), input.getCusSourceId());
                    }
                }
        );
        // uniqueIndex throws IllegalArgumentException when two counter rows have the same (locId,
        // locSourceId).
        mCountersIndex = FluentIterable.from(counters).uniqueIndex(
                new Function<LocationCounters, Pair<Integer, Integer>>() {
                    @Override
                    @Nullable
                    public Pair<Integer, Integer> apply(@Nullable LocationCounters input) {
                        assert input != null;
                        return Pair.create(input.getLocId(), input.getLocSourceId());
                    }
                }
        );
    }

    /**
     * The list is built eagerly with toList, so a missing customer or counters row fails during
     * this call rather than when the result is later read.
     */
    public Collection<SchedulePreview> map() {
        return mLocationModels.transform(new Function<LocationModel, SchedulePreview>() {
            @Override
            @Nullable
            public SchedulePreview apply(LocationModel loc) {
                // Each location needs a customer row with its (cusId, cusSourceId); otherwise the
                // lookup yields null and building the Customer throws NullPointerException.
                CustomerModel customerModel = mCustomerIndex.get(Pair.create(loc.getCusId(), loc.getCusSourceId()));
                Customer customer = new Customer(
                        new Identity(customerModel.getCusId(), customerModel.getCusSourceId(),
                                customerModel.getCode(), customerModel.getDescription()),
                        customerModel.getHandheldNote()
                );

                // Counters must exist for every location as well; without a counters row the
                // OperationInfo construction below throws NullPointerException.
                LocationCounters counters = mCountersIndex.get(Pair.create(loc.getLocId(), loc.getLocSourceId()));
                // Each OperationInfo takes (performed, scheduled, extra), and they are passed as
                // services, collects, then inventories; for example 3 performed, 5 scheduled and 1
                // extra service become OperationInfo(3, 5, 1), the first of the three.
                return new SchedulePreview(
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
                        loc.getSequence(),
                        new OperationInfo(
                                counters.getPerformedServices(),
                                counters.getScheduledServices(),
                                counters.getExtraServices()
                        ),
                        new OperationInfo(
                                counters.getPerformedCollects(),
                                counters.getScheduledCollects(),
                                counters.getExtraCollects()
                        ),
                        new OperationInfo(
                                counters.getPerformedInventories(),
                                counters.getScheduledInventories(),
                                counters.getExtraInventories()
                        )
                );
            }
        }).toList();

    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static SchedulePreviewMapper of(Iterable<LocationModel> locationModels, Iterable<CustomerModel> customerModels,
                                           Iterable<LocationCounters> counters) {
        return new SchedulePreviewMapper(locationModels, customerModels, counters);
    }
}
