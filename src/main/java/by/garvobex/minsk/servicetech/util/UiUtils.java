/*
 * Small static view helpers. They map a flag to a visibility constant, hide or show the soft
 * keyboard through InputMethodManager, and place an EditText's cursor after its last character.
 */
package by.garvobex.minsk.servicetech.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class UiUtils {

    private UiUtils() {
    }

    public static int getVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for the hide request.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setTextWithEndSelection(EditText editText, String text) {
        editText.setText(text);
        // The length is read back after setText, so the index matches what the field now holds:
        // for "abc" the cursor goes to 3.
        editText.setSelection(editText.getText().length());
    }

    public static void requestFocusWithEndSelection(EditText editText) {
        requestFocusWithEndSelection(editText, false);
    }

    /**
     * Focuses the field with the cursor at the end, and shows the soft keyboard when asked.
     */
    public static void requestFocusWithEndSelection(EditText editText, boolean showKeyboard) {
        // Focus comes first so the selection and the keyboard apply to this field; SHOW_IMPLICIT
        // is a weak request that the system may decline.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        if (showKeyboard) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
