/*
 * Summarises, for each point of sale in a location, which kinds of work the real vend visits there
 * included. One grouped query over vend_visits joined to points_of_sale excludes voided, virtual
 * and none visits. readerToModel turns each grouped row into a ServiceSummary holding the pos key
 * and three flags.
 */
package by.garvobex.minsk.servicetech.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.util.DataReader;

import com.google.common.base.Function;

public class ServiceSummaryLoader {

    private final SQLiteDatabase sqLiteDatabase;

    /**
     * Reads columns by the aliases the query gives them, so renaming an alias in the SQL means
     * changing it here too.
     */
    private final Function<DataReader, ServiceSummary> readerToModel = new Function<DataReader, ServiceSummary>() {
        @Nullable
        @Override
        public ServiceSummary apply(DataReader input) {
            final int posId = input.getInt("pos_id");
            final int posSourceId = input.getInt("pos_source_id");
            final boolean serviced = input.getBoolean("serviced");
            final boolean collected = input.getBoolean("collected");
            final boolean inventoried = input.getBoolean("inventoried");
            return new ServiceSummary(posId, posSourceId, serviced, collected, inventoried);
        }
    };


    private ServiceSummaryLoader(SQLiteDatabase database){
        this.sqLiteDatabase = database;

    }

    public static ServiceSummaryLoader of(SQLiteDatabase database){
        return new ServiceSummaryLoader(database);
    }

    /**
     * Returns the visited points of sale of a location
     * @param locId location id
     * @param locSourceId location source id
     * @return all visited pos with the visit types in one step
     */
    public Iterable<ServiceSummary> getServiceSummary(int locId, int locSourceId){

        // Converted from int, these strings are never "null", so the location filters always
        // apply.
        final String strLocId = String.valueOf(locId);
        final String strLocSourceId = String.valueOf(locSourceId);
        // Grouping by the pos key with max over each flag means a flag is set for a point of sale
        // when at least one of its visits has it, given 0 and 1 values. For example, visits with
        // serviced values 1, 0 and 0 give serviced 1.
        final DataReader reader = DataReader.of(sqLiteDatabase.rawQuery("" +
                        "select vvs.[pos_id], vvs.[pos_source_id], max(vvs.[serviced]) [serviced], max(vvs.[collected]) [collected], max(vvs.[inventoried]) [inventoried]" +
                        " from [vend_visits] vvs" +
                        " join [points_of_sale] pos" +
                        " on pos.[pos_id] = vvs.[pos_id] and pos.[pos_source_id] = vvs.[pos_source_id]" +
                        " where vvs.[voided] = 0 and vvs.[virtual] = 0 and vvs.[none] = 0 and (? = 'null' or pos.[loc_id] = ?) and (? = 'null' or pos.[loc_source_id] = ?)" +
                        " group by vvs.[pos_id], vvs.[pos_source_id]",
                new String[] {strLocId, strLocId, strLocSourceId, strLocSourceId}));
        return reader.readAllAndClose(readerToModel);
    }
}
