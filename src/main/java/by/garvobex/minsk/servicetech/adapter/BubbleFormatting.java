/*
 * Immutable holder of the format string, the placeholder strings and three int colors, handed over
 * as one object. All values are fixed at construction and only returned by the getters.
 */
package by.garvobex.minsk.servicetech.adapter;

public class BubbleFormatting {
    private final String mDetailFormat;
    private final String mSingleValuePlaceholder;
    private final String mZeroValuePlaceholder;
    private final int mColor;
    private final int mDisabledColor;
    private final int mExtraColor;

    public BubbleFormatting(String detailFormat,
                            String singleValuePlaceholder,
                            String zeroValuePlaceholder,
                            int color,
                            int disabledColor,
                            int extraColor) {
        mDetailFormat = detailFormat;
        mSingleValuePlaceholder = singleValuePlaceholder;
        mZeroValuePlaceholder = zeroValuePlaceholder;
        mColor = color;
        mDisabledColor = disabledColor;
        mExtraColor = extraColor;
    }

    public String getDetailFormat() {
        return mDetailFormat;
    }

    public int getColor() {
        return mColor;
    }

    public String getSingleValuePlaceholder() {
        return mSingleValuePlaceholder;
    }

    public int getDisabledColor() {
        return mDisabledColor;
    }

    public String getZeroValuePlaceholder() {
        return mZeroValuePlaceholder;
    }

    public int getExtraColor() {
        return mExtraColor;
    }
}
