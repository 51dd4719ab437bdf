/*
 * Turns stored driver-note rows into DriverNote entities by resolving, for each note, its point of
 * sale, that point's location and that location's customer. The factory builds three in-memory
 * indexes once from the full point-of-sale, location and customer lists. map then walks each note
 * through them in a fixed chain, from note to point of sale to location to customer. It copies the
 * three as Identity values beside the note's own fields, and every key is an (id, sourceId) pair,
 * so an id alone does not pick out a row.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.DriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

public class DriverNoteMapper {
    /**
     * Keyed by (posId, posSourceId); the location and customer indexes below use their own (id,
     * sourceId) pairs the same way.
     */
    private final ImmutableMap<Pair<Integer, Integer>, PointOfSaleModel> posIndex;
    private final ImmutableMap<Pair<Integer, Integer>, LocationModel> locIndex;
    private final ImmutableMap<Pair<Integer, Integer>, CustomerModel> cusIndex;

    private DriverNoteMapper(Iterable<PointOfSaleModel> pointsOfSale, Iterable<LocationModel> locations,
                             Iterable<CustomerModel> customers) {
        // uniqueIndex reads the whole input now and throws IllegalArgumentException if two rows
        // share the same pair, so every key maps to exactly one model.
        posIndex = FluentIterable.from(pointsOfSale)
                .uniqueIndex(new Function<PointOfSaleModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(PointOfSaleModel input) {
                        return Pair.create(input.getPosId(), input.getPosSourceId());
                    }
                });
        locIndex = FluentIterable.from(locations)
                .uniqueIndex(new Function<LocationModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(LocationModel input) {
                        return Pair.create(input.getLocId(), input.getLocSourceId());
                    }
                });
        cusIndex = FluentIterable.from(customers)
                .uniqueIndex(new Function<CustomerModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(CustomerModel input) {
                        return Pair.create(input.getCusId(), input.getCusSourceId());
                    }
                });
    }

    /**
     * Returns a lazy view: the lookups run each time the result is iterated, and each pass creates
     * new DriverNote objects.
     */
    public Iterable<DriverNote> map(Iterable<DriverNoteModel> models) {
        return Iterables.transform(models, new Function<DriverNoteModel, DriverNote>() {
            @Override
            @NonNull
            public DriverNote apply(DriverNoteModel note) {
                final PointOfSaleModel pos = posIndex.get(Pair.create(note.getPosId(), note.getPosSourceId()));
                // The location key comes from the point of sale, not from the note, and the
                // customer key in turn comes from the location, so the three lookups must run in
                // this order.
                final LocationModel loc = locIndex.get(Pair.create(pos.getLocId(), pos.getLocSourceId()));
                final CustomerModel cus = cusIndex.get(Pair.create(loc.getCusId(), loc.getCusSourceId()));

                return new DriverNote(
                        new Identity(pos.getPosId(), pos.getPosSourceId(),
                                pos.getCode(), pos.getDescription()),
                        new Identity(loc.getLocId(), loc.getLocSourceId(),
                                loc.getCode(), loc.getDescription()),
                        new Identity(cus.getCusId(), cus.getCusSourceId(),
                                cus.getCode(), cus.getDescription()),
                        note.getRteId(), note.getRteSourceId(), note.getText(),
                        note.getDateTime(), note.isLocked(), note.getExitTime());
            }
        });
    }

    /**
     * Parameters arrive as customers, locations, points of sale and are reordered for the
     * constructor, which takes them the other way round.
     */
    public static DriverNoteMapper of(Iterable<CustomerModel> customers, Iterable<LocationModel> locations,
                                      Iterable<PointOfSaleModel> posList) {
        return new DriverNoteMapper(posList, locations, customers);
    }
}
