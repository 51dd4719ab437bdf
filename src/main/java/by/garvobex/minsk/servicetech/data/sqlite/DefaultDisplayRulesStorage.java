/*
 * Keeps the display rules in the field_settings table and caches them in memory. load builds Rules
 * from the stored rows on first use, save inserts one row per rule and refreshes the cache, and
 * clear deletes every row and drops the cache. All three public methods are synchronized on the
 * instance, so a load cannot interleave with a write. Each save posts an
 * OnDisplayRulesUpdatedEvent on the Otto bus carrying the new rules, while clear posts nothing.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.main.DisplayRulesStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.FieldSettingModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.FieldSettingsLoader;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.util.DbUtils;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.squareup.otto.Bus;

public class DefaultDisplayRulesStorage implements DisplayRulesStorage {
    private final Bus mBus;
    private final SQLiteHelperFactory mHelperFactory;

    /**
     * This is volatile, although clear, load and save all write it while holding the same lock.
     */
    private volatile Rules mDisplayRules = null;

    public DefaultDisplayRulesStorage(final Bus bus,
                                      final SQLiteHelperFactory helperFactory) {
        mBus = bus;
        mHelperFactory = helperFactory;
    }

    @Override
    public synchronized Rules load() {
        Rules result;
        if (mDisplayRules == null) {
            final SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
            final FieldSettingsLoader fieldSettingsLoader = FieldSettingsLoader.of(db);
            final Iterable<FieldSettingModel> fieldSettings = fieldSettingsLoader.getAll();

            if (Iterables.isEmpty(fieldSettings)) {
                mDisplayRules = Rules.getDefault();
            } else {
                // Iterables.transform gives a lazy view: a FieldSettingModel becomes a Rule only
                // when the view is iterated. DbUtils turns the stored field name and sort type
                // back into their enum values.
                mDisplayRules = new Rules(Iterables.transform(fieldSettings, new Function<FieldSettingModel, Rule>() {
                    @NonNull
                    @Override
                    public Rule apply(final FieldSettingModel input) {
                        return new Rule(
                                DbUtils.parseRuleType(input.getFieldName()),
                                input.getSortSequence(),
                                DbUtils.parseSortType(input.getSortType()),
                                input.getFilterText(),
                                input.isEnabled());
                    }
                }), true);
            }
        }

        // Callers receive Rules.of(...) of the cache, not the cached field itself.
        result = Rules.of(mDisplayRules);

        return result;
    }

    @Override
    public synchronized void clear() {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            final String whereClause = null;
            final String[] whereArgs = null;
            // A null where clause deletes every row of field_settings.
            db.delete("field_settings", whereClause, whereArgs);
            db.setTransactionSuccessful();

            //mark display rules as not exist (null)
            mDisplayRules = null;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized void save(final Rules displayRules) {
        final SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (Rule rule : displayRules.getRules()) {
                // Each rule becomes one inserted row, with its rule type stored through
                // DbUtils.toString and its sort type through DbUtils.toInt.
                db.insert(
                        "field_settings",
                        null,
                        new FieldSettingModel(
                                DbUtils.toString(rule.getRuleType()),
                                rule.isFilter(),
                                rule.isSort(),
                                rule.isViewOption(),
                                rule.isEnabled(),
                                rule.getFilterText(),
                                rule.getSequence(),
                                DbUtils.toInt(rule.getSortType())
                        ).toContentValues());
            }
            db.setTransactionSuccessful();

            //mark display rules exist
            mDisplayRules = Rules.of(displayRules);

            //broadcast update event
            onDataUpdated();
        } finally {
            db.endTransaction();
        }
    }

    private void onDataUpdated() {
        mBus.post(new OnDisplayRulesUpdatedEvent(Rules.of(mDisplayRules)));
    }
}
