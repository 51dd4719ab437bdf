/*
 * Holds the data downloaded by a get-data request in a set of get_data_* tables. append writes one
 * GetDataResponse through ScheduleUpdateBuilder and UpdateBuilder inside a single transaction and
 * removes nothing, so rows from repeated calls build up. load reads every staging table back into
 * one GetDataResult, and clear empties the staging tables. Nothing here enforces an order of
 * calls; rows written by append stay until clear runs.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.main.GetDataServiceTempStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataResult;
import by.garvobex.minsk.servicetech.data.service.data.get.ScheduleUpdateBuilder;
import by.garvobex.minsk.servicetech.data.service.data.get.UpdateBuilder;
import by.garvobex.minsk.servicetech.data.sqlite.model.BarcodeModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldSettingModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MeterTagModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductFamilyModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.ProductModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.SettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VendingEquipmentModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.VvsItemModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataVendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.BarcodeLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.CustomerLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.FieldSettingsLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.GetDataDriverNoteLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.GetDataVvsLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.LocationLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MachineFieldLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MachineMatchLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MeterLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MeterTagLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PdfLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosItemLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.ProductLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.SettingsLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VeqLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.VvsItemLoader;
import by.garvobex.minsk.servicetech.network.json.GetDataResponse;

import com.google.common.base.Optional;

public class SQLiteGetDataServiceTempStorage implements GetDataServiceTempStorage {

    private static final String TAG = SQLiteGetDataServiceTempStorage.class.getSimpleName();
    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteGetDataServiceTempStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    /**
     * The schedule builder inserts first, then the second builder inserts product info, vend
     * visits, settings, notes and master parser data. Both run in one transaction, so a failure in
     * either rolls back every row of this response. The exception is rethrown unchanged, and
     * because setTransactionSuccessful was never reached, endTransaction in finally rolls the work
     * back.
     */
    @Override
    public void append(GetDataResponse getDataResponse) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            new ScheduleUpdateBuilder()
                    .addSchedule(getDataResponse.getSchedule())
                    .insert(db);
            new UpdateBuilder()
                    .addProductInfo(getDataResponse.getProductInfo())
                    .addVendVisits(getDataResponse.getVendVisits())
                    .addSettings(getDataResponse.getSettings())
                    .addNotes(getDataResponse.getNotes())
                    .addMasterParser(getDataResponse.getMasterParser())
                    .insert(db);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each loader is pointed at its staging table by name, and each getAll reads the whole table
     * with no filtering by id. Settings come back as one Optional rather than a list.
     */
    @Override
    public GetDataResult load() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Iterable<CustomerModel> customerModels = CustomerLoader.of(db,
                "get_data_customers").getAll();

        Iterable<LocationModel> locationModels = LocationLoader.of(db,
                "get_data_locations").getAll();

        Iterable<PointOfSaleModel> pointOfSaleModels = PosLoader.of(db,
                "get_data_points_of_sale").getAll();

        Iterable<PosItemModel> posItemModels = PosItemLoader.of(db,
                "get_data_pos_items").getAll();

        Iterable<VendingEquipmentModel> veqModels = VeqLoader.of(db,
                "get_data_vending_equipment").getAll();

        Iterable<MeterTagModel> meterTagModels = MeterTagLoader.of(db,
                "get_data_meters_tags").getAll();

        Iterable<ProductModel> productModels = ProductLoader.of(db,
                "get_data_products").getAll();

        Iterable<BarcodeModel> barcodeModels = BarcodeLoader.of(db,
                "get_data_barcodes").getAll();

        Iterable<ProductFamilyModel> productFamilyModels = PdfLoader.of(db,
                "get_data_product_families").getAll();

        // Vend visits and driver notes use their own get-data loaders and model types. These are
        // created without a table name, unlike the regular loaders.
        Iterable<GetDataVendVisitModel> vendVisitModels = GetDataVvsLoader.of(db).getAll();

        Iterable<VvsItemModel> vvsItems = VvsItemLoader.of(db,
                "get_data_vvs_items").getAll();

        Iterable<MeterModel> meterModels = MeterLoader.of(db,
                "get_data_meters").getAll();

        Optional<SettingsModel> settingsModel = SettingsLoader.of(db,
                "get_data_settings").load();

        Iterable<GetDataDriverNoteModel> driverNoteModels = GetDataDriverNoteLoader.of(db).getAll();

        Iterable<FieldSettingModel> fieldSettingModels = FieldSettingsLoader.of(db,
                "get_data_field_settings").getAll();

        Iterable<MachineMatchModel> machineMatchModels = MachineMatchLoader.of(db,
                "get_data_machine_match").getAll();

        Iterable<MachineFieldModel> machineFieldModels = MachineFieldLoader.of(db,
                "get_data_machine_fields").getAll();

        // GetDataResult takes its arguments in its own order (locations before customers, vend
        // visits before meters), which differs from the load order above. A new table must be
        // passed at the matching parameter position, not appended at the end.
        return new GetDataResult(locationModels, customerModels, pointOfSaleModels,
                veqModels, meterTagModels, posItemModels, productModels,
                barcodeModels, productFamilyModels, vendVisitModels, meterModels,
                vvsItems, settingsModel, driverNoteModels, fieldSettingModels,
                machineMatchModels, machineFieldModels);
    }

    /**
     * Empties the staging tables in one transaction, so a failure partway through leaves all of
     * them as they were. A table read by load that has no delete here keeps its rows across
     * downloads.
     */
    @Override
    public void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("get_data_field_settings", null, null);
            db.delete("get_data_barcodes", null, null);

            db.delete("get_data_customers", null, null);
            db.delete("get_data_locations", null, null);
            db.delete("get_data_points_of_sale", null, null);

            db.delete("get_data_vending_equipment", null, null);
            db.delete("get_data_pos_items", null, null);
            db.delete("get_data_products", null, null);
            db.delete("get_data_product_families", null, null);
            db.delete("get_data_barcodes", null, null);
            db.delete("get_data_vvs_items", null, null);
            db.delete("get_data_vend_visits", null, null);

            db.delete("get_data_settings", null, null);
            db.delete("get_data_meters", null, null);
            db.delete("get_data_meters_tags", null, null);
            db.delete("get_data_notes", null, null);
            db.delete("get_data_machine_match", null, null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
