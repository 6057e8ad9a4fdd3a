/*
 * Shared focus listener for amount fields that keeps the placeholder "₹ 0". The placeholder is
 * cleared on focus so typing starts empty, and restored on blur if the field was left blank.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

public final class RupeeFieldFocusListener implements View.OnFocusChangeListener {
    public static final RupeeFieldFocusListener instance = new RupeeFieldFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast requires every view given this listener to be an EditText.
        EditText editText = (EditText) view;
        if (hasFocus && "₹ 0".contentEquals(editText.getText())) {
            editText.setText("");
        }
        // A whitespace-only field counts as blank and gets the placeholder back.
        if (!hasFocus && editText.getText().toString().trim().isEmpty()) {
            editText.setText("₹ 0");
        }
    }
}
