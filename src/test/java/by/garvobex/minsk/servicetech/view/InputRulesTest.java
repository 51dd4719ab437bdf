/*
 * Types keys into Robolectric EditText fields guarded by DecimalInputFilter or BagNumKeyListener
 * and checks the text that remains. type() inserts one character at a time at the cursor, so each
 * key is judged on its own against the text already accepted.
 */
package by.garvobex.minsk.servicetech.view;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the amount and bag number fields of the vend visit form let through. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    private static EditText field() {
        return new EditText(RuntimeEnvironment.getApplication());
    }

    private static String type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void decimalFilterLimitsDigitsAndSign() {
        EditText refund = field();
        refund.setFilters(new InputFilter[] { new DecimalInputFilter(5, 2) });
        // The minus, the sixth integer digit and the third decimal are each refused.
        assertEquals("12345.67", type(refund, "-123456.678"));
        // A deletion that would leave six integer digits is refused too.
        refund.getText().delete(5, 6);
        // Removing the point at index 5 would join 12345 and 67 into seven integer digits.
        assertEquals("12345.67", refund.getText().toString());
        // setText passes through the filter too, and the whole negative text is refused.
        refund.setText("-1.50");
        assertEquals("", refund.getText().toString());

        EditText change = field();
        change.setFilters(new InputFilter[] { new DecimalInputFilter(5, 2, true) });
        // The third argument lets a leading minus in, but the second one is refused.
        assertEquals("-1.5", type(change, "-1.5-"));

        EditText count = field();
        count.setFilters(new InputFilter[] { new DecimalInputFilter(5, 0) });
        // With no decimals the point is refused and the 5 joins the integer part.
        assertEquals("125", type(count, "12.5"));
    }

    @Test
    public void bagNumberTakesLettersOnlyWhenAllowed() {
        EditText digits = field();
        digits.setKeyListener(new BagNumKeyListener(false));
        // Only digits pass: the letters and the dash are dropped.
        assertEquals("123", type(digits, "1a2B-3"));

        EditText alpha = field();
        alpha.setKeyListener(new BagNumKeyListener(true));
        // Letters are kept here, while the dash is still dropped.
        assertEquals("1a2B3", type(alpha, "1a2B-3"));
    }
}
