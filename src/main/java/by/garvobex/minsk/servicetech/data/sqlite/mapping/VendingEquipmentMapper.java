/*
 * Turns vending-equipment rows into VendingEquipment entities and attaches to each the names of
 * the meter tags whose (veqId, veqSourceId) matches its own. Both inputs are kept as views of the
 * passed iterables. For each equipment row, map() scans the whole meter-tag sequence, so its cost
 * grows with the product of the two counts.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.VendingEquipment;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Collection;
import java.util.Set;

public class VendingEquipmentMapper {

    private final FluentIterable<VendingEquipmentModel> mVendingEquipmentModels;
    private final FluentIterable<MeterTagModel> mMeterTagModels;

    public VendingEquipmentMapper(Iterable<VendingEquipmentModel> vendingEquipmentModels,
                                  Iterable<MeterTagModel> meterTagModels) {
        this.mVendingEquipmentModels = FluentIterable.from(vendingEquipmentModels);
        this.mMeterTagModels = FluentIterable.from(meterTagModels);
    }

    /**
     * Returns an immutable list in equipment-row order; equipment with no matching tags gets an
     * empty set.
     */
    public Collection<VendingEquipment> map() {
        return mVendingEquipmentModels.transform(new Function<VendingEquipmentModel, VendingEquipment>() {
            @Override
            @Nullable
            public VendingEquipment apply(final VendingEquipmentModel veq) {

                // Names of the meter tags belonging to this equipment
                Set<String> meterTags = mMeterTagModels.filter(new Predicate<MeterTagModel>() {
                    @Override
                    public boolean apply(@Nullable MeterTagModel input) {
                        assert input != null;
                        // A tag belongs to the equipment only when both the id and the source id
                        // match, so a tag with the same veqId from another source is excluded.
                        return input.getVeqId() == veq.getVeqId() && input.getVeqSourceId() == veq.getVeqSourceId();
                    }
                }).transform(new Function<MeterTagModel, String>() {
                    // Only names are kept; the toSet call that follows keeps each name once in
                    // first-seen order, so tags named A, B, A yield {A, B}.
                    @Override
                    @Nullable
                    public String apply(@Nullable MeterTagModel input) {
                        assert input != null;
                        return input.getName();
                    }
                }).toSet();

                return new VendingEquipment(
                        new Identity(veq.getVeqId(), veq.getVeqSourceId(), veq.getCode(), veq.getDescription()),
                        meterTags,
                        veq.getMake(),
                        veq.getModel(),
                        veq.getSerialNumber(),
                        veq.getEquipmentType(),
                        veq.getKeyCode()
                );
            }
        }).toList();
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static VendingEquipmentMapper of(Iterable<VendingEquipmentModel> vendingEquipmentModels,
                                            Iterable<MeterTagModel> meterTagModels) {
        return new VendingEquipmentMapper(vendingEquipmentModels, meterTagModels);
    }
}
