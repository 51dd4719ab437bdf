/*
 * Keeps one integer pick-list values filter in a private SharedPreferences file. Every instance
 * opened on the same app shares that file, so they all see the same stored value.
 */
package by.garvobex.minsk.servicetech.data.main;

import android.content.Context;
import android.content.SharedPreferences;

public class PickListFilterStorage {

    private static final String PREFERENCES_NAME = "PickListFilterPreferences";

    private static final String KEY_VALUE_FILTER = "key_value_filter";

    private final SharedPreferences mSharedPreferences;

    public PickListFilterStorage(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getValuesFilter() {
        // Returns 0 when no filter has been saved yet.
        return mSharedPreferences.getInt(KEY_VALUE_FILTER, 0);
    }

    public void setValuesFilter(int valuesFilter) {
        // apply writes to disk in the background, but the new value is visible to the next
        // getValuesFilter call at once.
        mSharedPreferences.edit()
                .putInt(KEY_VALUE_FILTER, valuesFilter)
                .apply();
    }
}
