/*
 * Extends a driver note row loaded by GetDataDriverNoteModel with a lock flag and an optional exit
 * time. Reading and writing both delegate to that inner model first: of lets it read its own
 * columns and then reads locked and exit_dt, and toContentValues takes its ContentValues and adds
 * the two extra keys. The id, time and text getters forward to the inner model, so this class owns
 * only the two added values.
 */
package by.garvobex.minsk.servicetech.data.sqlite.model;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.sqlite.model.get.GetDataDriverNoteModel;
import by.garvobex.minsk.servicetech.util.DataReader;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;
import com.google.common.collect.ObjectArrays;

import org.joda.time.DateTime;

/**
 * Driver notes.
 * Unified model wrapper for {@link ContentValues} (for modifications) and {@link Cursor} (for data).
 */
public class DriverNoteModel {
    /**
     * The inner model's column names followed by locked and exit_dt; ObjectArrays.concat builds a
     * new String array, so the inner SELECTION is left unchanged.
     */
    public static final String[] SELECTION = ObjectArrays.concat(
            GetDataDriverNoteModel.SELECTION, new String[] {"locked", "exit_dt"}, String.class);

    /**
     * Creates new instance of {@code DriverNoteModel} with data from given {@code Cursor}.
     */
    @NonNull
    public static DriverNoteModel of(@NonNull DataReader dataReader) {
        final GetDataDriverNoteModel getDataModel = GetDataDriverNoteModel.of(dataReader);
        final boolean locked = dataReader.getBoolean("locked");
        final Optional<DateTime> exitTime = dataReader.getOptDateTime("exit_dt");
        return new DriverNoteModel(getDataModel, locked, exitTime);
    }

    @NonNull
    private final GetDataDriverNoteModel mGetDataModel;
    private final boolean mLocked;
    @NonNull
    private final Optional<DateTime> mExitTime;

    public DriverNoteModel(@NonNull GetDataDriverNoteModel getDataModel,
                           boolean locked, @NonNull Optional<DateTime> exitTime) {
        mGetDataModel = getDataModel;
        mLocked = locked;
        mExitTime = exitTime;
    }

    public ContentValues toContentValues() {
        // Starts from the inner model's values so every base column is included; the two puts
        // below add to that same object.
        final ContentValues contentValues = mGetDataModel.toContentValues();
        contentValues.put("locked", mLocked);
        // An absent exit time passes null to TimeUtils.toLongSeconds, and its result becomes the
        // exit_dt value.
        contentValues.put("exit_dt", TimeUtils.toLongSeconds(mExitTime.orNull()));
        return contentValues;
    }

    public int getPosId() {
        return mGetDataModel.getPosId();
    }

    public int getPosSourceId() {
        return mGetDataModel.getPosSourceId();
    }

    public int getRteId() {
        return mGetDataModel.getRteId();
    }

    public int getRteSourceId() {
        return mGetDataModel.getRteSourceId();
    }

    @NonNull
    public DateTime getDateTime() {
        return mGetDataModel.getDateTime();
    }

    @NonNull
    public String getText() {
        return mGetDataModel.getText();
    }

    public boolean isLocked() {
        return mLocked;
    }

    @NonNull
    public Optional<DateTime> getExitTime() {
        return mExitTime;
    }
}
