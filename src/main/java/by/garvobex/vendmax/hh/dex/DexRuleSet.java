/*
 * Holds one machine type's DEX layout: a display name, a machine-id prefix string, and eight Rule
 * values that say which line and field hold the machine id, column, cumulative vends, price, bills
 * to stacker, tube cash, vend count and vended cash. Instances are immutable and can only be
 * created through the nested Builder. The Builder's rule fields start as Rule.EMPTY_RULE, so a
 * rule that was never set comes out as the empty rule rather than null. MasterParser reads the
 * field named by the machine-id rule and compares it with the prefix string to decide which rule
 * set applies to a file.
 */
package by.garvobex.vendmax.hh.dex;

public class DexRuleSet {

    private final Rule mColumn;
    private final String mMachineName;
    private final Rule mMachineId;
    private final Rule mCumVends;
    private final Rule mPrice;
    private final Rule mBillsToStacker;
    private final Rule mTubeCash;
    private final Rule mVendCount;
    private final Rule mVendedCash;
    /**
     * Prefix that MasterParser compares, ignoring case, with the field located by mMachineId. Its
     * length ranks competing matches, so a longer prefix wins over a shorter one.
     */
    private final String mMachineIdString;

    /**
     * Private so that only Builder.build creates instances. Values are stored exactly as passed,
     * with no checks, so a null name or rule from the builder is kept as null.
     */
    private DexRuleSet(final String machineName, final String machineIdString,
                       final Rule machineId, final Rule column, final Rule cumVends,
                       final Rule price, final Rule billsToStacker,
                       final Rule tubeCash, final Rule vendCount,
                       final Rule vendedCash) {
        mMachineName = machineName;
        mMachineIdString = machineIdString;
        mMachineId = machineId;
        mColumn = column;
        mCumVends = cumVends;
        mPrice = price;
        mBillsToStacker = billsToStacker;
        mTubeCash = tubeCash;
        mVendCount = vendCount;
        mVendedCash = vendedCash;

    }

    public Rule getMachineIdRule() {
        return mMachineId;
    }

    public Rule getColumnRule() {
        return mColumn;
    }

    public String getMachineName() {
        return mMachineName;
    }

    public Rule getCumVendsRule() {
        return mCumVends;
    }

    public Rule getPrice() {
        return mPrice;
    }

    public Rule getBillsToStacker() {
        return mBillsToStacker;
    }

    public Rule getTubeCash() {
        return mTubeCash;
    }

    public Rule getVendCount() {
        return mVendCount;
    }

    public Rule getVendedCash() {
        return mVendedCash;
    }

    public String getMachineIdString() {
        return mMachineIdString;
    }

    /**
     * Mutable collector in which each setter overwrites one field. build can be called repeatedly,
     * and each call returns a new DexRuleSet holding the values current at that moment.
     */
    public static class Builder {
        /**
         * The name and id prefix have no default and stay null until set.
         */
        private String mMachineName;
        private String mMachineIdString;
        private Rule mMachineId = Rule.EMPTY_RULE;
        private Rule mColumn = Rule.EMPTY_RULE;
        private Rule mCumVends = Rule.EMPTY_RULE;
        private Rule mPrice = Rule.EMPTY_RULE;
        private Rule mBillsToStacker = Rule.EMPTY_RULE;
        private Rule mTubeCash = Rule.EMPTY_RULE;
        private Rule mVendCount = Rule.EMPTY_RULE;
        private Rule mVendedCash = Rule.EMPTY_RULE;

        public DexRuleSet build() {
            return new DexRuleSet(mMachineName, mMachineIdString, mMachineId,
                    mColumn, mCumVends,
                    mPrice, mBillsToStacker,
                    mTubeCash, mVendCount,
                    mVendedCash);
        }

        /**
         * Sets the fields to null, not back to Rule.EMPTY_RULE. A build after recycle without
         * setting every rule again therefore yields getters that return null. mMachineIdString is
         * left as it was.
         */
        public void recycle() {
            mMachineName = null;
            mMachineId = null;
            mColumn = null;
            mCumVends = null;
            mPrice = null;
            mBillsToStacker = null;
            mTubeCash = null;
            mVendCount = null;
            mVendedCash = null;
        }

        public void setMachineName(final String machineName) {
            mMachineName = machineName;
        }

        public void setMachineIdString(final String machineIdString) {
            mMachineIdString = machineIdString;
        }

        public void setMachineId(Rule machineId) {
            mMachineId = machineId;
        }

        public void setColumn(Rule column) {
            mColumn = column;
        }

        public void setCumVends(final Rule cumVends) {
            mCumVends = cumVends;
        }

        public void setPrice(final Rule price) {
            mPrice = price;
        }

        public void setBillsToStacker(final Rule billsToStacker) {
            mBillsToStacker = billsToStacker;
        }

        public void setTubeCash(final Rule tubeCash) {
            mTubeCash = tubeCash;
        }

        public void setVendCount(final Rule vendCount) {
            mVendCount = vendCount;
        }

        public void setVendedCash(final Rule vendedCash) {
            mVendedCash = vendedCash;
        }
    }

}
