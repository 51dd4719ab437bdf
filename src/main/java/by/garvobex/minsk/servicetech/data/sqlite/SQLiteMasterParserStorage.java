/*
 * Saves and loads the DEX master parser as rows in two tables. machine_match holds one row per
 * rule set, and machine_fields holds the field rules of each rule set, linked by the match row's
 * id. save replaces all stored rule sets at once. load hands both tables to MasterParserMapper to
 * rebuild the parser.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import by.garvobex.minsk.servicetech.data.main.MasterParserStorage;
import by.garvobex.minsk.servicetech.data.sqlite.mapping.MasterParserMapper;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldName;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineFieldModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.MachineMatchModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.MachineFieldLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.MachineMatchLoader;
import by.garvobex.vendmax.hh.dex.DexRuleSet;
import by.garvobex.vendmax.hh.dex.MasterParser;
import by.garvobex.vendmax.hh.dex.Rule;

import com.google.common.base.Optional;

public class SQLiteMasterParserStorage implements MasterParserStorage {

    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteMasterParserStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    @Override
    public MasterParser load() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Iterable<MachineMatchModel> machineMatchModels = MachineMatchLoader.of(db).getAll();
        Iterable<MachineFieldModel> machineFieldModels = MachineFieldLoader.of(db).getAll();
        return MasterParserMapper.of(machineMatchModels, machineFieldModels).map();
    }

    @Override
    public void save(MasterParser masterParser) {
        // Both tables are emptied and refilled inside one transaction, so a failure leaves the
        // previous rule sets in place. Field rows are deleted before the match rows they point to.
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("machine_fields", null, null);
            db.delete("machine_match", null, null);
            DexRuleSetInsertHelper helper = new DexRuleSetInsertHelper(db);
            for (DexRuleSet dexRuleSet : masterParser.getDexRules()) {
                helper.setContext(dexRuleSet);
                helper.insert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One helper is reused for all rule sets. setContext must be called before each insert,
     * because insert reads the current rule set from a mutable field.
     */
    private static class DexRuleSetInsertHelper {
        private final SQLiteDatabase mDb;
        private DexRuleSet mDexRuleSet;

        public DexRuleSetInsertHelper(SQLiteDatabase db) {
            mDb = db;
        }

        public void setContext(DexRuleSet dexRuleSet) {
            mDexRuleSet = dexRuleSet;
        }

        public void insert() {
            MachineMatchModel model = new MachineMatchModel(0,
                    mDexRuleSet.getMachineIdRule().getLineName(),
                    mDexRuleSet.getMachineIdRule().getPosition(),
                    mDexRuleSet.getMachineName(),
                    mDexRuleSet.getMachineIdString());
            // The row id returned here becomes the machineMatchId of the seven field rows below.
            // SQLiteDatabase.insert returns -1 on error instead of throwing.
            long matchId = mDb.insert("machine_match", null, model.toContentValues());

            // Every rule set writes exactly seven field rows, one per field name, even when a rule
            // is empty.
            insertField(FieldName.COLUMN, mDexRuleSet.getColumnRule(), matchId);
            insertField(FieldName.CUM_VENDS, mDexRuleSet.getCumVendsRule(), matchId);
            insertField(FieldName.PRICE, mDexRuleSet.getPrice(), matchId);
            insertField(FieldName.BILLS_TO_STACKER, mDexRuleSet.getBillsToStacker(), matchId);
            insertField(FieldName.TUBE_CASH, mDexRuleSet.getTubeCash(), matchId);
            insertField(FieldName.VEND_COUNT, mDexRuleSet.getVendCount(), matchId);
            insertField(FieldName.VENDED_CASH, mDexRuleSet.getVendedCash(), matchId);
        }

        private void insertField(FieldName fieldName, Rule rule, long machineMatchId) {
            Optional<String> lineName;
            Optional<Integer> position;
            // Compared by reference: only the shared EMPTY_RULE instance is stored with an absent
            // line name and position. Any other rule object has its line name and position
            // written.
            if (rule == Rule.EMPTY_RULE) {
                lineName = Optional.absent();
                position = Optional.absent();
            } else {
                lineName = Optional.of(rule.getLineName());
                position = Optional.of(rule.getPosition());
            }
            MachineFieldModel model = new MachineFieldModel(fieldName, lineName, position, machineMatchId);
            mDb.insert("machine_fields", null, model.toContentValues());
        }
    }
}
