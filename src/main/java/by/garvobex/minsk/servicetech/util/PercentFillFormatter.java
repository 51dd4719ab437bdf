/*
 * Builds the styled percent-fill text: an optional prefix, the number and a percent sign, coloured
 * by how full the value is. The factory methods read the three colour resources and the prefix
 * string once, so one instance can format many values with the same settings.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import by.garvobex.minsk.servicetech.R;

/***
 * Util class to format percent fill value. Provides additional text formatting for it:
 * - apply foreground color span (depending on value)
 * - apply bold style span
 * - setup prefix
 */
public class PercentFillFormatter {
    private final static String PERCENT_CHAR = "%";

    public static PercentFillFormatter of(Resources resources) {
        // Uses the empty-string resource as the prefix, so the text is just the number and the
        // percent sign.
        return of(resources, R.string.emptyString);
    }

    public static PercentFillFormatter of(Resources resources, int prefixRes) {
        final int lowColor = resources.getColor(R.color.color_fill_red);
        final int mediumColor = resources.getColor(R.color.color_fill_yellow);
        final int highColor = resources.getColor(R.color.color_fill_green);
        final String prefix = resources.getString(prefixRes);

        return new PercentFillFormatter(prefix, lowColor, mediumColor, highColor);
    }

    private final int mLowColor;
    private final int mMediumColor;
    private final int mHighColor;
    private final String mPrefix;

    public PercentFillFormatter(String prefix, int lowColor, int mediumColor, int highColor) {
        mPrefix = prefix;
        mLowColor = lowColor;
        mMediumColor = mediumColor;
        mHighColor = highColor;
    }

    /**
     * With prefix "Fill: " and 80 the text is "Fill: 80%". The colour span covers all of it, while
     * the bold span starts after the prefix and covers only "80%".
     */
    public Spannable format(int percents) {
        String text = mPrefix + percents + PERCENT_CHAR;
        Spannable formattedText = new SpannableString(text);

        appendForegroundSpan(formattedText, percents);
        appendBoldSpan(formattedText, mPrefix.length());

        return formattedText;
    }

    private void appendForegroundSpan(Spannable formattedText, int percents) {
        formattedText.setSpan(new ForegroundColorSpan(getColor(percents)),
                0, formattedText.length(), Spannable.SPAN_COMPOSING);
    }

    private void appendBoldSpan(Spannable formattedText, int prefixLength) {
        formattedText.setSpan(new StyleSpan(Typeface.BOLD),
                prefixLength, formattedText.length(), Spannable.SPAN_COMPOSING);
    }

    private int getColor(int percents) {
        int color;

        // Values of 75 and above use the high colour and 60 to 74 the medium colour. Anything
        // lower, including negatives, uses the low colour; the factories map these to the green,
        // yellow and red resources.
        if (75 <= percents)
            color = mHighColor;
        else if ((60 <= percents) && percents < 75)
            color = mMediumColor;
        else
            color = mLowColor;

        return color;
    }
}
