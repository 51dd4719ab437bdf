/*
 * Assembles VendVisit entities from vend-visit rows plus their meter rows and item rows, which are
 * grouped by vend-visit unique id when the mapper is created. map() looks up each visit's meters
 * and items by that id. It turns the meters into Meter values directly and hands the items to the
 * supplied VvsItemMapper. The returned sequence is lazy: visits, meters and items are converted
 * again each time it is iterated.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.entity.Meter;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;

import java.util.ArrayList;

public class VvsMapper {

    private final FluentIterable<VendVisitModel> mVvsModels;
    private final VvsItemMapper mVvsItemMapper;
    /**
     * Meter rows grouped by vend-visit unique id, in input order.
     */
    private final ImmutableListMultimap<Long, MeterModel> mMeterIndex;
    private final ImmutableListMultimap<Long, VvsItemModel> mVvsItemIndex;

    private VvsMapper(Iterable<VendVisitModel> vvsModels, Iterable<MeterModel> meterModels, Iterable<VvsItemModel> vvsItemModels,
                      VvsItemMapper vvsItemMapper) {
        mVvsModels = FluentIterable.from(vvsModels);
        mVvsItemMapper = vvsItemMapper;
        mMeterIndex = FluentIterable.from(meterModels).index(new Function<MeterModel, Long>() {
            @Override
            @NonNull
            public Long apply(MeterModel input) {
                // Meters with no vend-visit id are grouped under key 0, so a visit whose own id is
                // 0 would receive them too.
                return input.getVvsUniqueId().or(0L);
            }
        });
        mVvsItemIndex = FluentIterable.from(vvsItemModels).index(
                new Function<VvsItemModel, Long>() {
                    @Override
                    @NonNull
                    public Long apply(VvsItemModel input) {
                        // This key is used as returned and must not be null, because building the
                        // index rejects null keys with NullPointerException.
                        return input.getVvsUniqueId();
                    }
                });
    }

    public Iterable<VendVisit> map() {
        return mVvsModels.transform(new Function<VendVisitModel, VendVisit>() {
            @Override
            @NonNull
            public VendVisit apply(final VendVisitModel vvs) {
                // The visit's id must be present, since Optional.get throws IllegalStateException
                // when it is absent; a visit with no item rows gets an empty list from the
                // multimap.
                Iterable<VvsItemModel> vvsItemModels = mVvsItemIndex.get(vvs.getVvsUniqueId().get());
                if (vvsItemModels == null) {
                    vvsItemModels = new ArrayList<>();
                }
                Iterable<MeterModel> meterModels = mMeterIndex.get(vvs.getVvsUniqueId().get());
                if (meterModels == null) {
                    meterModels = new ArrayList<>();
                }
                // The meters are passed as a lazy transform, so Meter objects are built only when
                // that sequence is iterated, and the items likewise go through the lazy
                // VvsItemMapper view.
                return new VendVisit(
                        vvs.getVvsUniqueId(), vvs.getPosId(), vvs.getPosSourceId(), vvs.getBagNum(), vvs.isNone(),
                        vvs.isServiced(), vvs.isCollected(), vvs.getRefund(), vvs.getChange(),
                        FluentIterable.from(meterModels).transform(new Function<MeterModel, Meter>() {
                            @Override
                            @NonNull
                            public Meter apply(MeterModel input) {
                                return new Meter(input.getName(), input.getValue(), input.getTest());
                            }
                        }),
                        mVvsItemMapper.map(vvsItemModels), vvs.getServiceTime(), vvs.isInventoried(), vvs.isVirtual(),
                        vvs.getDexTimeUtc(), vvs.getRawDex(), vvs.getLatitude(), vvs.getLongitude(), vvs.isLocked(),
                        vvs.isVoided(), vvs.getExitTime(), vvs.getCreateTime()
                );
            }
        });
    }

    /**
     * Static factory equivalent to the private constructor.
     */
    public static VvsMapper of(Iterable<VendVisitModel> vvsModels, Iterable<MeterModel> meterModels,
                               Iterable<VvsItemModel> vvsItemModels, VvsItemMapper vvsItemMapper) {
        return new VvsMapper(vvsModels, meterModels, vvsItemModels, vvsItemMapper);
    }

}
