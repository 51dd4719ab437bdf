/*
 * Wraps a collection of Rule objects together with a mutable show-only-scheduled flag, which is
 * true unless set otherwise. getDefault supplies the standard nine-rule set, and of or the copy
 * constructor duplicate an existing set. Rules are read through a read-only view or found one at a
 * time by type.
 */
package by.garvobex.minsk.servicetech.data.view;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

public class Rules {
    private final Iterable<Rule> mRules;
    private boolean mShowOnlyScheduled = true;

    /**
     * The copy wraps the same rule collection in a read-only view, so only the show-only-scheduled
     * flag is independent of the source.
     */
    public Rules(Rules rules) {
        this(rules.getRules(), rules.isShowOnlyScheduled());
    }

    public Rules(Iterable<Rule> rules, boolean showOnlyScheduled) {
        mRules = rules;
        mShowOnlyScheduled = showOnlyScheduled;
    }

    public static Rules of(Rules rules) {
        return new Rules(rules);
    }

    public Rules(Iterable<Rule> rules) {
        this(rules, true);
    }

    public boolean isShowOnlyScheduled() {
        return mShowOnlyScheduled;
    }

    public void setShowOnlyScheduled(boolean value) {
        mShowOnlyScheduled = value;
    }

    public Iterable<Rule> getRules() {
        return Iterables.unmodifiableIterable(mRules);
    }

    /**
     * Returns the first rule whose type matches; Optional.get throws IllegalStateException when no
     * rule has that type, so the set must contain it.
     */
    public Rule getByType(final RuleType type) {
        return FluentIterable.from(mRules).firstMatch(new Predicate<Rule>() {
            @Override
            public boolean apply(Rule input) {
                return input.getRuleType() == type;
            }
        }).get();
    }

    public static Rules getDefault() {
        return new Rules(getDefaultRules());
    }

    private static Iterable<Rule> getDefaultRules() {
        // Route sequence and both customer rules sort ascending while the rest have sorting off;
        // none has filter text and all are enabled.
        return Lists.newArrayList(new Rule[]{new Rule(RuleType.ROUTE_SEQUENCE, 0, SortType.ASC, Optional.<String>absent(), true),
                new Rule(RuleType.CUS_DESC, 1, SortType.ASC, Optional.<String>absent(), true),
                new Rule(RuleType.CUS_CODE, 2, SortType.ASC, Optional.<String>absent(), true),
                new Rule(RuleType.LOC_CODE, 3, SortType.OFF, Optional.<String>absent(), true),
                new Rule(RuleType.LOC_DESC, 4, SortType.OFF, Optional.<String>absent(), true),
                new Rule(RuleType.POS_CODE, 5, SortType.OFF, Optional.<String>absent(), true),
                new Rule(RuleType.POS_DESC, 6, SortType.OFF, Optional.<String>absent(), true),
                new Rule(RuleType.VEQ_CODE, 7, SortType.OFF, Optional.<String>absent(), true),
                new Rule(RuleType.VEQ_DESC, 8, SortType.OFF, Optional.<String>absent(), true)});
    }

}
