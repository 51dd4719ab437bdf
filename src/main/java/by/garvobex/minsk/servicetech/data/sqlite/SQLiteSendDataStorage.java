/*
 * Stores outgoing field data in SQLite tables and later packs it into one upload bundle. The data
 * covers vend visits with their slot items and meters, app settings with field rules, start- and
 * end-of-day markers, driver notes, exceptions and debug traces. Each save method writes rows
 * whose send session id is absent. getBundle stamps every row with a fresh random session id and
 * reads all of them back into a SendDataBundle. closeSendSession deletes only rows carrying a
 * given id, while clear empties every table. The class keeps no data of its own; every method
 * opens the writable database through the helper factory.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import by.garvobex.minsk.servicetech.data.entity.DebugData;
import by.garvobex.minsk.servicetech.data.entity.DexDebugData;
import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Meter;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataBundle;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DebugDataSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.DexDebugSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.EodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.ExceptionSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.MeterSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.NoteSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SettingsSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.SodSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.VendVisitSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.ViewFieldSendModel;
import by.garvobex.minsk.servicetech.data.service.data.send.model.VvsItemSendModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.DebugDataModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.DexDebugDataModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.EndOfDayModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.ExceptionModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.FieldSettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.MeterModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.NoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.SettingsModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.StartOfDayModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.VendVisitModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.send.VvsItemModel;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.DbUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Implements SendDataStorage on top of the SQLite helper. Each public method fetches the writable
 * database again and keeps no cursor or connection in a field between calls.
 */
public class SQLiteSendDataStorage implements SendDataStorage {

    /**
     * Log tag, derived from the class's simple name and used by the debug log calls in the save
     * and clear methods.
     */
    public static final String TAG = SQLiteSendDataStorage.class.getSimpleName();
    /**
     * Source of the SQLiteOpenHelper, asked anew in every method rather than cached.
     */
    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteSendDataStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    /**
     * Writes one visit row, then one row per slot item and one per meter, all linked to the
     * visit's generated row id.
     */
    @Override
    public void save(VendVisit vendVisit) {
        Log.d(TAG, "save vend visit");
        // Row id and send session id are both absent. SQLite assigns the row id on insert, and
        // getBundle fills the session id later.
        VendVisitModel vvsModel = new VendVisitModel(
                Optional.<Long>absent(),
                vendVisit.getPosId(),
                vendVisit.getPosSourceId(),
                vendVisit.getBagNum(),
                vendVisit.getServiceTime(),
                vendVisit.isServiced(),
                vendVisit.isCollected(),
                vendVisit.getRefund(),
                vendVisit.getChange(),
                vendVisit.getDexTimeUtc(),
                vendVisit.getRawDex(),
                vendVisit.getLatitude(),
                vendVisit.getLongitude(),
                Optional.<UUID>absent(),
                vendVisit.isVirtual(),
                vendVisit.isVoided());
        // The transaction makes the visit, its items and its meters land together. If any insert
        // throws, endTransaction without setTransactionSuccessful rolls all of them back.
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 on error. That value becomes
            // vvsUniqueId on every child row, which is how getBundle regroups children under their
            // visit.
            long vvsUniqueId = db.insert("send_data_vend_visits", null, vvsModel.toContentValues());
            for (VvsItem item : vendVisit.getVvsItems()) {
                // The item's product identity supplies both the product id and its source id for
                // the stored row.
                Identity proIdentity = item.getProduct().getIdentity();
                VvsItemModel vviModel = new VvsItemModel(
                        item.getRow(),
                        item.getColumn(),
                        item.getDexId(),
                        proIdentity.getId(),
                        proIdentity.getSourceId(),
                        vvsUniqueId,
                        item.getDexCumulative(),
                        item.getPrice().or(BigDecimal.ZERO),
                        item.getPar().or(0),
                        item.getCapacity().or(0),
                        item.getInventory().or(-1),
                        item.getAdded().or(0),
                        item.getRemoved().or(0),
                        item.getSpoiled().or(0),
                        Optional.<UUID>absent(),
                        item.isInvFromDex(),
                        item.isTemporaryReplacement()
                );
                db.insert("send_data_vvs_items", null, vviModel.toContentValues());
            }
            // Each meter is linked to the same visit id. A missing meter value is stored as 0, and
            // the test value is passed through as given.
            for (Meter meter : vendVisit.getMeters()) {
                db.insert(
                        "send_data_meters",
                        null,
                        new MeterModel(
                                vvsUniqueId,
                                meter.getName(),
                                meter.getValue().or(0),
                                meter.getTest(),
                                Optional.<UUID>absent()).toContentValues());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the stored settings with a new settings row plus one field-settings row per view
     * rule, in a single transaction.
     */
    @Override
    public void save(Settings settings, Rules rules) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // Removing the old settings first keeps at most one settings row. loadSettings relies
            // on this, since it reads only the first row.
            db.delete("send_data_settings", null, null);
            // The new settings row id links each rule row back to this settings row.
            long settingsId = db.insert(
                    "send_data_settings",
                    null,
                    new SettingsModel(
                            settings.isShowOutOfServiceProducts(),
                            settings.isUseCellularData(),
                            settings.getRefreshRate(),
                            Optional.<UUID>absent()).toContentValues());
            // Rule type and sort type are converted through DbUtils. The sequence is wrapped with
            // Optional.of, so every rule row written here has a sequence.
            for (Rule rule : rules.getRules()) {
                db.insert(
                        "send_data_field_settings",
                        null,
                        new FieldSettingsModel(
                                settingsId,
                                DbUtils.toString(rule.getRuleType()),
                                rule.getFilterText(),
                                rule.isEnabled(),
                                DbUtils.toInt(rule.getSortType()),
                                Optional.of(rule.getSequence()))
                                .toContentValues());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Keeps exactly one end-of-day row. The delete and insert share a transaction, so a failed
     * insert leaves the previous value in place.
     */
    @Override
    public void saveEndOfDay(DateTime endOfDay) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        EndOfDayModel model = new EndOfDayModel(endOfDay, Optional.<UUID>absent());
        db.beginTransaction();
        try {
            db.delete("send_data_eod", null, null);
            db.insert("send_data_eod", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores one driver note together with the point-of-sale and route ids and source ids it
     * refers to.
     */
    @Override
    public void save(DriverNote note) {
        Log.d(TAG, "save driver note");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.insert(
                    "send_data_driver_notes",
                    null,
                    new NoteModel(
                            note.getPointOfSale().getId(),
                            note.getPointOfSale().getSourceId(),
                            note.getRteId(),
                            note.getRteSourceId(),
                            note.getDateTime(),
                            note.getNote(),
                            Optional.<UUID>absent()).toContentValues()
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Single insert with no explicit transaction. SQLite still applies one statement atomically on
     * its own.
     */
    @Override
    public void save(PosException exception) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.insert(
                "send_data_exceptions",
                null,
                new ExceptionModel(
                        exception.getPosIdentity().getId(),
                        exception.getPosIdentity().getSourceId(),
                        exception.getServiceTimeUtc(),
                        exception.getExceptionTimeUtc(),
                        exception.getType(),
                        exception.getData(),
                        Optional.<UUID>absent()).toContentValues());
    }

    /**
     * Writes to the debug_data table. Despite the missing send_data_ prefix, getBundle,
     * closeSendSession and clear all handle this table like the others.
     */
    @Override
    public void save(DebugData debugData) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.insert(
                "debug_data",
                null,
                new DebugDataModel(
                        debugData.getEventTimeUtc(),
                        debugData.getLocation(),
                        debugData.getData(),
                        Optional.<UUID>absent()).toContentValues());
    }

    /**
     * Stores one raw dex trace for a point of sale, keyed by its id, source id and dex time.
     */
    @Override
    public void save(DexDebugData dexDebugData) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        DexDebugDataModel model = new DexDebugDataModel(
                dexDebugData.getPosId(),
                dexDebugData.getPosSourceId(),
                dexDebugData.getDexTimeUtc(),
                dexDebugData.getDexTrace(),
                Optional.<UUID>absent());
        db.beginTransaction();
        try {
            db.insert(
                    "send_data_dex_debug",
                    null,
                    model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same replace pattern as saveEndOfDay: delete any previous start-of-day row, then insert the
     * new one.
     */
    @Override
    public void saveStartOfDay(DateTime startOfDay) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        StartOfDayModel model = new StartOfDayModel(startOfDay, Optional.<UUID>absent());
        db.beginTransaction();
        try {
            db.delete("send_data_sod", null, null);
            db.insert("send_data_sod", null, model.toContentValues());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uses && short-circuiting, so counting stops at the first table with rows. Item, meter and
     * field-settings rows are only written alongside a visit or settings row in this class, so
     * they are not counted separately.
     */
    @Override
    public boolean isEmpty() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        return DbUtils.getCount(db, "send_data_vend_visits") == 0
                && DbUtils.getCount(db, "send_data_eod") == 0
                && DbUtils.getCount(db, "send_data_sod") == 0
                && DbUtils.getCount(db, "send_data_dex_debug") == 0
                && DbUtils.getCount(db, "send_data_driver_notes") == 0
                && DbUtils.getCount(db, "send_data_settings") == 0
                && DbUtils.getCount(db, "send_data_exceptions") == 0
                && DbUtils.getCount(db, "debug_data") == 0;
    }

    /**
     * Builds the upload bundle from every stored row and tags those rows with the new session id.
     * The caller later passes that id to closeSendSession.
     */
    @Override
    public SendDataBundle getBundle() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // A random UUID per call. Two calls therefore give two different ids, and only the
            // latest one is left on the rows.
            final UUID sendSessionId = UUID.randomUUID();
            // Mark every pending row as belonging to the new send session
            ContentValues contentValues = new ContentValues();
            contentValues.put("send_session_id", sendSessionId.toString());
            // These updates have no where clause, so rows already tagged by an earlier, unclosed
            // session are retagged. For example, getBundle tags rows with A, and
            // closeSendSession(A) never runs. The next getBundle retags them B, so
            // closeSendSession(A) then deletes nothing, and closeSendSession(B) removes them.
            db.update("send_data_vend_visits",  contentValues, null, null);
            db.update("send_data_vvs_items", contentValues, null, null);
            db.update("send_data_meters", contentValues, null, null);
            db.update("send_data_eod", contentValues, null, null);
            db.update("send_data_sod", contentValues, null, null);
            db.update("send_data_driver_notes", contentValues, null, null);
            db.update("send_data_settings", contentValues, null, null);
            db.update("send_data_field_settings", contentValues, null, null);
            db.update("send_data_exceptions", contentValues, null, null);
            db.update("debug_data", contentValues, null, null);
            db.update("send_data_dex_debug", contentValues, null, null);

            // The loaders run after the tagging, inside the same transaction, so the rows read are
            // exactly the ones just tagged.
            Iterable<VendVisitModel> vendVisits = loadVendVisits(db);
            // Groups slot items by their parent visit's row id. For example, items with
            // vvsUniqueId 7, 7 and 9 give key 7 two items and key 9 one item. A visit with no
            // items gets an empty list from get, not null.
            final ImmutableListMultimap<Long,VvsItemModel> vvsItems = FluentIterable
                    .from(loadVvsItems(db))
                    .index(new Function<VvsItemModel,Long>() {
                        @Override
                        public
                        @NonNull
                        Long apply(VvsItemModel input) {
                            return input.getVvsUniqueId();
                        }
                    });
            // Same grouping for meters, keyed by the visit row id that save wrote into each meter
            // row.
            final ImmutableListMultimap<Long,MeterModel> meters = FluentIterable.from(loadMeters(db)).index(new Function<MeterModel, Long>() {
                @Override
                public
                @NonNull
                Long apply(MeterModel input) {
                    return input.getVvsUniqueId();
                }
            });
            Optional<EndOfDayModel> endOfDayModel = loadEndOfDay(db);
            Optional<StartOfDayModel> startOfDay = loadStartOfDay(db);
            Iterable<NoteModel> notes = loadNotes(db);
            // At most one settings row is expected here; only the first row is used.
            Optional<SettingsModel> settings = loadSettings(db);

            // All field-settings rows are read without filtering by settings id. They reach the
            // bundle only if a settings row exists.
            Iterable<FieldSettingsModel> fieldSettings = loadFieldSettings(db);
            Iterable<ExceptionModel> exceptions = loadExceptions(db);
            Iterable<DebugDataModel> debugData = loadDebugData(db);
            Iterable<DexDebugDataModel> dexDebugData = loadDexDebugData(db);

            // The bundle carries the session id so the caller can later close exactly this
            // session.
            final SendDataBundle bundle = new SendDataBundle(sendSessionId);

            // Guava's transform returns a lazy view, so each conversion function runs when the
            // view is iterated, not at this call. The event time is turned into seconds by
            // TimeUtils.
            bundle.appendDebugData(FluentIterable.from(debugData).transform(new Function<DebugDataModel, DebugDataSendModel>() {
                @Override
                public @NonNull DebugDataSendModel apply(DebugDataModel input) {
                    return new DebugDataSendModel(
                            TimeUtils.toLongSeconds(input.getEventTimeUtc()),
                            input.getLocation(),
                            input.getData());
                }
            }));

            bundle.appendDexDebugData(FluentIterable.from(dexDebugData).transform(new Function<DexDebugDataModel, DexDebugSendModel>() {
                @Override
                public @Nullable DexDebugSendModel apply(DexDebugDataModel input) {
                    return new DexDebugSendModel(
                            input.getPosId(),
                            input.getPosSourceId(),
                            input.getDexTimeUtc(),
                            input.getDexTrace());
                }
            }));

            // Exception rows map field for field onto the send model.
            bundle.appendException(FluentIterable.from(exceptions).transform(new Function<ExceptionModel, ExceptionSendModel>() {
                @Override
                public @NonNull ExceptionSendModel apply(ExceptionModel input) {
                    return new ExceptionSendModel(
                            input.getPosId(),
                            input.getPosSourceId(),
                            input.getServiceTimeUtc(),
                            input.getExceptionTimeUtc(),
                            input.getType(),
                            input.getData());
                }
            }));

            // Settings are appended only when a settings row was found. Otherwise the bundle gets
            // no settings and the field-settings rows are not sent.
            if (settings.isPresent()) {
                final SettingsModel settingsModel = settings.get();
                bundle.appendSettings(new SettingsSendModel(
                        settingsModel.isViewOutOfService(),
                        settingsModel.isAllowCellData(),
                        settingsModel.getRefreshRate(),
                        FluentIterable.from(fieldSettings).transform(new Function<FieldSettingsModel, ViewFieldSendModel>() {
                            @Override
                            public @NonNull ViewFieldSendModel apply(FieldSettingsModel input) {
                                // Filter text and sort sequence are stored as Optionals and sent
                                // as null when absent.
                                return new ViewFieldSendModel(
                                        input.getFieldName(),
                                        input.getFilterText().orNull(),
                                        input.isEnabled(),
                                        input.getSortType(),
                                        input.getSortSequence().orNull());
                            }
                        })));
            }

            // Notes are copied field for field, including the route id and its source id.
            bundle.appendNotes(FluentIterable.from(notes).transform(new Function<NoteModel, NoteSendModel>() {
                @Override
                public @NonNull
                NoteSendModel apply(NoteModel input) {
                    return new NoteSendModel(
                            input.getPosId(),
                            input.getPosSourceId(),
                            input.getRteId(),
                            input.getRteSourceId(),
                            input.getNoteDatetimeUtc(),
                            input.getNoteText());
                }
            }));

            // End of day is formatted with TimeUtils.toEodDateTimeFormat. The start-of-day block
            // below uses that same formatter.
            if (endOfDayModel.isPresent()) {
                final EndOfDayModel model = endOfDayModel.get();
                bundle.appendEndOfDay(
                        new EodSendModel(
                                TimeUtils.toEodDateTimeFormat(model.getEndOfDay())
                        ));
            }

            if (startOfDay.isPresent()) {
                final StartOfDayModel model = startOfDay.get();
                bundle.appendStartOfDay(
                        new SodSendModel(
                                TimeUtils.toEodDateTimeFormat(model.getStartOfDay())
                        ));
            }

            // Each stored visit becomes one send model, with its items and meters looked up from
            // the maps built above.
            bundle.appendVendVisits(FluentIterable.from(vendVisits).transform(new Function<VendVisitModel, VendVisitSendModel>() {
                @Override
                public @NonNull
                VendVisitSendModel apply(VendVisitModel input) {
                    // An absent bag number is sent as null. An absent refund or change is sent as
                    // 0.0.
                    return new VendVisitSendModel(
                            input.getPosId(),
                            input.getPosSourceId(),
                            input.getBagNum().orNull(),
                            TimeUtils.toLongSeconds(input.getServiceTime()),
                            input.isServiced(),
                            input.isCollected(),
                            input.getRefund().or(0.0),
                            input.getChange().or(0.0),
                            Iterables.transform(
                                    vvsItems.get(input.getVvsUniqueId().get()),
                                    new Function<VvsItemModel, VvsItemSendModel>() {
                                        @Override
                                        public
                                        @NonNull
                                        VvsItemSendModel apply(VvsItemModel input) {
                                            return new VvsItemSendModel(
                                                    input.getRow(),
                                                    input.getColumn(),
                                                    input.getDexId().orNull(),
                                                    input.getProId(),
                                                    input.getProSourceId(),
                                                    input.getDexCumulative().orNull(),
                                                    input.getPrice(),
                                                    input.getPar(),
                                                    input.getCapacity(),
                                                    input.getInventory(),
                                                    input.getAdded(),
                                                    input.getRemoved(),
                                                    input.getSpoiled(),
                                                    input.isInvFromDex(),
                                                    input.isTemporaryReplacement()
                                            );
                                        }
                                    }
                            ),
                            Iterables.transform(
                                    meters.get(input.getVvsUniqueId().get()),
                                    new Function<MeterModel, MeterSendModel>() {
                                        @Override
                                        public
                                        @NonNull
                                        MeterSendModel apply(MeterModel input) {
                                            return new MeterSendModel(
                                                    input.getMeterName(),
                                                    input.getMeterValue(),
                                                    input.getMeterTest().orNull());
                                        }
                                    }
                            ),
                            TimeUtils.toLongSeconds(input.getDexTimeUtc().orNull()),
                            input.getRawDex().isPresent() ? Base64.encodeToString(input.getRawDex().get(), Base64.NO_WRAP) : null,
                            input.getLatitude().orNull(),
                            input.getLongitude().orNull(),
                            input.isVirtual(),
                            input.isVoided());
                }
            }));
            // Marks the session tagging for commit. The finally block then ends the transaction
            // after the bundle has been built.
            db.setTransactionSuccessful();
            return bundle;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes rows tagged with the given session id, in one transaction. Rows saved after
     * getBundle still have no session id, so they survive and go into the next bundle.
     */
    @Override
    public void closeSendSession(final UUID sendSessionId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            deleteBySendSessionId(db, "send_data_driver_notes", sendSessionId);
            deleteBySendSessionId(db, "send_data_eod", sendSessionId);
            deleteBySendSessionId(db, "send_data_sod", sendSessionId);
            deleteBySendSessionId(db, "debug_data", sendSessionId);
            deleteBySendSessionId(db, "send_data_exceptions", sendSessionId);
            deleteBySendSessionId(db, "send_data_settings", sendSessionId);
            deleteBySendSessionId(db, "send_data_vend_visits", sendSessionId);
            deleteBySendSessionId(db, "send_data_dex_debug", sendSessionId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every row from all eleven tables in one transaction, whatever their session id.
     */
    @Override
    public void clear() {
        Log.d(TAG, "clear");
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("debug_data", null, null);
            db.delete("send_data_exceptions", null, null);
            db.delete("send_data_sod", null, null);
            db.delete("send_data_eod", null, null);
            db.delete("send_data_field_settings", null, null);
            db.delete("send_data_settings", null, null);
            db.delete("send_data_meters", null, null);
            db.delete("send_data_driver_notes", null, null);
            db.delete("send_data_vvs_items", null, null);
            db.delete("send_data_vend_visits", null, null);
            db.delete("send_data_dex_debug", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The session id is passed as a bound argument, so only rows whose send_session_id equals its
     * string form are removed.
     */
    private static void deleteBySendSessionId(SQLiteDatabase db, String tableName, UUID sendSessionId) {
        db.delete(tableName, "send_session_id = ?", new String[] {sendSessionId.toString()});
    }

    /**
     * Reads every meter row with the columns in MeterModel.SELECTION, with no filter and no ORDER
     * BY, so row order is whatever SQLite returns. readAllAndClose maps each row through
     * MeterModel.of and closes the cursor.
     */
    private Iterable<MeterModel> loadMeters(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_meters", MeterModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, MeterModel>() {
                    @Override
                    public @NonNull
                    MeterModel apply(DataReader input) {
                        return MeterModel.of(input);
                    }
                });
    }

    /**
     * Reads all field-settings rows of every settings id the same way.
     */
    private Iterable<FieldSettingsModel> loadFieldSettings(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_field_settings", FieldSettingsModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, FieldSettingsModel>() {
                    @Override
                    public @NonNull
                    FieldSettingsModel apply(DataReader input) {
                        return FieldSettingsModel.of(input);
                    }
                });
    }

    /**
     * Reads every row of debug_data through DebugDataModel.of.
     */
    private Iterable<DebugDataModel> loadDebugData(SQLiteDatabase db) {
        return DataReader.of(
                db.query("debug_data", DebugDataModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, DebugDataModel>() {
                    @Override
                    public @NonNull
                    DebugDataModel apply(DataReader input) {
                        return DebugDataModel.of(input);
                    }
                });
    }

    /**
     * Reads every dex-trace row through DexDebugDataModel.of.
     */
    private Iterable<DexDebugDataModel> loadDexDebugData(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_dex_debug", DexDebugDataModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, DexDebugDataModel>() {
                    @Override
                    public @Nullable DexDebugDataModel apply(DataReader input) {
                        return DexDebugDataModel.of(input);
                    }
                });
    }

    /**
     * Reads every stored exception row.
     */
    private Iterable<ExceptionModel> loadExceptions(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_exceptions", ExceptionModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, ExceptionModel>() {
                    @Override
                    public @NonNull
                    ExceptionModel apply(DataReader input) {
                        return ExceptionModel.of(input);
                    }
                });
    }

    /**
     * Returns the first settings row, or Optional.absent when the table is empty. With more than
     * one row, the others are ignored.
     */
    private Optional<SettingsModel> loadSettings(SQLiteDatabase db) {
        return FluentIterable.from(
                DataReader
                        .of(db.query("send_data_settings", SettingsModel.SELECTION, null, null, null, null, null))
                        .readAllAndClose(new Function<DataReader, SettingsModel>() {
                            @Override
                            public @NonNull
                            SettingsModel apply(DataReader input) {
                                return SettingsModel.of(input);
                            }
                        }))
                .first();
    }

    /**
     * Reads every stored driver note.
     */
    private Iterable<NoteModel> loadNotes(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_driver_notes", NoteModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, NoteModel>() {
                    @Override
                    public @NonNull
                    NoteModel apply(DataReader input) {
                        return NoteModel.of(input);
                    }
                });
    }

    /**
     * First end-of-day row, or absent. saveEndOfDay keeps at most one row.
     */
    private Optional<EndOfDayModel> loadEndOfDay(SQLiteDatabase db) {
        return FluentIterable.from(
                DataReader
                        .of(db.query("send_data_eod", EndOfDayModel.SELECTION, null, null, null, null, null))
                        .readAllAndClose(new Function<DataReader, EndOfDayModel>() {
                            @Override
                            public @NonNull
                            EndOfDayModel apply(DataReader input) {
                                return EndOfDayModel.of(input);
                            }
                        }))
                .first();
    }

    /**
     * First start-of-day row, or absent. saveStartOfDay keeps at most one row.
     */
    private Optional<StartOfDayModel> loadStartOfDay(SQLiteDatabase db) {
        return FluentIterable.from(
                DataReader
                        .of(db.query("send_data_sod", StartOfDayModel.SELECTION, null, null, null, null, null))
                        .readAllAndClose(new Function<DataReader, StartOfDayModel>() {
                            @Override
                            public @NonNull
                            StartOfDayModel apply(DataReader input) {
                                return StartOfDayModel.of(input);
                            }
                        }))
                .first();
    }

    /**
     * Reads every slot-item row of all visits. getBundle groups them by vvsUniqueId.
     */
    private Iterable<VvsItemModel> loadVvsItems(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_vvs_items", VvsItemModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, VvsItemModel>() {
                    @Override
                    public @NonNull
                    VvsItemModel apply(DataReader input) {
                        return VvsItemModel.of(input);
                    }
                });
    }

    /**
     * Reads every stored visit row. Each carries the row id that the item and meter maps are keyed
     * by.
     */
    private Iterable<VendVisitModel> loadVendVisits(SQLiteDatabase db) {
        return DataReader.of(
                db.query("send_data_vend_visits", VendVisitModel.SELECTION, null, null, null, null, null))
                .readAllAndClose(new Function<DataReader, VendVisitModel>() {
                    @Override
                    public @NonNull
                    VendVisitModel apply(DataReader input) {
                        return VendVisitModel.of(input);
                    }
                });
    }
}
