/*
 * Checks how RupeeFieldFocusListener handles focus on a fresh EditText: gaining focus clears the ₹
 * 0 placeholder, and losing focus puts it back when the field is empty or only spaces.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RupeeFieldFocusListenerTest {

    /**
     * Builds a field holding the text, sends one focus change to the shared listener and returns
     * the text left behind.
     */
    private static String after(String text, boolean hasFocus) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        RupeeFieldFocusListener.instance.onFocusChange(field, hasFocus);
        return field.getText().toString();
    }

    @Test
    public void placeholderIsClearedOnFocusAndRestoredOnlyWhenLeftBlank() {
        assertEquals("", after("₹ 0", true));
        assertEquals("150", after("150", true));
        assertEquals("", after("", true));
        assertEquals("₹ 0", after("", false));
        assertEquals("₹ 0", after("  ", false));
        assertEquals("150", after("150", false));
        assertEquals("₹ 0", after("₹ 0", false));
    }
}
