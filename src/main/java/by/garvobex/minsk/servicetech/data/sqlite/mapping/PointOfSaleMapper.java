/*
 * Converts stored point-of-sale rows into PointOfSale entities, each carrying its vending
 * equipment with that equipment's meter tag names, its policy flags and its mapped items. The
 * constructor indexes the equipment, meter tag and item rows by the key of their owner, an (id,
 * sourceId) pair. For each point of sale, map then looks up the items and the equipment by the
 * point's key, and the meter tags by the equipment's key. Item conversion, including the product
 * lookup, is handed to the injected PosItemMapper.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.DexType;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.VendingEquipment;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.util.Collections;
import java.util.Set;

public class PointOfSaleMapper {
    /**
     * Shared item converter; it holds the product index that every item is resolved against.
     */
    private final PosItemMapper mPosItemMapper;

    /**
     * Map which can be used to get vending equipment by pos.
     */
    private ImmutableMap<Pair<Integer, Integer>, VendingEquipmentModel> mVeqMapByPos;
    /**
     * Map which can be used to get meter tags by vending equipment.
     */
    private ImmutableMultimap<Pair<Integer, Integer>, MeterTagModel> mMeterMapByVeq;
    /**
     * Map which can be used to get items by pos.
     */
    private ImmutableMultimap<Pair<Integer, Integer>, PosItemModel> mPosItemMapByPos;

    public static PointOfSaleMapper of(Iterable<VendingEquipmentModel> vendingEquipmentModels,
                                       Iterable<MeterTagModel> meterTagModels,
                                       Iterable<PosItemModel> posItemModels,
                                       PosItemMapper posItemMapper) {
        return new PointOfSaleMapper(vendingEquipmentModels, meterTagModels, posItemModels, posItemMapper);
    }

    public PointOfSaleMapper(Iterable<VendingEquipmentModel> vendingEquipmentModels,
                             Iterable<MeterTagModel> meterTagModels,
                             Iterable<PosItemModel> posItemModels,
                             PosItemMapper posItemMapper) {
        mPosItemMapper = posItemMapper;
        // Built with uniqueIndex, so there is at most one equipment per point of sale; a second
        // equipment row for the same pair makes the constructor throw IllegalArgumentException.
        mVeqMapByPos = FluentIterable.from(vendingEquipmentModels)
                .uniqueIndex(new Function<VendingEquipmentModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable VendingEquipmentModel input) {
                        assert input != null;
                        return Pair.create(input.getPosId(), input.getPosSourceId());
                    }
                });

        // index, unlike uniqueIndex, allows many tags per equipment and keeps them grouped in
        // input order; get returns an empty collection for equipment with no tags.
        mMeterMapByVeq = FluentIterable.from(meterTagModels)
                .index(new Function<MeterTagModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable MeterTagModel input) {
                        assert input != null;
                        return Pair.create(input.getVeqId(), input.getVeqSourceId());
                    }
                });

        // Items are grouped by point-of-sale key, so several items per point are allowed and a
        // point with none gets an empty collection.
        mPosItemMapByPos = FluentIterable.from(posItemModels)
                .index(new Function<PosItemModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable PosItemModel input) {
                        assert input != null;
                        return Pair.create(input.getPosId(), input.getPosSourceId());
                    }
                });
    }

    /**
     * Returns a lazy FluentIterable: every lookup below runs again on each iteration, and the
     * indexes are read at that time, not when map is called.
     */
    public FluentIterable<PointOfSale> map(Iterable<PointOfSaleModel> pointOfSaleModels) {
        return FluentIterable.from(pointOfSaleModels)
                .transform(new Function<PointOfSaleModel, PointOfSale>() {
                    @Override
                    @Nullable
                    public PointOfSale apply(PointOfSaleModel pos) {
                        final Pair<Integer, Integer> posKey = Pair.create(pos.getPosId(), pos.getPosSourceId());

                        // For a point with no item rows this is empty, and PosItemMapper then
                        // yields an empty item list.
                        final ImmutableCollection<PosItemModel> posItemModels = mPosItemMapByPos.get(posKey);
                        // PosItemMapper builds its list eagerly, so an item whose product is not
                        // in the product index throws IllegalStateException here, during iteration
                        // of this result.
                        final Iterable<PosItem> items = mPosItemMapper.map(posItemModels);
                        final VendingEquipmentModel veq = mVeqMapByPos.get(posKey);
                        // Tags are keyed by the equipment's (veqId, veqSourceId), taken from the
                        // equipment row just found, not from the point of sale.
                        final ImmutableCollection<MeterTagModel> meterTagModels =
                                mMeterMapByVeq.get(Pair.create(veq.getVeqId(), veq.getVeqSourceId()));
                        // toSet drops duplicate tag names and keeps first-seen order; for example,
                        // tags named A, B, A give the set {A, B}.
                        final Set<String> tags = meterTagModels == null
                                ? Collections.<String>emptySet()
                                : FluentIterable.from(
                                    mMeterMapByVeq.get(Pair.create(veq.getVeqId(), veq.getVeqSourceId())))
                                    .transform(new Function<MeterTagModel, String>() {
                                        @Override
                                        @NonNull
                                        public String apply(@Nullable MeterTagModel input) {
                                            assert input != null;
                                            return input.getName();
                                        }
                                    }).toSet();

                        // The three string columns for dex type, added limit and rounding policy
                        // are converted to their enums here; everything else is copied as stored.
                        return new PointOfSale(
                                new Identity(pos.getPosId(), pos.getPosSourceId(),
                                                pos.getCode(), pos.getDescription()),
                                new VendingEquipment(
                                        new Identity(veq.getVeqId(), veq.getVeqSourceId(),
                                                veq.getCode(), veq.getDescription()),
                                        tags,
                                        veq.getMake(),
                                        veq.getModel(),
                                        veq.getSerialNumber(),
                                        veq.getEquipmentType(),
                                        veq.getKeyCode()),
                                pos.isNeedService(),
                                pos.isNeedCollect(),
                                pos.isNeedInventory(),
                                pos.isPrekit(),
                                pos.isDex(),
                                DexType.fromStrValue(pos.getDexType()),
                                LimitPolicy.fromStrVal(pos.getAddedLimit()),
                                pos.isAutoAdd(),
                                RoundingPolicy.fromStrVal(pos.getRoundingPolicy()),
                                pos.getHandheldNote(),
                                items);
                    }
                });
    }
}
