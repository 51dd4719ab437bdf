package by.garvobex.minsk.servicetech.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Rejects an edit whose result is not a decimal with at most intDigits digits before and
 * fractionDigits after the '.'; partial input such as "", "." or "-" is accepted while typing.
 */
public class DecimalInputFilter implements InputFilter {

    private final Pattern mPattern;

    public DecimalInputFilter(int intDigits, int fractionDigits) {
        this(intDigits, fractionDigits, false);
    }

    /**
     * allowNegative also lets the value start with a minus sign.
     */
    public DecimalInputFilter(int intDigits, int fractionDigits, boolean allowNegative) {
        mPattern = Pattern.compile((allowNegative ? "-?" : "") + "\\d{0," + intDigits + "}"
                + (fractionDigits > 0 ? "(\\.\\d{0," + fractionDigits + "})?" : ""));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Keeping the replaced part of dest undoes insertions and deletions alike.
        return mPattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
