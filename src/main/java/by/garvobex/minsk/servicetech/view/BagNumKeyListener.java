/*
 * Key listener for bag number fields. NumberKeyListener drops characters outside getAcceptedChars,
 * and getInputType picks the soft keyboard: numeric for digits only, or text without suggestions
 * when letters are allowed.
 */
package by.garvobex.minsk.servicetech.view;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only the characters of a bag number through: digits, plus Latin letters when allowed.
 */
public class BagNumKeyListener extends NumberKeyListener {

    private static final char[] DIGITS = "0123456789".toCharArray();
    private static final char[] ALPHANUMERIC =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Fixed at construction, so one instance always accepts the same character set.
     */
    private final boolean mAllowAlpha;

    public BagNumKeyListener(boolean allowAlpha) {
        mAllowAlpha = allowAlpha;
    }

    @Override
    protected char[] getAcceptedChars() {
        return mAllowAlpha ? ALPHANUMERIC : DIGITS;
    }

    @Override
    public int getInputType() {
        return mAllowAlpha
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                : InputType.TYPE_CLASS_NUMBER;
    }
}
