/*
 * Builds summary figures for one location, or for all locations when no location is given, from
 * read-only SQLite queries. loadSummaryInfo chooses the per-location or all-location loaders for
 * product-family sales and for operation counters. In the all-location case, sum folds the
 * per-location counters into one total. map then turns sales and counters into a SummaryInfo with
 * a bag count, three performed/scheduled/extra groups and the sales list. loadServiceSummary hands
 * a location id pair straight to its loader.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.adapter.PdfSale;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;
import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.data.entity.SummaryInfo;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationCounters;
import by.garvobex.minsk.servicetech.data.sqlite.model.PdfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.LocCountersLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfSalesLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ServiceSummaryLoader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class SQLiteSummaryProvider implements SummaryProvider {

    private final SQLiteHelperFactory mHelperFactory;


    public SQLiteSummaryProvider(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public SummaryInfo loadSummaryInfo(Optional<Identity> location) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // The boxed ids are null when no location is given; they are read only in the location
        // branch below.
        final Integer locId = location.isPresent() ? location.get().getId() : null;
        final Integer locSourceId = location.isPresent() ? location.get().getSourceId() : null;
        FluentIterable<PdfSaleModel> pdfSaleModels;
        LocationCounters locationCounters;

        // With a location, both loaders are filtered by its id and source id and already return a
        // single counters row for it.
        if (location.isPresent()) {
            pdfSaleModels = PdfSalesLoader.of(db).getPdfSales(locId, locSourceId);
            locationCounters = LocCountersLoader.of(db).getCounters(locId, locSourceId);
        } else {
            pdfSaleModels = PdfSalesLoader.of(db).getPdfSales();
            Iterable<LocationCounters> counters = LocCountersLoader.of(db).getCounters();
            // Without a location, counters come back one per location and must be totalled. For
            // example, two locations with 3 and 2 scheduled services give 5.
            locationCounters = sum(counters);
        }

        return map(pdfSaleModels, locationCounters);
    }

    @Override
    public Iterable<ServiceSummary> loadServiceSummary(int locId, int locSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        return ServiceSummaryLoader.of(db).getServiceSummary(locId, locSourceId);
    }

    /**
     * Adds each of the ten counters over every row with plain int addition, so an empty iterable
     * yields all zeros. The result has zero for the two leading constructor arguments, since it
     * belongs to no single location.
     */
    private LocationCounters sum(Iterable<LocationCounters> counters) {
        int scheduledServices = 0;
        int scheduledCollects = 0;
        int scheduledInventories = 0;
        int performedServices = 0;
        int performedCollects = 0;
        int performedInventories = 0;
        int extraServices = 0;
        int extraCollects = 0;
        int extraInventories = 0;
        int bagCount = 0;
        // The iterable is walked once; each field keeps its own running total.
        for (LocationCounters counter : counters) {
            scheduledServices = scheduledServices + counter.getScheduledServices();
            scheduledCollects = scheduledCollects + counter.getScheduledCollects();
            scheduledInventories = scheduledInventories + counter.getScheduledInventories();
            performedServices = performedServices + counter.getPerformedServices();
            performedCollects = performedCollects + counter.getPerformedCollects();
            performedInventories = performedInventories + counter.getPerformedInventories();
            extraServices += counter.getExtraServices();
            extraCollects += counter.getExtraCollects();
            extraInventories += counter.getExtraInventories();
            bagCount += counter.getBagCount();
        }
        return new LocationCounters(0, 0, scheduledServices, scheduledCollects, scheduledInventories,
                performedCollects, performedServices, performedInventories, extraServices, extraCollects, extraInventories, bagCount);


    }

    /**
     * The transform is lazy, and toList materialises it here into an immutable list, so each sale
     * model is converted exactly once.
     */
    private SummaryInfo map(FluentIterable<PdfSaleModel> pdfSaleModels, LocationCounters locationCounters) {
        List<PdfSale> pdfSales = pdfSaleModels.transform(new Function<PdfSaleModel, PdfSale>() {
            @Nullable
            @Override
            public PdfSale apply(PdfSaleModel input) {
                // Only the family name and sales value are carried over from the model.
                return new PdfSale(input.getPdfName(), input.getSales());
            }
        }).toList();
        // The bag count comes first. Each OperationInfo takes performed, scheduled and extra
        // counts in that order: first for services, then for collects, then for inventories.
        return new SummaryInfo(locationCounters.getBagCount(), new OperationInfo(locationCounters.getPerformedServices(),
                locationCounters.getScheduledServices(), locationCounters.getExtraServices()),
                new OperationInfo(locationCounters.getPerformedCollects(),
                        locationCounters.getScheduledCollects(), locationCounters.getExtraCollects()),
                new OperationInfo(locationCounters.getPerformedInventories(),
                        locationCounters.getScheduledInventories(), locationCounters.getExtraInventories()),
                pdfSales);
    }
}
