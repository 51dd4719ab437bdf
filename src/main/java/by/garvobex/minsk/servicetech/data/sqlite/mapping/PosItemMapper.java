/*
 * Converts stored point-of-sale item rows into PosItem entities, attaching to each the Product it
 * refers to. Products are indexed once by their identity's (id, sourceId) pair. map resolves each
 * item's (proId, proSourceId) against that index and builds the full list at once.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

public class PosItemMapper {
    /**
     * Package-private and only assigned in the constructor; keys must be unique, since uniqueIndex
     * throws IllegalArgumentException on a repeated pair.
     */
    ImmutableMap<Pair<Integer, Integer>, Product> mProductIndexByProId;

    public static PosItemMapper of(Iterable<Product> products) {
        return new PosItemMapper(products);
    }

    private PosItemMapper(Iterable<Product> products) {
        mProductIndexByProId = FluentIterable.from(products)
                .uniqueIndex(new Function<Product, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable Product input) {
                        assert input != null;
                        return Pair.create(input.getIdentity().getId(), input.getIdentity().getSourceId());
                    }
                });
    }

    /**
     * toList builds an ImmutableList immediately, so a missing product fails here rather than on
     * later iteration; empty input gives an empty list.
     */
    public Iterable<PosItem> map(Iterable<PosItemModel> posItemModels) {
        return FluentIterable.from(posItemModels).transform(new Function<PosItemModel, PosItem>() {
            @Override
            @Nullable
            public PosItem apply(PosItemModel input) {
                final Product product =
                        mProductIndexByProId.get(Pair.create(input.getProId(), input.getProSourceId()));
                // Example: an item with proId=7 and proSourceId=1, when no product is keyed (7,
                // 1), throws IllegalStateException naming both values.
                if (product == null) {
                    throw new IllegalStateException(String.format(
                            "Product list doesn't contain product with proId=%s, proSourceId=%s",
                            input.getProId(), input.getProSourceId()));
                }
                // Description, dex id, counts and position are copied from the item row; only the
                // product comes from the index.
                return new PosItem(
                        input.getDescription(),
                        input.getDexId(),
                        product,
                        input.getLastCumulative(),
                        input.getPrice(),
                        input.getPar(),
                        input.getCapacity(),
                        input.getLastInventory(),
                        input.getAds(),
                        input.getEstimate(),
                        input.isPdfLocked(),
                        input.getRow(),
                        input.getColumn());
            }
        }).toList();
    }
}
