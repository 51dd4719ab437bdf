/*
 * Immutable description of where a value lives: a line name, a field position and a multiplier.
 * EMPTY_RULE, with position -1 and multiplier 0, is the default in DexRuleSet.Builder and the
 * fallback that DexRulesJsonParser uses for incomplete rule objects.
 */
package by.garvobex.vendmax.hh.dex;

public class Rule {

    public static final Rule EMPTY_RULE = new Rule("", -1, 0);

    private final String mLineName;
    private final int mPosition;
    private final double mMultiplier;

    public Rule(String lineName, int position, double multiplier) {
        mLineName = lineName;
        mPosition = position;
        mMultiplier = multiplier;
    }

    /**
     * The multiplier defaults to 0. The float literal is widened to double.
     */
    public Rule(String lineName, int position) {
        this(lineName, position, 0f);
    }

    public String getLineName() {
        return mLineName;
    }

    public int getPosition() {
        return mPosition;
    }

    public double getMultiplier() {
        return mMultiplier;
    }
}
