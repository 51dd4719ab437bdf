/*
 * Builds a full PointOfSale for one point of sale, identified by the pair posId and posSourceId,
 * from the readable SQLite database that the helper factory supplies. loadById first confirms that
 * the point of sale row exists. It then runs separate loaders for meter tags, vending equipment,
 * pos items, product families, barcodes and products, all keyed by the same id pair.
 * ProductsMapper assembles products from their models, barcodes and families, and PosItemMapper
 * then maps the pos item models against that product collection. The result combines the point of
 * sale flags and policies with a VendingEquipment built from the equipment row and the meter tag
 * names.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.DexType;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.VendingEquipment;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.PosItemMapper;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.ProductsMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.BarcodeLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MeterTagLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosItemLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ProductLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VeqLoader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.Collection;

/**
 * Only reads data; it keeps no database state of its own and asks the factory for a helper on
 * every call.
 */
public class SQLitePointOfSaleProvider implements PointOfSaleProvider {

    private final SQLiteHelperFactory mHelperFactory;

    public SQLitePointOfSaleProvider(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public PointOfSale loadById(int posId, int posSourceId) {
        // Opened once per call; every loader below is created on this same database handle.
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Optional<PointOfSaleModel> pointOfSaleModel = PosLoader.of(db).getById(posId, posSourceId);
        // Checked before any other query runs, so an unknown id pair fails at once with
        // IllegalArgumentException instead of building partial data.
        if (!pointOfSaleModel.isPresent()) {
            throw new IllegalArgumentException(String.format("Point of sale with posId = %s and posSourceId = %s not found", posId, posSourceId));
        }
        final FluentIterable<MeterTagModel> meterTagModels = MeterTagLoader.of(db).getByPos(posId, posSourceId);
        final VendingEquipmentModel vendingEquipment = VeqLoader.of(db).getByPos(posId, posSourceId);
        final FluentIterable<PosItemModel> posItemModels = FluentIterable.from(PosItemLoader.of(db).getByPos(posId, posSourceId));
        final FluentIterable<ProductFamilyModel> productFamilyModels = PdfLoader.of(db).getByPos(posId, posSourceId);
        final FluentIterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db).getByPos(posId, posSourceId);
        final FluentIterable<ProductModel> productModels = ProductLoader.of(db).getByPos(posId, posSourceId);
        // Products must be mapped before the pos items, because PosItemMapper is built from this
        // collection and maps the pos item models against it.
        Collection<Product> products = ProductsMapper.of(
                productModels,
                barcodeModels,
                productFamilyModels
        ).map();
        // get cannot fail here because an absent model was rejected above.
        final PointOfSaleModel pos = pointOfSaleModel.get();
        // Meter tags are reduced to their names and collected into a set, so repeated names
        // collapse: tags named A, A and B give a set of two. The stored strings for dex type,
        // added limit and rounding policy are converted to DexType, LimitPolicy and RoundingPolicy
        // through their fromStrValue and fromStrVal factories.
        return new PointOfSale(
                new Identity(
                        pos.getPosId(),
                        pos.getPosSourceId(),
                        pos.getCode(),
                        pos.getDescription()
                ),
                new VendingEquipment(
                        new Identity(
                                vendingEquipment.getVeqId(),
                                vendingEquipment.getVeqSourceId(),
                                vendingEquipment.getCode(),
                                vendingEquipment.getDescription()
                        ),
                        meterTagModels.transform(new Function<MeterTagModel, String>() {
                            @Override
                            public @Nullable String apply(MeterTagModel input) {
                                return input.getName();
                            }
                        }).toSet(),
                        vendingEquipment.getMake(),
                        vendingEquipment.getModel(),
                        vendingEquipment.getSerialNumber(),
                        vendingEquipment.getEquipmentType(),
                        vendingEquipment.getKeyCode()
                ),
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
                PosItemMapper.of(products).map(posItemModels)

        );
    }
}
