/*
 * Reads and writes driver notes in the "notes" table and rebuilds each one as a DriverNote by
 * joining it to its point of sale, that point's location and the location's customer. Each method
 * gets a database from the helper factory when it is called, so the class keeps no connection of
 * its own. load and getUnsent follow the same chain of keys: the point of sale is found by (posId,
 * posSourceId), its row gives the location key, and the location row gives the customer key. save
 * adds one row per call, and clear empties the table.
 */
package by.garvobex.minsk.servicetech.data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.data.entity.DriverNote;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.main.DriverNoteStorage;
import by.garvobex.minsk.servicetech.data.sqlite.model.CustomerModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.DriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.LocationModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.PointOfSaleModel;
import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.data.sqlite.query.CustomerLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.DriverNoteLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.LocationLoader;
import by.garvobex.minsk.servicetech.data.sqlite.query.PosLoader;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public class SQLiteDriverNoteStorage implements DriverNoteStorage {

    /**
     * Source of the open helper; every method asks it for a readable or writable database instead
     * of keeping one.
     */
    private final SQLiteHelperFactory mHelperFactory;

    public SQLiteDriverNoteStorage(SQLiteHelperFactory helperFactory) {
        mHelperFactory = helperFactory;
    }

    /**
     * Returns absent if any link in the chain is missing: no point of sale for the key, no
     * location for that point's location key, no customer for the location's customer key, or no
     * note for the point of sale. For example, a point of sale (5, 1) whose row names location (3,
     * 1) only becomes a note if location (3, 1), its customer and a note for (5, 1) all exist.
     */
    @Override
    public Optional<DriverNote> load(int posId, int posSourceId) {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Optional<PointOfSaleModel> posModel = PosLoader.of(db).getById(posId, posSourceId);
        if (!posModel.isPresent()) {
            return Optional.absent();
        }

        Optional<LocationModel> locModel = LocationLoader.of(db)
                .getById(posModel.get().getLocId(), posModel.get().getLocSourceId());
        if (!locModel.isPresent()) {
            return Optional.absent();
        }

        Optional<CustomerModel> cusModel = CustomerLoader.of(db)
                .getById(locModel.get().getCusId(), locModel.get().getCusSourceId());
        if (!cusModel.isPresent()) {
            return Optional.absent();
        }
        // The note is looked up by the key the caller passed, which is the same key the point of
        // sale was found by.
        Optional<DriverNoteModel> driverNoteModel = DriverNoteLoader.of(db).loadByPosId(posId, posSourceId);

        Identity pointOfSale = new Identity(posModel.get().getPosId(),
                posModel.get().getPosSourceId(),
                posModel.get().getCode(),
                posModel.get().getDescription());
        Identity location = new Identity(locModel.get().getLocId(),
                locModel.get().getLocSourceId(),
                locModel.get().getCode(),
                locModel.get().getDescription());
        Identity customer = new Identity(cusModel.get().getCusId(),
                cusModel.get().getCusSourceId(),
                cusModel.get().getCode(),
                cusModel.get().getDescription());
        if (!driverNoteModel.isPresent()) {
            return Optional.absent();
        } else {
            // The entity combines the three identities with the note's own route key, text, time,
            // lock flag and exit time.
            return Optional.of(new DriverNote(pointOfSale, location, customer,
                    driverNoteModel.get().getRteId(),
                    driverNoteModel.get().getRteSourceId(),
                    driverNoteModel.get().getText(),
                    driverNoteModel.get().getDateTime(),
                    driverNoteModel.get().isLocked(),
                    driverNoteModel.get().getExitTime())
            );
        }
    }

    /**
     * Adds a new row on every call. Only the point of sale's id and source id are stored, so
     * location and customer are found again through the point of sale when the note is read back.
     * The GetDataDriverNoteModel carries the fields shared with downloaded notes, and the lock
     * flag and exit time are added around it.
     */
    @Override
    public void save(DriverNote driverNote) {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.insert(
                "notes",
                null,
                new DriverNoteModel(new GetDataDriverNoteModel(
                        driverNote.getPointOfSale().getId(),
                        driverNote.getPointOfSale().getSourceId(),
                        driverNote.getRteId(),
                        driverNote.getRteSourceId(),
                        driverNote.getDateTime(),
                        driverNote.getNote()),
                        driverNote.isLocked(),
                        driverNote.getExitTime())
                        .toContentValues()
        );
    }

    /**
     * Deletes every row of "notes" in one transaction, so either all rows go or, if the delete
     * throws, none do.
     */
    @Override
    public void clear() {
        SQLiteDatabase db = mHelperFactory.getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("notes", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns a lazy Guava view. Filtering and the per-note lookups run only when the result is
     * iterated, and they run again on each new iteration, using the database and loaders captured
     * here. All notes are loaded first and then narrowed down to the unsent ones.
     */
    @Override
    public Iterable<DriverNote> getUnsent() {
        SQLiteDatabase db = mHelperFactory.getHelper().getReadableDatabase();
        Iterable<DriverNoteModel> driverNoteModels = DriverNoteLoader.of(db).getAll();
        final PosLoader posLoader = PosLoader.of(db);
        final LocationLoader locationLoader = LocationLoader.of(db);
        final CustomerLoader customerLoader = CustomerLoader.of(db);

        return FluentIterable.from(driverNoteModels)
                .filter(new Predicate<DriverNoteModel>() {
                    @Override
                    public boolean apply(@Nullable DriverNoteModel input) {
                        // Java asserts are checked only when assertions are enabled, so in a
                        // normal run this line does not stop a null input.
                        assert input != null;
                        // Unsent means not locked and with an exit time set; a locked note, or one
                        // with no exit time yet, is skipped.
                        return !input.isLocked() && (input.getExitTime().isPresent());
                    }
                })
                .transform(new Function<DriverNoteModel, DriverNote>() {
                    @Nullable
                    @Override
                    public DriverNote apply(@Nullable DriverNoteModel input) {
                        assert input != null;
                        // Each get() assumes the linked row exists. Guava's Optional.get throws
                        // IllegalStateException when the value is absent, and that exception would
                        // surface while the caller is iterating.
                        PointOfSaleModel posModel = posLoader.getById(input.getPosId(),
                                input.getPosSourceId()).get();
                        LocationModel locModel = locationLoader
                                .getById(posModel.getLocId(), posModel.getLocSourceId()).get();
                        CustomerModel cusModel = customerLoader
                                .getById(locModel.getCusId(), locModel.getCusSourceId()).get();
                        return new DriverNote(new Identity(posModel.getPosId(),
                                posModel.getPosSourceId(), posModel.getCode(), posModel.getDescription()),
                                new Identity(locModel.getLocId(), locModel.getLocSourceId(),
                                        locModel.getCode(), locModel.getDescription()),
                                new Identity(cusModel.getCusId(), cusModel.getCusSourceId(),
                                        cusModel.getCode(), cusModel.getDescription()),
                                input.getRteId(),
                                input.getRteSourceId(),
                                input.getText(),
                                input.getDateTime(),
                                input.isLocked(),
                                input.getExitTime());
                    }
                });
    }
}
