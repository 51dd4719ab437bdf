/*
 * Null-tolerant string helpers for comparing, parsing and formatting values. Several of them
 * report unparsable, null or blank input as an absent Guava Optional instead of throwing.
 */
package by.garvobex.minsk.servicetech.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.util.Locale;

public class StringUtils {
    /**
     * Always writes two decimal places with a dot separator, whatever the device locale: 3.5
     * becomes "3.50".
     */
    public static final DecimalFormat DECIMAL_FORMAT
            = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public static String valueOfNullable(Integer integer) {
        return integer == null ? null : String.valueOf(integer);
    }

    public static boolean containsIgnoreCase(String in, String what) {
        // False when either side is null. Both strings are lowercased with the default locale
        // before the containment check.
        return in != null
                && what != null
                && in.toLowerCase().contains(what.toLowerCase());
    }

    public static boolean equalsTrimIgnoreCase(@Nullable String s1, @Nullable String s2) {
        // Two nulls count as equal, and a single null as unequal.
        return (s1 == null && s2 == null) ||
                (s1 != null && s2 != null && s1.trim().equalsIgnoreCase(s2.trim()));
    }

    public static Optional<BigDecimal> parseBigDecimalOrAbsent(String s) {
        Optional<BigDecimal> optional;
        try {
            // The broad catch also turns a null argument into absent, since the BigDecimal
            // constructor rejects null.
            optional = Optional.of(new BigDecimal(s));
        } catch (Exception e) {
            optional = Optional.absent();
        }
        return optional;
    }

    public static Optional<Double> parseDoubleOrAbsent(String string) {
        Optional<Double> result;
        try {
            // DecimalFormat.parse reads only a leading number and ignores what follows, so "2.5kg"
            // gives 2.5. Text with no leading number is absent.
            result = string == null ? Optional.<Double>absent() : Optional.of(DECIMAL_FORMAT.parse(string).doubleValue());
        } catch (ParseException e) {
            result = Optional.absent();
        }
        return result;
    }

    public static Optional<Integer> parseIntegerOrAbsent(String string) {
        Optional<Integer> result;
        try {
            // Integer.valueOf throws NumberFormatException for null as well, so null also yields
            // absent.
            result = Optional.of(Integer.valueOf(string));
        } catch (NumberFormatException e) {
            result = Optional.absent();
        }
        return result;
    }

    public static <T> String fromOrEmpty(Optional<T> optional, Format format) {
        String result;
        if (optional.isPresent())
            result = (format != null) ? format.format(optional.get()) : String.valueOf(optional.get());
        else
            result = "";
        return result;
    }

    public static <T> String fromOrEmpty(Optional<T> optional) {
        return fromOrEmpty(optional, null);
    }

    public static Optional<String> emptyAsAbsent(String string) {
        Optional<String> result;
        if (string == null)
            result = Optional.absent();
        else {
            String trimmed = string.trim();
            // Blank text counts as absent, but a non-blank value is returned untrimmed: "  a "
            // stays "  a ".
            result = TextUtils.isEmpty(trimmed) ? Optional.<String>absent() : Optional.of(string);
        }
        return result;
    }

    public static String nullAsEmpty(String in) {
        return in == null ? "" : in;
    }

    public static String toString(Object object) {
        return object == null ? null : object.toString();
    }
}
