/*
 * Builds rule sets from a JSON array of machine descriptions, lets MasterParser pick one for a
 * fixed DEX audit text, and checks what the chosen parser reads. The machine helper writes one
 * JSON object per machine, mapping each value to a DEX segment name and field number, with a
 * multiplier for money values. DEX holds PA1/PA2 pairs for two columns plus CA3, CA15 and VA1
 * totals. One test checks the values read, one checks that an id with no matching rule set throws,
 * and one checks how a rule without a field number is read.
 */
package by.garvobex.vendmax.hh.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A master parser from JSON picks the rule set by the machine id and reads columns and totals. */
@RunWith(RobolectricTestRunner.class)
public class DexParsingTest {

    /**
     * Every rule set gets the same field map; only the name and the id prefix differ, so a test
     * can tell which set was chosen only by getMachineName.
     */
    private static String machine(String name, String idPrefix) {
        return "{\"machine_name\":\"" + name + "\",\"machine_is_string\":\"" + idPrefix + "\","
                + "\"machine_id\":{\"field_name\":\"ID1\",\"field_number\":1},"
                + "\"column\":{\"field_name\":\"PA1\",\"field_number\":1},"
                + "\"cum_vends\":{\"field_name\":\"PA2\",\"field_number\":1,\"field_multiplier\":1},"
                + "\"price\":{\"field_name\":\"PA1\",\"field_number\":2,\"field_multiplier\":0.01},"
                + "\"bills_to_stacker\":{\"field_name\":\"CA3\",\"field_number\":2,\"field_multiplier\":0.01},"
                + "\"tube_cash\":{\"field_name\":\"CA15\",\"field_number\":1,\"field_multiplier\":0.01},"
                + "\"vend_count\":{\"field_name\":\"VA1\",\"field_number\":2},"
                + "\"vended_cash\":{\"field_name\":\"VA1\",\"field_number\":1,\"field_multiplier\":0.01}}";
    }

    /**
     * ABC123456 in field 1 of ID1 is what machine_is_string is matched against; PA1*10 and PA2*42
     * describe column 10, and PA1*11* and PA2* 7 describe column 11.
     */
    private static final String DEX = "DXS*RST7654321*VA*V0/6*1\r\n"
            + "ID1*ABC123456*XYZ\r\n"
            + "CA3*0*1500\r\n"
            + "CA15*2350\r\n"
            + "VA1*12345*87\r\n"
            + "PA1*10*150\r\n"
            + "PA2*42*6300\r\n"
            + "PA1*11*\r\n"
            + "PA2* 7*1050\r\n"
            + "\r\n"
            + "DXE*1*1\r\n";

    @Test
    public void longestIdPrefixWinsAndValuesAttachToTheirColumns() {
        // "A" fits ABC123456 as written, while "abc" fits it only if case is ignored; the test
        // expects the longer prefix, "abc", to win.
        Collection<DexRuleSet> sets = DexRulesJsonParser.fromJson(
                "[" + machine("short", "A") + "," + machine("long", "abc") + "]");
        DexParser parser = new MasterParser(sets).getDexParser(DexFile.load(DEX));
        assertEquals("long", parser.getDexRuleSet().getMachineName());

        DexInfo info = parser.getInfo(DexFile.load(DEX));
        // Two PA1 lines give two columns, and each PA2 value attaches to the column of the PA1
        // line just before it.
        assertEquals(2, info.getColumns().size());
        ColumnInfo first = info.findColumnInfo("10");
        assertEquals(42, first.getCumVends().getValue());
        // getValue is the raw field, 150, not 150 × 0.01 = 1.50; the multiplier is kept beside it.
        assertEquals(150, first.getPrice().getValue());
        assertEquals(0.01, first.getPrice().getMultiplier(), 1e-9);
        // "PA1*11*" has no price field and " 7" is not a number: both stay empty.
        ColumnInfo second = info.findColumnInfo("11");
        assertEquals(NumberValue.EMPTY_VALUE, second.getPrice());
        assertEquals(NumberValue.EMPTY_VALUE, second.getCumVends());
        // A column named by no PA1 line gives null, not an empty ColumnInfo.
        assertNull(info.findColumnInfo("12"));

        // Field numbers count from 1 after the segment name: CA3*0*1500 gives 1500 from field 2,
        // and VA1*12345*87 gives the vend count 87 from field 2 and the vended cash 12345 from
        // field 1.
        assertEquals(1500, info.getBillsToStacker().getValue());
        assertEquals(2350, info.getTubeCash().getValue());
        assertEquals(87, info.getVendCount().getValue());
        assertEquals(12345, info.getVendedCash().getValue());
    }

    /**
     * ZZ is not a prefix of ABC123456, so getDexParser throws IllegalArgumentException rather than
     * returning null.
     */
    @Test(expected = IllegalArgumentException.class)
    public void noMatchingMachineIdHasNoParser() {
        new MasterParser(DexRulesJsonParser.fromJson("[" + machine("other", "ZZ") + "]"))
                .getDexParser(DexFile.load(DEX));
    }

    @Test
    public void ruleWithoutFieldNumberNeverMatches() {
        // Only field_number is removed from the column rule, so the parser must then give
        // Rule.EMPTY_RULE for it.
        String json = machine("m", "ABC").replace("\"column\":{\"field_name\":\"PA1\",\"field_number\":1}",
                "\"column\":{\"field_name\":\"PA1\"}");
        DexRuleSet set = DexRulesJsonParser.fromJson("[" + json + "]").iterator().next();
        assertEquals(Rule.EMPTY_RULE, set.getColumnRule());
        // machine_id has no field_multiplier in the JSON, and the test expects its multiplier to
        // read as 0, not 1.
        assertEquals(0, set.getMachineIdRule().getMultiplier(), 0);
        assertEquals("ABC", set.getMachineIdString());
    }
}
