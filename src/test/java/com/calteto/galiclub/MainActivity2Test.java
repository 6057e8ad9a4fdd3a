/*
 * Checks the focus handling of MainActivity2's three amount fields. The focused field is emptied
 * for typing, while an empty field that loses focus shows "₹ 0" again. The keyboard comes up 120
 * ms after a tap, and returning to a field keeps its text with the cursor at the end.
 */
package com.calteto.galiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void tappingAnAmountFieldFocusesItAndShowsTheKeyboardAfter120Ms() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        EditText[] fields = activity.amountPad.amountInputs;
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertEquals(3, fields.length);
        assertTrue(fields[0].isFocused());
        // At start the first field is focused and empty, and the others show "₹ 0".
        assertEquals("|₹ 0|₹ 0", fields[0].getText() + "|" + fields[1].getText() + "|" + fields[2].getText());

        fields[1].performClick();
        assertTrue(fields[1].isFocused());
        assertEquals("₹ 0|", fields[0].getText() + "|" + fields[1].getText());
        // The keyboard is not shown at 119 ms and is shown at 120 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(119));
        assertFalse(keyboard.isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(keyboard.isSoftInputVisible());

        fields[1].setText("250");
        fields[1].setSelection(0);
        // Leaving and returning moves the cursor from 0 to the end of "250", while the empty field
        // 2 reverts to "₹ 0".
        fields[2].performClick();
        fields[1].performClick();
        assertEquals("250", fields[1].getText().toString());
        assertEquals(3, fields[1].getSelectionStart());
        assertEquals("₹ 0", fields[2].getText().toString());
    }
}
