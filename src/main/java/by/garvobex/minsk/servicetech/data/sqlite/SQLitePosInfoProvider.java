/*
 * Loads the PosInfo summary for one point of sale with a single SQL query that joins the point of
 * sale to its vending equipment and its location, returning equipment details, address, contact
 * and coordinates.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.entity.PosInfo;
import by.garvobex.minsk.servicetech.data.main.PosInfoProvider;
import by.garvobex.minsk.servicetech.data.sqlite.model.PosInfoModel;
import by.garvobex.minsk.servicetech.util.DataReader;

public class SQLitePosInfoProvider implements PosInfoProvider {

    private final SQLiteHelperFactory mHelperFactory;

    public SQLitePosInfoProvider(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public PosInfo load(int posId, int posSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        // Both joins are inner joins, so a point of sale that lacks either its equipment row or
        // its location row returns no rows and ends in the not-found exception below. The two ids
        // are bound as string arguments to the placeholders rather than concatenated into the SQL.
        final Cursor cursor = db.rawQuery("select " +
                "veq.[equipment_type], " +
                "veq.[make], " +
                "veq.[model], " +
                "veq.[serial_number], " +
                "veq.[key_code], " +
                "loc.[address], " +
                "loc.[contact_name], " +
                "loc.[contact_phone], " +
                "loc.[latitude], " +
                "loc.[longitude] " +
                "from [points_of_sale] as pos " +
                "join [vending_equipment] as veq on veq.[pos_id] = pos.[pos_id] and veq.[pos_source_id] = pos.[pos_source_id] " +
                "join [locations] as loc on loc.[loc_id] = pos.[loc_id] and loc.[loc_source_id] = pos.[loc_source_id] " +
                "where pos.[pos_id] = ? and pos.[pos_source_id] = ?",
                new String[]{String.valueOf(posId), String.valueOf(posSourceId)});
        PosInfoModel posInfoModel;
        try {
            final DataReader dataReader = DataReader.of(cursor);
            // Only the first row is read; if several rows match, the rest are ignored.
            if (!dataReader.moveToFirst()) {
                throw new IllegalArgumentException(String.format("Pos info not found posId = %s, posSourceId = %s", posId, posSourceId));
            }
            // The model is built while the cursor is still open, because the finally block closes
            // the cursor before the PosInfo is constructed.
            posInfoModel = PosInfoModel.of(dataReader.getContentValues());
        } finally {
            cursor.close();
        }
        return new PosInfo(
                posInfoModel.getEquipmentType(),
                posInfoModel.getMake(),
                posInfoModel.getModel(),
                posInfoModel.getSerialNumber(),
                posInfoModel.getKeyCode(),
                posInfoModel.getAddress(),
                posInfoModel.getContactName(),
                posInfoModel.getContactPhone(),
                posInfoModel.getLatitude(),
                posInfoModel.getLongitude()
        );
    }
}
