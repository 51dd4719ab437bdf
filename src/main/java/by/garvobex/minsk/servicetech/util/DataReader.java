/*
 * Wraps an Android Cursor and reads columns by name, turning SQL NULLs and missing columns into
 * Guava Optional values or fixed defaults. Callers build it with of, position it with moveToFirst
 * and moveToNext, read the current row with the getters, and close it. readFirstAndClose and
 * readAllAndClose bundle that loop with a mapping function and close the cursor in a finally
 * block, even when the function throws. The wrapped cursor is the only state: moveToFirst, close
 * and getCount accept a null cursor, while each getter and moveToNext throws IllegalStateException
 * for one.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * This class is used for convenient Cursor reading.<br>
 * It uses {@link com.google.common.base.Optional} to determine if {@link Cursor#isNull(int)}.<br>
 * Plain getters such as {@link Cursor#getInt(int)} and {@link Cursor#getLong(int)} are used
 * without a {@link Cursor#isNull(int)} check, so such columns are expected to hold a value.
 */
public class DataReader {

    /**
     * Exposed directly and may be null; the null checks in this class guard every use of it.
     */
    public final Cursor mCursor;

    private DataReader(Cursor cursor) {
        this.mCursor = cursor;
    }

    public static DataReader of(Cursor cursor) {
        return new DataReader(cursor);
    }

    /**
     * Returns false for a null or empty cursor, so the read loops below treat both as having no
     * rows.
     */
    public boolean moveToFirst() {
        return mCursor != null && mCursor.moveToFirst();
    }

    public int getInt(String columnName) {
        checkCursorNotNull();
        return mCursor.getInt(mCursor.getColumnIndex(columnName));
    }

    public String getString(String columnName) {
        checkCursorNotNull();
        return mCursor.getString(mCursor.getColumnIndex(columnName));
    }

    /**
     * Uses getColumnIndexOrThrow, so a missing column raises IllegalArgumentException, which is
     * caught here: the result is absent both for a SQL NULL and for a column the query did not
     * select.
     */
    public Optional<String> getOptString(String columnName) {
        Optional<String> result;
        checkCursorNotNull();
        try {
            String value = mCursor.getString(mCursor.getColumnIndexOrThrow(columnName));
            result = Optional.fromNullable(value);
        } catch (IllegalArgumentException _e) {
            result = Optional.absent();
        }
        return result;
    }

    public boolean moveToNext() {
        checkCursorNotNull();
        return mCursor.moveToNext();
    }

    private void checkCursorNotNull() {
        if (mCursor == null) {
            throw new IllegalStateException("Cursor is null. Check code that constructs DataReader.");
        }
    }

    /**
     * Any non-zero integer reads as true, matching DbUtils.toInt(boolean), which stores 1 or 0.
     */
    public boolean getBoolean(String columnName) {
        checkCursorNotNull();
        return getInt(columnName) != 0;
    }

    public double getDouble(String columnName) {
        checkCursorNotNull();
        return mCursor.getDouble(mCursor.getColumnIndex(columnName));
    }

    /**
     * Goes through the column's text rather than getDouble, so the value is built from its decimal
     * digits with no binary double in between; non-numeric text makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public Optional<BigDecimal> getOptBigDecimal(String columnName) {
        checkCursorNotNull();
        int columnIndex = mCursor.getColumnIndex(columnName);
        if (mCursor.isNull(columnIndex)) {
            return Optional.absent();
        } else
            return Optional.of(new BigDecimal(mCursor.getString(columnIndex)));
    }

    public Optional<Double> getOptDouble(String columnName) {
        checkCursorNotNull();
        int columnIndex = mCursor.getColumnIndex(columnName);
        if (mCursor.isNull(columnIndex)) {
            return Optional.absent();
        } else
            return Optional.of(mCursor.getDouble(columnIndex));
    }

    /**
     * Skips a null or already closed cursor, so calling it twice does nothing the second time.
     */
    public void close() {
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    /**
     * Unlike getOptBigDecimal, a SQL NULL becomes BigDecimal.ZERO instead of an absent value.
     */
    public BigDecimal getBigDecimal(String columnName) {
        checkCursorNotNull();
        int columnIndex = mCursor.getColumnIndex(columnName);
        if (mCursor.isNull(columnIndex)) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(mCursor.getString(columnIndex));
        }
    }

    public Optional<Integer> getOptInt(String columnName) {
        checkCursorNotNull();
        int columnIndex = mCursor.getColumnIndex(columnName);
        if (mCursor.isNull(columnIndex)) {
            return Optional.absent();
        } else
            return Optional.of(mCursor.getInt(columnIndex));
    }

    /**
     * Copies every column of the current row into a new ContentValues keyed by column name; the
     * cursor must already be positioned on a row.
     */
    public ContentValues getContentValues() {
        checkCursorNotNull();
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(mCursor, values);
        return values;
    }

    /**
     * Applies the given function to the first element and closes the given Cursor.<br>
     * Throws {@link IllegalStateException} if the Cursor is empty.
     */
    public <T> T readFirstAndClose(Function<DataReader, T> f) {
        // The finally block closes the cursor on success, on an exception from f and on an empty
        // result, and in the empty case the exception below is thrown only after closing. f must
        // finish all its reads before returning, because the cursor is closed right after.
        try {
            if (moveToFirst()) {
                return f.apply(this);
            }
        } finally {
            close();
        }
        throw new IllegalStateException("Cursor contains no elements");
    }

    /**
     * Applies the given function to each element and closes the given Cursor.<br>
     * Returns immutable empty list if the Cursor is empty.
     */
    public <T> List<T> readAllAndClose(Function<DataReader, T> f) {
        List<T> list;
        try {
            if (moveToFirst()) {
                // moveToFirst has already placed the cursor on the first row, hence the do-while;
                // the list is presized to the row count. An empty or null cursor yields
                // Collections.emptyList(), which rejects add.
                list = new ArrayList<>(mCursor.getCount());
                do {
                    list.add(f.apply(this));
                } while (moveToNext());
            } else {
                list = Collections.emptyList();
            }
        } finally {
            close();
        }
        return list;
    }

    public long getLong(String columnName) {
        checkCursorNotNull();
        return mCursor.getLong(mCursor.getColumnIndex(columnName));
    }

    /**
     * Unlike the other optional getters it also checks for a negative index, so a column absent
     * from the query yields absent instead of reaching isNull(-1).
     */
    public Optional<Long> getOptLong(String columnName) {
        checkCursorNotNull();
        int columnIndex = mCursor.getColumnIndex(columnName);
        if (columnIndex < 0 || mCursor.isNull(columnIndex)) {
            return Optional.absent();
        } else
            return Optional.of(mCursor.getLong(columnIndex));
    }

    /**
     * The column holds whole seconds; multiplying by 1000 on a long gives the milliseconds
     * DateTime expects, e.g. 1500 becomes 1,500,000 ms.
     */
    public Optional<DateTime> getOptDateTime(String columnName) {
        Optional<Long> timestamp = getOptLong(columnName);
        if (timestamp.isPresent()) {
            return Optional.of(new DateTime(timestamp.get()*1000));
        } else
            return Optional.absent();
    }

    /**
     * Same seconds-to-milliseconds scaling as getOptDateTime, but read through getLong with no
     * NULL check, so there is no absent case.
     */
    public DateTime getDateTime(String columnName) {
        checkCursorNotNull();
        return new DateTime(getLong(columnName)*1000);
    }

    public byte[] getBlob(String columnName) {
        checkCursorNotNull();
        return mCursor.getBlob(mCursor.getColumnIndex(columnName));
    }

    public Optional<byte[]> getOptBlob(String orderUuidBlobColumnName) {
        byte[] bytes = getBlob(orderUuidBlobColumnName);
        return Optional.fromNullable(bytes);
    }

    /**
     * A NULL column gives null; text that is not in UUID form makes UUID.fromString throw
     * IllegalArgumentException.
     */
    public UUID getUUID(String columnName) {
        checkCursorNotNull();
        final String s = mCursor.getString(mCursor.getColumnIndex(columnName));
        return s == null ? null : UUID.fromString(s);
    }

    public Optional<UUID> getOptUUID(String columnName) {
        UUID uuid = getUUID(columnName);
        return Optional.fromNullable(uuid);
    }

    /**
     * 0 for a null cursor, otherwise the cursor's row count.
     */
    public int getCount() {
        return (mCursor == null) ? 0 : mCursor.getCount();
    }
}
