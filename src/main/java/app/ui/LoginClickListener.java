/*
 * Login button handler. It validates the phone number and, when the OTP step is active, the OTP.
 * It then marks a request as in flight, shows loading and sends the login call, whose result
 * LoginCallback handles.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import network.ApiClient;
import input.InputUtils;

import com.calteto.galiclub.Login;
import com.calteto.galiclub.R;
import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Login_SendData;

public class LoginClickListener implements View.OnClickListener {
    public final Login login;

    public LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // isPhoneValid acts as an in-flight guard here: once it is set below, further taps do
        // nothing.
        if (login.isPhoneValid) return;

        String phone = InputUtils.textOf(login.numInput);
        String otp = InputUtils.textOf(login.numInput2);

        // Requires exactly ten ASCII digits. For example, "98765 43210" fails because of the
        // space.
        if (!phone.matches("^[0-9]{10}$")) {
            Toast.makeText(login, "Enter valid 10 digit phone number", Toast.LENGTH_SHORT).show();
            return;
        }

        if (login.isPasswordValid) {
            // Requires exactly four digits while the OTP step is active.
            if (!otp.matches("^[0-9]{4}$")) {
                Toast.makeText(login, "Enter valid 4 digit OTP", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Without the OTP step, any typed text is dropped and an empty OTP is sent.
            otp = "";
        }

        // Set before the call is queued, so a second tap cannot send a duplicate request.
        login.isPhoneValid = true;
        login.setLoading(true);

        api api = ApiClient.getClient().create(api.class);
        String subdomain = login.getString(R.string.subdomain);
        api.LOGIN_RESPONSE_CALL(new Login_SendData(phone, otp, subdomain))
                .enqueue(new LoginCallback(login, otp, phone));
    }
}
