/*
 * Handles the link under the OTP card by returning the Login screen to phone entry. It unlocks and
 * clears the number field, clears the OTP field, hides the card and link, and restores the "Send
 * OTP" label, undoing what LoginCallback's OTP step set.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calteto.galiclub.Login;

public class OtpResendClickListener implements View.OnClickListener {
    public final Login login;
    public final CardView otpCard;
    public final TextView resendText;

    public OtpResendClickListener(Login login, CardView otpCard, TextView resendText) {
        this.login = login;
        this.otpCard = otpCard;
        this.resendText = resendText;
    }

    @Override
    public void onClick(View v) {
        // Ignored while isPhoneValid is set; LoginCallback clears it when a reply or failure
        // arrives.
        if (login.isPhoneValid) return;
        login.isPasswordValid = false;
        login.numInput.setEnabled(true);
        login.numInput.setClickable(true);
        login.numInput2.setText("");
        login.numInput.setText("");
        otpCard.setVisibility(View.GONE);
        resendText.setVisibility(View.GONE);
        login.sendOtpButton.setText("Send OTP");
    }
}
