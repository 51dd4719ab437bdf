/*
 * Builds Product entities from stored product, barcode and product-family rows. The constructor
 * turns each family row into a ProductFamily with its Rounding settings, and indexes families and
 * barcodes by the owning (id, sourceId) pair. map then joins every product row to its family and
 * its barcode values. A static map overload builds one Product directly from a single product row,
 * its barcodes and its family row, without any index.
 */
package by.garvobex.minsk.servicetech.data.sqlite.mapping;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Rounding;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.util.Collection;

public class ProductsMapper {
    private final FluentIterable<ProductModel> mProductModels;
    private final FluentIterable<BarcodeModel> mBarcodeModels;
    /**
     * Built eagerly in the constructor, so a family whose round type code RoundTypeMapper does not
     * know throws IllegalArgumentException at construction, and two families with the same pair
     * throw there too.
     */
    private final ImmutableMap<Pair<Integer, Integer>, ProductFamily> mPdfMap;
    /**
     * Many barcodes per product, grouped by the product's (proId, proSourceId).
     */
    private final ImmutableMultimap<Pair<Integer, Integer>, BarcodeModel> mBarcodeMap;

    private ProductsMapper(Iterable<ProductModel> productModels,
                   Iterable<BarcodeModel> barcodeModels,
                   Iterable<ProductFamilyModel> productFamilies) {
        // The product rows are only wrapped here; they are read when map runs.
        mProductModels = FluentIterable.from(productModels);
        mBarcodeModels = FluentIterable.from(barcodeModels);
        mPdfMap = FluentIterable
                .from(productFamilies)
                .transform(new Function<ProductFamilyModel, ProductFamily>() {
                    @Override
                    @NonNull
                    public ProductFamily apply(@Nullable ProductFamilyModel pdfModel) {
                        assert pdfModel != null;
                        return new ProductFamily(
                                new Identity(pdfModel.getPdfId(), pdfModel.getPdfSourceId(),
                                               pdfModel.getCode(), pdfModel.getDescription()),
                                new Rounding(pdfModel.getRoundTrigger(),
                                             RoundTypeMapper.map(pdfModel.getRoundType()),
                                             pdfModel.getRoundAmount()));
                    }})
                .uniqueIndex(new Function<ProductFamily, Pair<Integer, Integer>>() {
                    @Override
                    @Nullable
                    public Pair<Integer, Integer> apply(@Nullable ProductFamily input) {
                        assert input != null;
                        return new Pair<> (input.getIdentity().getId(), input.getIdentity().getSourceId());
                    }
                });
        mBarcodeMap = FluentIterable.from(barcodeModels)
                .index(new Function<BarcodeModel, Pair<Integer, Integer>>() {
                    @Override
                    @NonNull
                    public Pair<Integer, Integer> apply(@Nullable BarcodeModel input) {
                    assert input != null;
                    return Pair.create(input.getProId(), input.getProSourceId());
                    }});
    }

    public static ProductsMapper of(Iterable<ProductModel> productModels,
                            Iterable<BarcodeModel> barcodeModels,
                            Iterable<ProductFamilyModel> productFamilies) {
        return new ProductsMapper(productModels, barcodeModels, productFamilies);
    }

    /**
     * toList evaluates every product now and returns an ImmutableList in input order; the family
     * and barcode indexes are read at that time.
     */
    public Collection<Product> map() {
        return mProductModels.transform(new Function<ProductModel, Product>() {
            @Override
            @Nullable
            public Product apply(@Nullable ProductModel productModel) {
                if (productModel == null) {
                    return null;
                }

                // ImmutableMap.get returns null for a family key that is not present, and that
                // null is passed on as the product's family.
                final ProductFamily pdf = mPdfMap.get(Pair.create(productModel.getPdfId(), productModel.getPdfSourceId()));

                // The barcode list is a lazy view over the index entry: each iteration re-reads it
                // and converts the rows to their values, and a product without barcodes gets an
                // empty iterable.
                final Iterable<String> barcodes = FluentIterable.from(mBarcodeMap.get(Pair.create(productModel.getProId(),
                        productModel.getProSourceId())))
                        .transform(new Function<BarcodeModel, String>() {
                            @Nullable
                            @Override
                            public String apply(@Nullable BarcodeModel input) {
                                assert input != null;
                                return input.getValue();
                            }
                        });

                final Identity proIdentity = new Identity(
                        productModel.getProId(), productModel.getProSourceId(),
                        productModel.getCode(), productModel.getDescription());

                // The out-of-service flag and the picture key come straight from the product row.
                return new Product(proIdentity,
                        barcodes,
                        pdf,
                        productModel.isOutOfService(),
                        productModel.getPictureKey());
            }}).toList();
    }

    /**
     * Unlike the instance map, the family row is passed in rather than looked up, and the barcodes
     * are not filtered by product key, so every given barcode's value is attached to this product.
     */
    public static Product map(ProductModel productModel,
                              Iterable<BarcodeModel> barcodes,
                              ProductFamilyModel pdfModel) {
        return new Product(new Identity(productModel.getProId(), productModel.getProSourceId(),
                    productModel.getCode(), productModel.getDescription()),
                FluentIterable.from(barcodes).transform(new Function<BarcodeModel, String>() {
                    @Override
                    @NonNull
                    public String apply(@Nullable BarcodeModel input) {
                        assert input != null;
                        return input.getValue();
                    }
                }),
                new ProductFamily(new Identity(pdfModel.getPdfId(), pdfModel.getPdfSourceId(),
                        pdfModel.getCode(), pdfModel.getDescription()), new Rounding(
                        pdfModel.getRoundTrigger(), RoundTypeMapper.map(pdfModel.getRoundType()),
                        pdfModel.getRoundAmount())),
                productModel.isOutOfService(),
                productModel.getPictureKey());
    }
}
