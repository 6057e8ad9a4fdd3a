/*
 * A tap on a view focuses the amount input at index in the holder's amountInputs array and moves
 * the cursor to the end of its text. It then shows the soft keyboard for that field.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calteto.galiclub.MainActivity2;

public final class FieldFocusClickListener implements View.OnClickListener {
    public final MainActivity2.AmountPadLayout holder;
    public final int index;

    public FieldFocusClickListener(MainActivity2.AmountPadLayout holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        MainActivity2.AmountPadLayout padLayout = this.holder;
        int fieldIndex = this.index;
        // index must lie within amountInputs or the array access throws.
        EditText editText = padLayout.amountInputs[fieldIndex];
        editText.requestFocus();
        editText.setSelection(editText.length());
        // The keyboard request is posted 120 ms later rather than made at once, after the focus
        // change has been handled.
        editText.postDelayed(() -> ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT), 120L);
    }
}
