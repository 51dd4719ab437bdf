/*
 * Static helpers for SQLite storage: insert, delete and read on key-value tables through an IN
 * clause with bound arguments, plus conversions between app values and their stored form.
 * Booleans, dates, date-times, UUIDs, RuleType and SortType each get paired to-database and
 * from-database functions, and the two enum mappings live in fixed bidirectional maps so both
 * directions share one table. readKeyValueTable reads through DataReader and closes it on both the
 * found and the empty path.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import by.garvobex.minsk.servicetech.data.view.RuleType;
import by.garvobex.minsk.servicetech.data.view.SortType;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DbUtils {

    /**
     * Each string maps to one RuleType and back; ImmutableBiMap's builder rejects a repeated key
     * or value, so both lookups stay unambiguous.
     */
    private static final BiMap<String, RuleType> mRuleTypeParseMap = new ImmutableBiMap
            .Builder<String, RuleType>()
            .put("route_sequence", RuleType.ROUTE_SEQUENCE)
            .put("veq_code", RuleType.VEQ_CODE)
            .put("veq_desc", RuleType.VEQ_DESC)
            .put("pos_code", RuleType.POS_CODE)
            .put("pos_desc", RuleType.POS_DESC)
            .put("loc_code", RuleType.LOC_CODE)
            .put("loc_desc", RuleType.LOC_DESC)
            .put("cus_code", RuleType.CUS_CODE)
            .put("cus_desc", RuleType.CUS_DESC)
            .build();

    /**
     * Stored integer codes for SortType, read by parseSortType and written by toInt(SortType).
     */
    private static final BiMap<Integer, SortType> mSortTypeMap = new ImmutableBiMap
            .Builder<Integer, SortType>()
            .put(0, SortType.ASC)
            .put(1, SortType.DESC)
            .put(2, SortType.OFF)
            .build();

    public static void insertKeyValueTable(SQLiteDatabase db, String tableName, String columnNameKey, String columnNameValue,
             String key, String value) {
        ContentValues contentValues = create(columnNameKey, key, columnNameValue, value);
        db.insert(tableName, null, contentValues);
    }


    /**
     * One placeholder per key is bound to the key values, so the keys never become part of the SQL
     * text.
     */
    public static void deleteKeyValueTable(SQLiteDatabase db, String tableName, String columnKeyName, Set<String> keys) {
        String[] args = keys.toArray(new String[keys.size()]);
        db.delete(tableName, columnKeyName + " IN (" + inPlaceholders(args.length) + ")", args);
    }

    /**
     * Returns a ContentValues from each found key to its value. Rows whose key is NULL are
     * skipped, a NULL value is kept as null, and keys with no matching row are simply missing from
     * the result.
     */
    public static ContentValues readKeyValueTable(SQLiteDatabase db, String tableName, String columnKeyName,
            String columnValueName, Set<String> keys) {
        String[] args = keys.toArray(new String[keys.size()]);
        Cursor query = db.query(tableName, new String[]{columnKeyName, columnValueName},
                columnKeyName + " IN (" + inPlaceholders(args.length) + ")", args, null, null, null);
        DataReader dataReader = DataReader.of(query);
        if (dataReader.moveToFirst()) {
            ContentValues contentValues = new ContentValues();
            do {
                Optional<String> key = dataReader.getOptString(columnKeyName);
                Optional<String> value = dataReader.getOptString(columnValueName);

                if (key.isPresent()) {
                    contentValues.put(key.get(), value.orNull());
                }
            } while (dataReader.moveToNext());
            dataReader.close();
            return contentValues;
        }

        dataReader.close();
        return new ContentValues();
    }

    // Builds "?, ?, ..." for an IN clause with bound arguments.
    private static String inPlaceholders(int count) {
        // For example, count 3 gives "?, ?, ?" and count 0 gives an empty string.
        return Joiner.on(", ").join(Collections.nCopies(count, "?"));
    }

    private static ContentValues create(String columnNameKey, String key, String columnNameValue, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(columnNameKey, key);
        contentValues.put(columnNameValue, value);
        return contentValues;
    }

    public static String format(LocalDate localDate) {
        return localDate == null ? null : localDate.toString();
    }

    public static LocalDate parseLocalDate(String dbString) {
        return dbString == null ? null : LocalDate.parse(dbString);
    }

    public static String format(boolean b) {
        return String.valueOf(b);
    }

    public static int toInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; null and any other text give
     * false.
     */
    public static boolean parseBoolean(String string) {
        return Boolean.valueOf(string);
    }

    /**
     * Throws IllegalArgumentException for a string with no mapping, so callers never get a null
     * RuleType back.
     */
    public static RuleType parseRuleType(@NonNull String string) {
        RuleType ruleType = mRuleTypeParseMap.get(string);
        if (ruleType == null) {
            throw new IllegalArgumentException("Can't map string " + string + " to enum "
                    + RuleType.class.getSimpleName());
        }
        return mRuleTypeParseMap.get(string);
    }

    /**
     * Returns null for a RuleType with no mapping.
     */
    public static String toString(RuleType ruleType) {
        return mRuleTypeParseMap.inverse().get(ruleType);
    }

    /**
     * Any code other than 0, 1 or 2 returns null.
     */
    public static SortType parseSortType(int sortOrder) {
        return mSortTypeMap.get(sortOrder);
    }

    /**
     * Unboxing the map result throws NullPointerException for a SortType with no mapping.
     */
    public static int toInt(SortType sortType) {
        return mSortTypeMap.inverse().get(sortType);
    }

    /**
     * Stores whole seconds; integer division drops the millisecond part, e.g. 1,234,567 ms is
     * stored as 1234. DataReader.getDateTime and parseDateTime multiply back by 1000.
     */
    public static void putDateTime(ContentValues contentValues, String key,
            DateTime value) {
        contentValues.put(key, value.getMillis()/1000);
    }

    public static DateTime parseDateTime(Long seconds) {
        return seconds == null ? null : new DateTime(seconds*1000);
    }

    /**
     * Same seconds value as putDateTime, but as decimal text, with null passed through as null.
     */
    public static String format(DateTime lastCallTimeUtc) {
        return lastCallTimeUtc == null ? null : Long.toString(lastCallTimeUtc.getMillis() / 1000L);
    }

    public static String toNullableString(Optional<UUID> orderUUID) {
        return !orderUUID.isPresent() ? null : orderUUID.get().toString();
    }

    /**
     * Row count of the whole table, from DatabaseUtils.queryNumEntries.
     */
    public static long getCount(SQLiteDatabase db, String tableName) {
        return DatabaseUtils.queryNumEntries(db, tableName);
    }
}
