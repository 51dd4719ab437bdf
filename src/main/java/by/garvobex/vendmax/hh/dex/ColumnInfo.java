/*
 * Mutable record for one vending column, keyed by its description. Cumulative vends and price both
 * start as NumberValue.EMPTY_VALUE, so a column with no matching data still returns a non-null
 * value. DexParser fills them in as it reads later lines in the file.
 */
package by.garvobex.vendmax.hh.dex;

public class ColumnInfo {

    private final String mColumnDesc;
    private NumberValue mCumVends = NumberValue.EMPTY_VALUE;
    private NumberValue mPrice = NumberValue.EMPTY_VALUE;

    public ColumnInfo(String columnDesc) {
        this.mColumnDesc = columnDesc;
    }

    public void setCumVends(int value, double multiply) {
        this.mCumVends = new NumberValue(value, multiply);
    }

    public void setPrice(int value, double multiply) {
        this.mPrice = new NumberValue(value, multiply);
    }

    public String getColumnDesc() {
        return this.mColumnDesc;
    }

    public NumberValue getCumVends() {
        return this.mCumVends;
    }

    public NumberValue getPrice() {
        return this.mPrice;
    }
}
