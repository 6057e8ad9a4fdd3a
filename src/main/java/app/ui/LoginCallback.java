/*
 * Retrofit callback for the two-step login request. An empty otp means the call asked for an OTP,
 * so a successful reply switches the Login screen into OTP entry. A non-empty otp means the call
 * verified one, so a successful reply with a token stores the token, username and payment and bank
 * details in SecurePrefs and opens Main_Screen. Both onResponse and onFailure first clear
 * isPhoneValid and the loading state; OtpResendClickListener checks isPhoneValid before acting.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.secureprefs.SecurePrefs;
import com.calteto.galiclub.Login;
import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.R;
import com.calteto.galiclub.model.LoginResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class LoginCallback implements Callback<LoginResponse> {
    public final Login login;
    public final String otp;
    public final String username;

    public LoginCallback(Login login, String otp, String username) {
        this.login = login;
        this.otp = otp;
        this.username = username;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Clearing isPhoneValid lets the resend link act again.
        login.isPhoneValid = false;
        login.setLoading(false);
        if (response.isSuccessful() && response.body() != null) {
            LoginResponse apiResponse = response.body();
            // A false status shows the server message trimmed, or the given default when there is
            // none.
            if (!apiResponse.isStatus()) {
                Toast.makeText(login, Login.getTrimmedOrDefault(login, apiResponse.getMessage(), "Login failed"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(otp)) {
                // OTP phase
                login.isPasswordValid = true;
                // The phone field is locked so the OTP is entered for the same number; the resend
                // link unlocks it.
                login.numInput.setEnabled(false);
                login.numInput.setClickable(false);
                CardView otpView = login.findViewById(R.id.otpview);
                TextView resetNum = login.findViewById(R.id.resetnumber);
                login.numInput2.setText("");
                otpView.setVisibility(View.VISIBLE);
                resetNum.setVisibility(View.VISIBLE);
                login.sendOtpButton.setText("Verify OTP & Login");
                // The resend link gets a handler that returns the screen to phone entry.
                resetNum.setOnClickListener(new OtpResendClickListener(login, otpView, resetNum));
                Toast.makeText(login, Login.getTrimmedOrDefault(login, apiResponse.getMessage(), "OTP sent successfully"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Login success
            String token = apiResponse.getToken();
            // A true status with no token is treated as a failure, and nothing is stored.
            if (TextUtils.isEmpty(token)) {
                Login.showToast(login, "Login verification failed. Please try again.");
                return;
            }
            // Each value goes under a fixed key; a null field from the response is passed to
            // putSecureString unchanged.
            SecurePrefs.putSecureString("TOKEN", token, login);
            SecurePrefs.putSecureString("USERNAME", username, login);
            SecurePrefs.putSecureString("ACCOUNTSTATUS", apiResponse.getAccount(), login);
            SecurePrefs.putSecureString("GPAY", apiResponse.getGpay(), login);
            SecurePrefs.putSecureString("PHONEPE", apiResponse.getPhonepay(), login);
            SecurePrefs.putSecureString("PAYTM", apiResponse.getPaytm(), login);
            SecurePrefs.putSecureString("BANKNAME", apiResponse.getBankname(), login);
            SecurePrefs.putSecureString("IFSC", apiResponse.getIfsc(), login);
            SecurePrefs.putSecureString("ACCOUNT", apiResponse.getAccountno(), login);
            login.numInput2.setText("");
            Activity activity = login;
            java.util.Objects.requireNonNull(activity);
            Intent i = new Intent(activity, Main_Screen.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from Main_Screen cannot
            // return to Login.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
            activity.finish();
        } else {
            // Reached for HTTP error codes or an empty body.
            Login.showToast(login, "Unable to process request. Please try again.");
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        login.isPhoneValid = false;
        login.setLoading(false);
        Login.showToast(login, "Unable to connect. Please check your internet connection.");
    }
}
