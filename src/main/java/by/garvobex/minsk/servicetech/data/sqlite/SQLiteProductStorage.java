/*
 * Reads and writes products, product families and barcodes in three SQLite tables. The read paths
 * load rows through ProductLoader, PdfLoader and BarcodeLoader and join them in memory with
 * ProductsMapper. getAllPdf maps family rows directly into ProductFamily objects with their
 * rounding settings. save flattens Product entities back into family, product and barcode rows and
 * inserts them in one transaction, and clear empties the same three tables in one transaction.
 * Each method obtains its database from the helper factory on every call.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Rounding;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ProductsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.RoundTypeMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.BarcodeLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ProductLoader;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

public class SQLiteProductStorage implements ProductStorage {

    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteProductStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public Product loadById(int proId, int proSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        final ProductModel productModel = ProductLoader.of(db).getById(proId, proSourceId);
        final Iterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getByPro(proId, proSourceId);
        // The family is looked up by the family ids stored on the product row, so the product must
        // be loaded first.
        final ProductFamilyModel productFamilyModel = PdfLoader.of(db).getById(productModel.getPdfId(), productModel.getPdfSourceId());
        return ProductsMapper.map(productModel, barcodeModels, productFamilyModel);
    }

    @Override
    public Iterable<Product> getAll(boolean includeOutOfService) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // includeOutOfService is passed only to the product query; all families and all barcodes
        // are loaded regardless, and ProductsMapper joins them to the selected products.
        final Iterable<ProductModel> productModels = ProductLoader.of(db).getAll(includeOutOfService);
        final Iterable<ProductFamilyModel> productFamilyModels = PdfLoader.of(db).getAll();
        final Iterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getAll();
        return ProductsMapper.of(
                productModels,
                barcodeModels,
                productFamilyModels
        ).map();
    }

    @Override
    public Iterable<ProductFamily> getAllPdf() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        final FluentIterable<ProductFamilyModel> model = PdfLoader.of(db).getAll();
        // FluentIterable.transform is lazy: the ProductFamily objects are created while the caller
        // iterates, and iterating again builds new ones.
        return model.transform(new Function<ProductFamilyModel, ProductFamily>() {
            @Override
            public ProductFamily apply(ProductFamilyModel input) {
                // RoundTypeMapper converts the stored round type into the entity's round type;
                // save below calls the same mapper in the other direction.
                return new ProductFamily(
                        new Identity(
                                input.getPdfId(),
                                input.getPdfSourceId(),
                                input.getCode(),
                                input.getDescription()
                        ),
                        new Rounding(
                                input.getRoundTrigger(),
                                RoundTypeMapper.map(input.getRoundType()),
                                input.getRoundAmount()
                        )
                );
            }
        });
    }

    @Override
    public void save(Iterable<Product> products) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        // All inserts share one transaction: if any step throws, setTransactionSuccessful is never
        // reached and endTransaction rolls every insert back.
        db.beginTransaction();
        try {
            // Iterables.transform is lazy, so the mapping to ProductModel runs later, inside the
            // insert loop and within the transaction. products is iterated three times by the
            // builders below, so it must be an Iterable that can be iterated again.
            final Iterable<ProductModel> productModels = Iterables.transform(
                    products,
                    new Function<Product, ProductModel>() {
                        @NonNull
                        @Override
                        public ProductModel apply(Product input) {
                            return new ProductModel(
                                    input.getIdentity().getId(),
                                    input.getIdentity().getSourceId(),
                                    input.getIdentity().getCode(),
                                    input.getIdentity().getDescription(),
                                    input.getProductFamily().getIdentity().getId(),
                                    input.getProductFamily().getIdentity().getSourceId(),
                                    input.isOutOfService(),
                                    input.getPictureKey()
                            );
                        }
                    }
            );
            // Each product contributes one barcode row per barcode string, tagged with that
            // product's id and source id; a product with no barcodes contributes nothing.
            final Iterable<BarcodeModel> barcodeModels = FluentIterable.from(products) //concatMap
                    .transformAndConcat(new Function<Product, Iterable<? extends BarcodeModel>>() {
                        @NonNull
                        @Override
                        public Iterable<BarcodeModel> apply(final Product pro) {
                            return FluentIterable.from(pro.getBarcodes())
                                    .transform(new Function<String, BarcodeModel>() {
                                        @NonNull
                                        @Override
                                        public BarcodeModel apply(final String value) {
                                            return new BarcodeModel(
                                                    pro.getIdentity().getId(),
                                                    pro.getIdentity().getSourceId(),
                                                    value
                                            );
                                        }
                                    });
                        }
                    });
            // Families are collected into a set first, so products that share an equal
            // ProductFamily yield a single family row; this depends on ProductFamily equality. For
            // example, two products in family F, the first with barcodes 1 and 2 and the second
            // with none, give one family row, two product rows and two barcode rows.
            final Iterable<ProductFamilyModel> productFamilies = FluentIterable.from(FluentIterable.from(products).transform(
                    new Function<Product, ProductFamily>() {
                        @NonNull
                        @Override
                        public ProductFamily apply(Product input) {
                            return input.getProductFamily();
                        }
                    }
            ).toSet()).transform(new Function<ProductFamily, ProductFamilyModel>() {
                @NonNull
                @Override
                public ProductFamilyModel apply(ProductFamily input) {
                    final Identity identity = input.getIdentity();
                    final Rounding rounding = input.getRounding();
                    return new ProductFamilyModel(
                            identity.getId(),
                            identity.getSourceId(),
                            identity.getCode(),
                            identity.getDescription(),
                            rounding.getTrigger(),
                            RoundTypeMapper.map(rounding.getRoundType()),
                            rounding.getAmount()
                    );
                }
            });
            // Families are inserted before products, and products before barcodes, following the
            // order in which the rows refer to each other by id; clear deletes in the reverse
            // order.
            for (final ProductFamilyModel model : productFamilies) {
                db.insert("product_families", null, model.toContentValues());
            }
            for (final ProductModel model : productModels) {
                db.insert("products", null, model.toContentValues());
            }
            for (final BarcodeModel model : barcodeModels) {
                db.insert("barcodes", null, model.toContentValues());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        // The three deletes run in one transaction, so the tables are emptied together or, on an
        // exception, left as they were.
        db.beginTransaction();
        try {
            // A null where clause deletes every row; barcodes go first, then products, then
            // families.
            db.delete("barcodes", null, null);
            db.delete("products", null, null);
            db.delete("product_families", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
