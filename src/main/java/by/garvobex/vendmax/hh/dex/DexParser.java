/*
 * Turns a DexFile into a DexInfo by reading every line once against the rules from the DexRuleSet.
 * A rule matches a line when its line name equals the line's name, ignoring case; the field at the
 * rule's position is then read. A column-rule match starts a new ColumnInfo. Cumulative-vends and
 * price matches attach to the most recently started column. The four totals keep the value from
 * the last matching line. Fields that are not numbers are treated as absent, and every number is
 * wrapped in a NumberValue with its rule's multiplier.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.ArrayDeque;
import java.util.Deque;

public class DexParser {

    /**
     * A deque so that peekLast gives the column that later vend and price lines belong to, while
     * keeping the columns in file order.
     */
    private Deque<ColumnInfo> mColumns = new ArrayDeque<ColumnInfo>();
    private NumberValue mBillsToStacker = NumberValue.EMPTY_VALUE;
    private NumberValue mTubeCash = NumberValue.EMPTY_VALUE;
    private NumberValue mVendCount = NumberValue.EMPTY_VALUE;
    private NumberValue mVendedCash = NumberValue.EMPTY_VALUE;

    private final DexRuleSet mDexRuleSet;

    public DexParser(DexRuleSet dexSet) {
        this.mDexRuleSet = dexSet;
    }

    public DexInfo getInfo(DexFile file) {
        for (DexLine dexLine : file) {
            Rule columnRule = getDexRuleSet().getColumnRule();
            String columnDesc = getString(dexLine, columnRule);
            // Every matching column line adds an entry, even if no price or vend line follows it.
            if (columnDesc != null) {
                mColumns.addLast(new ColumnInfo(columnDesc));
            }

            Rule cumVendsRule = getDexRuleSet().getCumVendsRule();
            Integer cumVends = null;
            // getInt throws NumberFormatException for text such as "A5". The exception is
            // swallowed, so that field is treated as absent for this line.
            try {
                cumVends = getInt(dexLine, cumVendsRule);
            } catch (Exception e) {
            }

            if (cumVends != null && cumVendsRule != null) {
                // A vend count that appears before any column line is dropped, because peekLast
                // then returns null.
                ColumnInfo columnInfo = mColumns.peekLast();
                if (columnInfo != null) {
                    columnInfo.setCumVends(cumVends, cumVendsRule.getMultiplier());
                }
            }

            Rule priceRule = getDexRuleSet().getPrice();
            Integer price = null;

            try {
                price = getInt(dexLine, priceRule);
            } catch (Exception e) {
            }

            if (price != null) {
                ColumnInfo columnInfo = mColumns.peekLast();
                columnInfo.setPrice(price, priceRule.getMultiplier());
            }

            Rule billsToStackerRule = getDexRuleSet().getBillsToStacker();
            Integer billsToStacker = null;
            try {
                billsToStacker = getInt(dexLine, billsToStackerRule);
            } catch (Exception e) {
            }

            // Each match replaces the earlier value, so if two lines give 10 and then 12, the
            // result is 12.
            if (billsToStacker != null) {
                mBillsToStacker = new NumberValue(billsToStacker, billsToStackerRule.getMultiplier());
            }

            Rule tubeCashRule = getDexRuleSet().getTubeCash();
            Integer tubeCash = null;
            try {
                tubeCash = getInt(dexLine, tubeCashRule);
            } catch (Exception e) {
            }

            if (tubeCash != null) {
                mTubeCash = new NumberValue(tubeCash, tubeCashRule.getMultiplier());
            }

            Rule vendCountRule = getDexRuleSet().getVendCount();
            Integer vendCount = null;
            try {
                vendCount = getInt(dexLine, vendCountRule);
            } catch (Exception e) {
            }

            if (vendCount != null) {
                mVendCount = new NumberValue(vendCount, vendCountRule.getMultiplier());
            }

            Rule vendedCashRule = getDexRuleSet().getVendedCash();
            Integer vendedCash = null;
            try {
                vendedCash = getInt(dexLine, vendedCashRule);
            } catch (Exception e) {
            }

            if (vendedCash != null) {
                mVendedCash = new NumberValue(vendedCash, vendedCashRule.getMultiplier());
            }
        }
        return new DexInfo(mColumns, mBillsToStacker, mTubeCash, mVendCount, mVendedCash);
    }

    private static String getString(DexLine dexLine, Rule rule) {
        String result = null;

        // EMPTY_RULE is compared by identity and turns the rule off. A field beyond the line's end
        // comes back as null.
        if (rule != Rule.EMPTY_RULE && dexLine.getName() != null && dexLine.getName().equalsIgnoreCase(
                rule.getLineName())) {
            result = dexLine.getField(rule.getPosition());
        }

        return result;
    }

    private static Integer getInt(DexLine dexLine, Rule rule) {
        Integer result = null;

        if (rule != Rule.EMPTY_RULE && dexLine.getName() != null && dexLine.getName().equalsIgnoreCase(
                rule.getLineName())) {
            String resultString = dexLine.getField(rule.getPosition());
            // Blank or missing fields give null instead of an exception, so they count as absent
            // without going through the callers' catch blocks.
            if (resultString != null && !resultString.trim().isEmpty()) {
                // Integer.valueOf does not trim, so " 12" throws, and the caller treats it as
                // absent. "-5" parses as -5.
                result = Integer.valueOf(resultString);
            }
        }

        return result;
    }

    public DexRuleSet getDexRuleSet() {
        return mDexRuleSet;
    }
}
