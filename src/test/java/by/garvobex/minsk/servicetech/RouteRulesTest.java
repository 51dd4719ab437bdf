/*
 * Unit-tests two pieces of logic without Android. The first is the service-date arithmetic in
 * Settings, under a clock fixed through Joda's DateTimeUtils and reset to the system clock after
 * each test, so no test leaks a fixed time. The second is the display-rule test, which builds
 * three previews and runs them through shown(); that helper applies the field filter and the
 * scheduled filter together and then sorts using the rules as a comparator. Factory helpers fill
 * the long Settings, Location and Rule constructors, so only the values under test vary.
 */
package by.garvobex.minsk.servicetech;

import static org.junit.Assert.assertEquals;

import by.garvobex.minsk.servicetech.adapter.schedule.DisplayRules;
import by.garvobex.minsk.servicetech.data.entity.Customer;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Location;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.view.Rule;
import by.garvobex.minsk.servicetech.data.view.RuleType;
import by.garvobex.minsk.servicetech.data.view.Rules;
import by.garvobex.minsk.servicetech.data.view.SortType;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;

/**
 * The rules under choosing the next service date and the day change (service date limit and next working day) and the
 * route's display rules.
 */
public class RouteRulesTest {

    /**
     * A Friday, so the days that follow fall on the weekend; the tests step from it with plusDays.
     */
    private static final LocalDate FRIDAY = new LocalDate(2024, 5, 10);

    @After
    public void tearDown() {
        // Returns Joda's clock to system time, so a fixed clock set in one test cannot affect the
        // next.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void serviceDatesCountOnlyTheIncludedWeekendDays() {
        // Fixing the clock at noon keeps today on FRIDAY even across small time zone offsets.
        DateTimeUtils.setCurrentMillisFixed(FRIDAY.toDateTimeAtStartOfDay().plusHours(12).getMillis());
        LocalDate saturday = FRIDAY.plusDays(1);
        LocalDate monday = FRIDAY.plusDays(3);

        // Limit 2 with both weekend days excluded: the two service days after Friday are Monday
        // and Tuesday, so the maximum is Tuesday, and the next day after either Friday or Saturday
        // is Monday.
        Settings workdays = settings(2, false, false);
        assertEquals(monday.plusDays(1), workdays.getMaxServiceDate());
        assertEquals(monday, workdays.incrementServiceDay(ServiceDay.of(FRIDAY)).getServiceDate());
        assertEquals(monday, workdays.incrementServiceDay(ServiceDay.of(saturday)).getServiceDate());

        // With Sunday counted, the next day after Friday is Sunday, and two counted days reach
        // Monday.
        Settings sundays = settings(2, false, true);
        assertEquals(FRIDAY.plusDays(2), sundays.incrementServiceDay(ServiceDay.of(FRIDAY)).getServiceDate());
        assertEquals(monday, sundays.getMaxServiceDate());

        // With both weekend days counted, the maximum is Friday plus 2, which is Sunday; with
        // limit 0 the maximum is today.
        Settings everyDay = settings(2, true, true);
        assertEquals(FRIDAY.plusDays(2), everyDay.getMaxServiceDate());
        assertEquals(FRIDAY, settings(0, true, false).getMaxServiceDate());
    }

    @Test
    public void displayRulesSortAndFilterByTheirEnabledFieldsOnly() {
        // Sequences 10, 2 and 1 with scheduled counts 1, 1 and 0; the names sort differently from
        // the sequences, so the effect of each rule is visible.
        List<SchedulePreview> route = Arrays.asList(preview(10, "Depot", "Acme", 1), preview(2, "Lobby", "City clinic", 1),
                preview(1, "Office", "Acme", 0));

        // Route sequence is numeric; a disabled rule neither sorts nor filters even if it comes first.
        DisplayRules bySequence = rules(false, rule(RuleType.LOC_DESC, 0, SortType.DESC, "zzz", false),
                rule(RuleType.ROUTE_SEQUENCE, 1, SortType.ASC, null, true));
        // The disabled LOC_DESC rule has sequence 0 and a filter that matches no row, yet all
        // three rows remain, ordered by route sequence 1, 2, 10.
        assertEquals("[Office, Lobby, Depot]", shown(route, bySequence));

        // The lowest sequence leads; ties fall through to the next rule. Filters match text in any case.
        DisplayRules byCustomer = rules(false, rule(RuleType.CUS_DESC, 0, SortType.DESC, null, true),
                rule(RuleType.LOC_DESC, 1, SortType.ASC, null, true));
        // Customer descending puts the clinic first; the two rows of the other customer tie, and
        // LOC_DESC ascending orders them Depot before Office.
        assertEquals("[Lobby, Depot, Office]", shown(route, byCustomer));
        DisplayRules acmeOnly = rules(false, rule(RuleType.CUS_DESC, 0, SortType.OFF, "ACM", true),
                rule(RuleType.ROUTE_SEQUENCE, 1, SortType.ASC, null, true));
        // "ACM" matches the customer description regardless of case; SortType.OFF lets a rule
        // filter without sorting, so route sequence orders the two matches 1, then 10.
        assertEquals("[Office, Depot]", shown(route, acmeOnly));

        DisplayRules scheduledOnly = rules(true, rule(RuleType.ROUTE_SEQUENCE, 0, SortType.ASC, null, true));
        // Office, whose scheduled count is 0, drops out when only scheduled rows are shown.
        assertEquals("[Lobby, Depot]", shown(route, scheduledOnly));
    }

    private static String shown(List<SchedulePreview> route, DisplayRules rules) {
        // FluentIterable.toList returns an immutable list, so it is copied into an ArrayList that
        // Collections.sort can reorder.
        List<SchedulePreview> shown = new ArrayList<>(FluentIterable.from(route)
                .filter(Predicates.and(rules.getFieldFilter(), rules.getScheduledFilter())).toList());
        Collections.sort(shown, rules);
        List<String> names = new ArrayList<>();
        for (SchedulePreview preview : shown) {
            names.add(preview.getLocation().getIdentity().getDescription());
        }
        return names.toString();
    }

    /** The given rules; the other fields the route uses are present but off. */
    private static DisplayRules rules(boolean onlyScheduled, Rule... given) {
        // Puts the given rules first, then adds a disabled OFF rule with sequence 9 for each of
        // the five route types, including types already given.
        List<Rule> rules = new ArrayList<>(Arrays.asList(given));
        for (RuleType type : new RuleType[]{RuleType.ROUTE_SEQUENCE, RuleType.LOC_CODE, RuleType.LOC_DESC,
                RuleType.CUS_CODE, RuleType.CUS_DESC}) {
            rules.add(rule(type, 9, SortType.OFF, null, false));
        }
        return new DisplayRules(new Rules(rules, onlyScheduled));
    }

    private static Rule rule(RuleType type, int sequence, SortType sort, String filter, boolean enabled) {
        return new Rule(type, sequence, sort, Optional.fromNullable(filter), enabled);
    }

    private static SchedulePreview preview(int sequence, String location, String customer, int scheduled) {
        Optional<String> none = Optional.absent();
        // The sequence number serves as both ids and as the code suffix; for example, 10 gives L10
        // and C10.
        Location place = new Location(new Identity(sequence, 1, "L" + sequence, location),
                new Customer(new Identity(sequence, 1, "C" + sequence, customer), none),
                Optional.<Double>absent(), Optional.<Double>absent(), none, none, none, none, none, none, none, none);
        // The scheduled count goes into the middle argument, and this one OperationInfo fills all
        // three info slots of the preview.
        OperationInfo info = new OperationInfo(0, scheduled, 0);
        return new SchedulePreview(place, sequence, info, info, info);
    }

    private static Settings settings(int nextDaysLimit, boolean saturday, boolean sunday) {
        // Only nextDaysLimit and the Saturday and Sunday flags vary; every other constructor
        // argument is a fixed empty, false, null or small number.
        return new Settings("", "", "", "", "", false, false, 1, 1, 1, nextDaysLimit, "", null, null, false, false, 0,
                0, 0, null, saturday, sunday, Optional.<String>absent(), false, false, false, false, false, false, 0,
                false, false, false, "", "", false);
    }
}
