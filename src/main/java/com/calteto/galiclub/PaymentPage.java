/*
 * Reads "appid" and "nameapp" from the launching intent and fills the number field from the
 * SecurePrefs key that prefKey picks for the id. On submit it checks the input locally first: an
 * empty field or anything other than ten digits stops with a toast, before any network call. A
 * valid number goes out through ApiClient's Retrofit UPDATE call, along with the stored token, the
 * username and the subdomain resource. The number is placed only in the request slot whose id
 * matches, and the other slots are sent empty. The progress overlay is shown before the call and
 * hidden in both callbacks. The number is written back to SecurePrefs only when the reply's status
 * is true.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.UpdateResponse;

import app.secureprefs.SecurePrefs;
import base.BaseActivity;
import input.InputUtils;
import network.ApiClient;
import network.BankUpdateRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the user's number for one payment app, chosen by the "appid" extra: "1" Paytm, "2" PhonePe,
 * "3" Google Pay ("nameapp" is the title). The stored number is shown; a new one is sent to the
 * server and stored once it is accepted.
 */
public class PaymentPage extends BaseActivity {

    public EditText numberInput;
    public String appId;

    /** The SecurePrefs key of the app's number, as LoginCallback stores it. */
    public static String prefKey(String appId) {
        // Ids other than "2" and "3" fall through to PAYTM, and so does a null id; "1" reaches
        // PAYTM this way as well.
        if ("2".equals(appId)) return "PHONEPE";
        if ("3".equals(appId)) return "GPAY";
        return "PAYTM";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);

        // May be null when the intent has no "appid" extra; prefKey and the equals checks below
        // handle null without throwing.
        appId = getIntent().getStringExtra("appid");
        TextView title = findViewById(R.id.name);
        title.setText(getIntent().getStringExtra("nameapp"));
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        numberInput = findViewById(R.id.number);
        String saved = SecurePrefs.getSecureString(prefKey(appId), this);
        // A number that was never stored reads as null and is shown as an empty field.
        numberInput.setText(saved == null ? "" : saved);

        final RelativeLayout progress = findViewById(R.id.progressBar);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String number = InputUtils.textOf(numberInput);
                if (number.isEmpty()) {
                    Toast.makeText(PaymentPage.this, "Enter Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exactly ten ASCII digits and nothing else is accepted. For example, "98765
                // 43210" is rejected for its space, and "+919876543210" is rejected for its sign
                // and length.
                if (!number.matches("^[0-9]{10}$")) {
                    Toast.makeText(PaymentPage.this, "Enter valid 10 digit number", Toast.LENGTH_SHORT).show();
                    return;
                }
                progress.setVisibility(View.VISIBLE);
                String token = SecurePrefs.getSecureString("TOKEN", PaymentPage.this);
                String username = SecurePrefs.getSecureString("USERNAME", PaymentPage.this);
                // At most one of the three slots carries the number, chosen by appId; the others
                // go out as empty strings.
                String paytm = "1".equals(appId) ? number : "";
                String phonepay = "2".equals(appId) ? number : "";
                String gpay = "3".equals(appId) ? number : "";
                api apiInterface = ApiClient.getClient().create(api.class);
                // The remaining text fields of the request are all sent as empty strings.
                apiInterface.UPDATE(new BankUpdateRequest(username, token, getString(R.string.subdomain),
                        paytm, phonepay, gpay, "", "", "", "", "", ""))
                        .enqueue(new Callback<UpdateResponse>() {
                            @Override
                            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                                progress.setVisibility(View.GONE);
                                UpdateResponse body = response.body();
                                // Retrofit leaves body() null for a non-2xx reply or an empty
                                // body, and both cases end with the generic message.
                                if (body == null) {
                                    Toast.makeText(PaymentPage.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (body.isStatus()) {
                                    // number was captured when the button was tapped, so the value
                                    // stored is the one that was sent, even if the field has been
                                    // edited since. A false status keeps the old stored number and
                                    // only shows the server's message.
                                    SecurePrefs.putSecureString(prefKey(appId), number, PaymentPage.this);
                                }
                                Toast.makeText(PaymentPage.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                                // onFailure covers network and conversion errors. The overlay is
                                // hidden here too, so it never stays up after a failed call.
                                progress.setVisibility(View.GONE);
                                Toast.makeText(PaymentPage.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
