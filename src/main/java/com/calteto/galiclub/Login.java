/*
 * Login screen whose input handling lives in helper classes. PhoneTextWatcher, OtpTextWatcher,
 * OpenChatClickListener and LoginClickListener each receive this activity, which exposes public
 * views, flags and static helpers. setLoading shows the progress overlay and disables the send
 * button while a request runs. onStart skips the screen when a token and a username are already
 * stored. Back asks for confirmation before closing.
 */
package com.calteto.galiclub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.secureprefs.SecurePrefs;

import app.ui.LoginClickListener;
import app.ui.OpenChatClickListener;
import app.ui.OtpTextWatcher;
import app.ui.PhoneTextWatcher;

import com.chaos.view.PinView;

import base.BaseActivity;

import java.util.Objects;

public class Login extends BaseActivity {

    public EditText numInput;
    public EditText numInput2;
    public Button sendOtpButton;
    public CardView whatsappCard;
    public boolean isPhoneValid = false;
    public boolean isPasswordValid = false;
    public RelativeLayout progressLayout;

    /**
     * Works only when some view holds focus, since its window token is needed; otherwise it does
     * nothing.
     */
    public static void hideKeyboard(Login activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showToast(Login login, String message) {
        // A null activity throws here before any toast is built.
        Objects.requireNonNull(login);
        Toast.makeText(login, message, Toast.LENGTH_SHORT).show();
    }

    public static String getTrimmedOrDefault(Login login, String value, String fallback) {
        Objects.requireNonNull(login);
        // null, "" and "   " all return fallback, and "  98765  " returns "98765". A value whose
        // trimmed length exceeds 180 also returns fallback, so a returned input is at most 180
        // characters.
        return (value == null || value.trim().isEmpty()) ? fallback : value.trim().length() > 180 ? fallback : value.trim();
    }

    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled, so tapping outside does not dismiss it. The default back
        // behaviour is never called, so only Yes closes the screen and No only dismisses the
        // dialog.
        new AlertDialog.Builder(this).setMessage("Are You Sure You Want To Exit ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setNegativeButton("No", null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Initialize views
        CardView cardLogin = findViewById(R.id.card_login);
        CardView cardLogin1 = findViewById(R.id.card_login1);
        numInput = findViewById(R.id.num_input);
        numInput2 = findViewById(R.id.num_input2);
        sendOtpButton = findViewById(R.id.send_otp_btn);
        whatsappCard = findViewById(R.id.whastapps);
        PinView otpInput = findViewById(R.id.otp_num);
        RelativeLayout firstLayout = findViewById(R.id.first);
        progressLayout = findViewById(R.id.progress);
        EditText number1Input = findViewById(R.id.npassword);
        EditText number2Input = findViewById(R.id.cpassword);
        EditText registerNumberInput = findViewById(R.id.registernumber);

        // Set up TextWatchers and Click Listeners
        numInput.addTextChangedListener(new PhoneTextWatcher(this));
        numInput2.addTextChangedListener(new OtpTextWatcher(this));
        whatsappCard.setOnClickListener(new OpenChatClickListener(this));
        sendOtpButton.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        String token = SecurePrefs.getSecureString("TOKEN", Login.this);
        String username = SecurePrefs.getSecureString("USERNAME", Login.this);

        // onStart runs each time the screen comes back to the foreground, so this check repeats
        // then. Both values must be non-empty. NEW_TASK plus CLEAR_TASK leaves Main_Screen as the
        // only activity in the task, and finish also ends this one.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(username)) {
            Intent intent = new Intent(Login.this, Main_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    // Method to toggle loading state
    public final void setLoading(boolean isLoading) {
        // Each view is null-checked, so calling this before onCreate binds them does nothing
        // instead of throwing. Disabling the button while loading blocks a second send.
        if (progressLayout != null) {
            progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if (sendOtpButton != null) {
            sendOtpButton.setEnabled(!isLoading);
        }
    }
}
