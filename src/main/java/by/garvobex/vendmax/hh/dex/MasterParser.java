/*
 * Picks the DexRuleSet that fits a given DexFile and wraps it in a new DexParser. For each rule
 * set, in list order, it reads the field that the set's machine-id rule points at and tests
 * whether that field starts with the set's id prefix. The longest matching prefix wins. If nothing
 * matches, IllegalArgumentException is thrown.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @see DexParser
 */
public final class MasterParser {

    private final Collection<DexRuleSet> mDexRules;

    /**
     * Constructor for the MasterParser class
     *
     * @param dexRuleSets a list of tables describing
     *                    the different types of devices.
     */
    public MasterParser(final Collection<DexRuleSet> dexRuleSets) {
        // Copies the given collection so that later changes to the caller's collection do not
        // alter matching. The iteration order decides ties.
        mDexRules = new ArrayList<>(dexRuleSets);

    }


    public DexParser getDexParser(final DexFile dexFile) {
        DexRuleSet bestMatchingRuleSet = null;
        // The comparison is strict and starts from 0, so a rule set with an empty prefix can never
        // be chosen, and among equal-length prefixes the earlier one wins. Example: with field
        // "AB123" and prefixes "AB" and "AB1", "AB1" (length 3) replaces "AB" (length 2).
        int bestPrefixLength = 0;
        for (DexRuleSet ruleSet : getDexRules()) {
            Rule machineIdRule = ruleSet.getMachineIdRule();
            DexLine line = dexFile.getFirstLineByName(machineIdRule.getLineName());
            if (line != null) {
                final String machineId = line.getField(machineIdRule.getPosition());
                // Upper-casing both sides makes the prefix test case-insensitive.
                if (machineId != null &&
                        machineId.toUpperCase().startsWith(ruleSet.getMachineIdString().toUpperCase())
                        && ruleSet.getMachineIdString().length() > bestPrefixLength) {
                    bestPrefixLength = ruleSet.getMachineIdString().length();
                    bestMatchingRuleSet = ruleSet;
                }

            }
        }
        if (bestMatchingRuleSet == null) {
            throw new IllegalArgumentException("Parser for this file can't be found.");
        }
        return new DexParser(bestMatchingRuleSet);
    }

    public Iterable<DexRuleSet> getDexRules() {
        return mDexRules;
    }
}
