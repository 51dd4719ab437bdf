/*
 * Converts vend-visit item rows into VvsItem entities and resolves each row's product through an
 * index of the supplied products, keyed by identity id and source id. The index is built once when
 * of() is called. map() returns a lazy view, so the product lookups happen only as the result is
 * iterated.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

public class VvsItemMapper {

    /**
     * Keyed by (identity id, source id); uniqueIndex throws IllegalArgumentException if two
     * products share that pair.
     */
    ImmutableMap<Pair<Integer, Integer>, Product> mProductIndex;

    private VvsItemMapper(Iterable<Product> products) {
        mProductIndex = FluentIterable.from(products).uniqueIndex(new Function<Product, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(Product input) {
                        return Pair.create(input.getIdentity().getId(), input.getIdentity().getSourceId());
                    }
                });
    }

    public static VvsItemMapper of(Iterable<Product> products) {
        return new VvsItemMapper(products);
    }

    /**
     * Because the transform is lazy, the IllegalStateException for a row whose product is not in
     * the index surfaces during iteration, not here, and each iteration creates new VvsItem
     * objects.
     */
    public Iterable<VvsItem> map(Iterable<VvsItemModel> vvsItemModels) {
        return FluentIterable.from(vvsItemModels).transform(new Function<VvsItemModel, VvsItem>() {
            @Override
            @NonNull
            public VvsItem apply(VvsItemModel input) {
                Product product = mProductIndex.get(Pair.create(input.getProId(), input.getProSourceId()));
                if (product == null) {
                    throw new IllegalStateException(String.format(
                            "Product list doesn't contain product with proId=%s, proSourceId=%s",
                            input.getProId(), input.getProSourceId()));
                }
                return VvsItem.of(input.getRow(), input.getColumn(), input.getDexId(), product, input.getDexCumulative(),
                        input.getPrice(), input.getDexPrice(), input.getPar(), input.getCapacity(), input.getInventory(),
                        input.getAdded(), input.getRemoved(), input.getSpoiled(),
                        input.isInvFromDex(), input.isTemporaryReplacement());
            }
        });
    }
}
