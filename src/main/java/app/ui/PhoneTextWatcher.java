/*
 * Watches the phone field and hides the keyboard when its trimmed text is exactly ten characters
 * long.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.calteto.galiclub.Login;

public class PhoneTextWatcher implements TextWatcher {
    public final Login login;

    public PhoneTextWatcher(Login login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the field itself and runs on every change, so editing back to ten
        // characters hides the keyboard again.
        if (login.numInput.getText().toString().trim().length() == 10) {
            Login.hideKeyboard(login);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
