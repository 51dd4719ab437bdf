/*
 * Turns a JSON array of machine objects into DexRuleSet instances, one per element and in array
 * order. fromJson parses the text and fromJsonArray walks the elements. machineRulesFromJson reads
 * the name, the id prefix and eight nested rule objects into a fresh DexRuleSet.Builder, and
 * ruleFromJson converts each nested object into a Rule. Failures in the outer layers are rethrown
 * unchanged through sneakyThrow, so one bad machine aborts the whole collection. Only a rule
 * object lacking a usable field_number is softened to Rule.EMPTY_RULE.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a collection of DEX rule sets
 * from a JSON string describing the alignment
 * of DEX fields for various machines.
 */
public class DexRulesJsonParser {


    /**
     * Malformed JSON text, or text whose top level is not an array, escapes as the original
     * JSONException without wrapping, even though no checked exception is declared.
     */
    public static Collection<DexRuleSet> fromJson(final String jsonString) {
        try {
            return fromJsonArray(new JSONArray(jsonString));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Collection<DexRuleSet> fromJsonArray(final JSONArray machines) {
        try {
            // Pre-sized to the element count. An empty array gives an empty collection.
            final Collection<DexRuleSet> parsedMachines = new ArrayList<>(machines.length());
            for (int i = 0; i < machines.length(); i++) {
                // getJSONObject throws when an element is not an object, and no partial collection
                // is returned.
                final JSONObject machine = machines.getJSONObject(i);
                parsedMachines.add(machineRulesFromJson(machine));
            }
            return parsedMachines;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static DexRuleSet machineRulesFromJson(final JSONObject jsonObject) {
        try {
            // Both string keys and all eight rule keys are required. getString and getJSONObject
            // throw when a key is missing, before ruleFromJson can fall back, so only a present
            // but incomplete rule object becomes EMPTY_RULE.
            final String machineNameLookup = jsonObject.getString("machine_name");
            final String machineIdString = jsonObject.getString("machine_is_string");
            final Rule machineId = ruleFromJson(jsonObject.getJSONObject("machine_id"));
            final Rule column = ruleFromJson(jsonObject.getJSONObject("column"));
            final Rule cumVends = ruleFromJson(jsonObject.getJSONObject("cum_vends"));
            final Rule price = ruleFromJson(jsonObject.getJSONObject("price"));
            final Rule recyclerBillsIn = ruleFromJson(jsonObject.getJSONObject("bills_to_stacker"));
            final Rule tubeCash = ruleFromJson(jsonObject.getJSONObject("tube_cash"));
            final Rule recyclerDexContent = ruleFromJson(jsonObject.getJSONObject("vend_count"));
            final Rule vendedCash = ruleFromJson(jsonObject.getJSONObject("vended_cash"));
            // A new builder per machine keeps earlier machines' values from leaking into this one.
            final DexRuleSet.Builder builder = new DexRuleSet.Builder();
            builder.setMachineName(machineNameLookup);
            builder.setMachineIdString(machineIdString);
            builder.setMachineId(machineId);
            builder.setColumn(column);
            builder.setCumVends(cumVends);
            builder.setPrice(price);
            builder.setBillsToStacker(recyclerBillsIn);
            builder.setTubeCash(tubeCash);
            builder.setVendCount(recyclerDexContent);
            builder.setVendedCash(vendedCash);
            return builder.build();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Rule ruleFromJson(final JSONObject jsonObject) {
        Rule rule;
        try {
            // field_name is optional and becomes the empty string when absent. field_number must
            // be present and numeric, otherwise the JSONException is caught below. The multiplier
            // defaults to 0. Example: {"field_name":"X1","field_number":2} gives Rule("X1", 2,
            // 0.0).
            final String lineName = jsonObject.optString("field_name");
            final int position = jsonObject.getInt("field_number");
            final double multiplier = jsonObject.optDouble("field_multiplier", 0);
            rule = new Rule(lineName, position, multiplier);
        } catch (JSONException e) {
            rule = Rule.EMPTY_RULE;
        }
        return rule;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        // The generic cast is erased at runtime, so a checked throwable passes through unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(t)", which tells
        // the compiler that the method ends there.
        throw (T) throwable;
    }
}
