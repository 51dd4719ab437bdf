/*
 * One DEX line split into fields, where field 0 is the line's name. The constructor rejects null
 * or empty arrays, so getName always has an element to return. The array is stored as given, not
 * copied.
 */
package by.garvobex.vendmax.hh.dex;

public class DexLine {

    private final String[] mFields;

    public DexLine(String[] fields) {
        if (fields == null || fields.length == 0) {
            throw new IllegalArgumentException("Fields array couldn't be null or empty");
        }
        this.mFields = fields;
    }

    public String getName() {
        return mFields[0];
    }

    public String getField(int position) {
        String result = null;
        // An index out of range returns null instead of throwing; with 3 fields, position 3 gives
        // null.
        if (position >= 0 && position <= mFields.length - 1) {
            result = mFields[position];
        }
        return result;
    }
}
