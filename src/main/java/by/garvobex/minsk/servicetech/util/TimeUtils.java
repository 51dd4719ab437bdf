/*
 * Converts between Joda-Time values and epoch seconds, formats dates and clock durations, and
 * moves a date forward while skipping chosen weekdays. The conversion and date-format helpers pass
 * null through as null. Conversion to seconds drops any millisecond part, so a round trip through
 * seconds loses sub-second precision.
 */
package by.garvobex.minsk.servicetech.util;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static DateTime fromLongSeconds(Long seconds) {
        // The Long is unboxed, so the multiplication runs in long arithmetic before becoming epoch
        // milliseconds.
        return seconds == null ? null : new DateTime(seconds * 1000);
    }

    public static LocalDate localDateFromLongSeconds(Long seconds) {
        return seconds == null ? null : new LocalDate(seconds * 1000);
    }

    public static Long toLongSeconds(DateTime dateTime) {
        return dateTime == null ? null : dateTime.getMillis() / 1000;
    }

    public static Long toLongSeconds(LocalDate dateTime) {
        // A null zone makes Joda use the default time zone, so the start of day depends on the
        // device setting; toLongSecondsUtc pins it to UTC.
        return toLongSeconds(dateTime, null);
    }

    public static Long toLongSeconds(LocalDate dateTime, DateTimeZone timeZone) {
        return dateTime == null ? null : dateTime.toDateTimeAtStartOfDay(timeZone).getMillis() / 1000;
    }

    public static Long toLongSecondsUtc(LocalDate dateTime) {
        return toLongSeconds(dateTime, DateTimeZone.UTC);
    }

    public static String toEodDateTimeFormat(DateTime endOfDay) {
        // The instant is converted to UTC before printing, and the trailing Z is a literal letter,
        // not a zone pattern.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC().print(endOfDay);
    }

    public static String formatServiceDate(LocalDate date) {
        // The month abbreviation follows the default locale.
        return date == null ? null : DateTimeFormat.forPattern("MMM d, yyyy").print(date);
    }

    public static String formatServiceDateForEod(LocalDate date) {
        return date == null ? null : DateTimeFormat.forPattern("MM/dd/yyyy").print(date);
    }

    public static String formatClock(long timeMillis) {
        // Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3725000 ms gives
        // "62:05".
        long minutes = timeMillis / 60000;
        long seconds = (timeMillis % 60000) / 1000;

        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * returns {@code true} if both dates are {@code null} or they are {@linkplain LocalDate#equals(Object) equal}.
     */
    public static boolean equalsWithNullity(final LocalDate d1, final LocalDate d2) {
        return (d1 == null && d2 == null) || (d1 != null && d1.equals(d2));
    }

    /**
     * Returns operation day without days included in {@code excludeDaysOfWeek}.
     *
     * @param start            operation day beginning.
     * @param numberOfDays     number of days included, should be positive or 0.
     * @param excludeDaysOfWeek days that should be excluded.
     * @return operation day end.
     */
    public static LocalDate increment(final LocalDate start,
                                      final int numberOfDays,
                                      final Set<Integer> excludeDaysOfWeek) {
        LocalDate end;
        // A zero or negative count returns start unchanged.
        if (numberOfDays == 0 || numberOfDays < 0) {
            end = start;
        } else {
            //plus number of days attempt
            end = start.plusDays(numberOfDays);

            //extend the end for each excluded day passed
            LocalDate currentDate = start;
            // Walks each day after start up to the moving end. Each day whose Joda weekday number
            // (1 is Monday, 7 is Sunday) is in the excluded set pushes end one day later, and the
            // days added are checked as well. Starting on a Friday with 1 day and Saturday and
            // Sunday excluded, end moves from Saturday to Sunday to Monday.
            do {
                currentDate = currentDate.plusDays(1);
                if (excludeDaysOfWeek.contains(currentDate.getDayOfWeek())) {
                    end = end.plusDays(1);
                }
            } while (currentDate.isBefore(end));
        }
        return end;
    }

    private static List<LocalDate> getDaysBetween(final LocalDate startExclude, final LocalDate end) {
        // Returns each date after startExclude up to and including end; the list is empty when end
        // is not after startExclude.
        final int days = Days.daysBetween(startExclude, end).getDays();
        final List<LocalDate> dates = Lists.newLinkedList();
        for (int i = 1; i < days + 1; i++) {
            final LocalDate d = startExclude.plusDays(i);
            dates.add(d);
        }
        return dates;
    }

}
