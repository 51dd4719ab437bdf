/*
 * Disables every calendar day that is not in a given set of dates. The dates are converted to
 * CalendarDay values when the decorator is built. The calendar then asks shouldDecorate about each
 * day and calls decorate only for those days. So an empty input disables every day.
 */
package by.garvobex.minsk.servicetech.view;

import android.support.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class DisableCalendarDayDecorator implements DayViewDecorator {

    /**
     * A lazy Guava view over the dates passed in, not a copy. Each contains check converts the
     * dates again and sees later changes to the source iterable.
     */
    private final Iterable<CalendarDay> enabledDays;

    public DisableCalendarDayDecorator(Iterable<Date> enabledDays) {
        this.enabledDays = transformDateToCalendarDay(enabledDays);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A linear scan using equals. True, meaning disable, for any day not in the list.
        return !Iterables.contains(enabledDays, day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }

    private Iterable<CalendarDay> transformDateToCalendarDay(Iterable<Date> enabledDays) {
        return Iterables.transform(enabledDays, new Function<Date, CalendarDay>() {
            @Nullable
            @Override
            public CalendarDay apply(Date date) {
                return CalendarDay.from(date);
            }
        });
    }
}
