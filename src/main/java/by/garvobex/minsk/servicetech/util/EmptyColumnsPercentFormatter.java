/*
 * Renders an integer as bold text colored according to a percent, for display in Android views. of
 * reads three colors from resources once, and format then builds a SpannableString of the value
 * with a color span and a bold span, each covering the whole text.
 */
package by.garvobex.minsk.servicetech.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import by.garvobex.minsk.servicetech.R;

public class EmptyColumnsPercentFormatter {

    private final int lowColor;
    private final int mediumColor;
    private final int highColor;

    public static EmptyColumnsPercentFormatter of(Resources resources) {
        int lowColor = resources.getColor(R.color.color_fill_red);
        int mediumColor = resources.getColor(R.color.color_fill_yellow);
        int highColor = resources.getColor(R.color.color_fill_green);
        return new EmptyColumnsPercentFormatter(lowColor, mediumColor, highColor);
    }

    private EmptyColumnsPercentFormatter(int lowColor, int mediumColor, int highColor) {
        this.lowColor = lowColor;
        this.mediumColor = mediumColor;
        this.highColor = highColor;
    }

    public Spannable format(int value, int percent) {
        String text = String.valueOf(value);
        Spannable spannable = new SpannableString(text);
        appendForegroundSpan(spannable, percent);
        appendBoldSpan(spannable);
        return spannable;
    }

    private void appendForegroundSpan(Spannable spannable, int percent) {
        spannable.setSpan(new ForegroundColorSpan(getColor(percent)), 0,
                spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void appendBoldSpan(Spannable spannable) {
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * A percent of 20 or less gets highColor (the color_fill_green resource), 21 to 50 gets
     * mediumColor (color_fill_yellow), and anything above 50 gets lowColor (color_fill_red); e.g.
     * 35 gives mediumColor, so a low percent maps to highColor.
     */
    private int getColor(int percent) {
        if (percent <= 20) {
            return highColor;
        } else if (20 < percent && percent <= 50) {
            return mediumColor;
        } else {
            return lowColor;
        }
    }
}
