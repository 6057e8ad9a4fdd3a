/*
 * Checks both fields on each Register tap and, only when both pass, sends them with the app's
 * subdomain string in one registration request. The request runs asynchronously through enqueue.
 * Its outcome is handled by RegistrationCallback, which is given this activity.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Registration_SendData;

import app.ui.RegistrationCallback;
import base.BaseActivity;
import input.InputUtils;
import network.ApiClient;

/**
 * Registration form: a name and a 10-digit phone number are sent to the server; RegistrationCallback
 * goes on to Login when the server accepts them.
 */
public class MainActivity extends BaseActivity {

    public EditText nameInput;
    public EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nameInput = findViewById(R.id.name);
        phoneInput = findViewById(R.id.mobile);
        Button registerButton = findViewById(R.id.register);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = InputUtils.textOf(nameInput);
                String phone = InputUtils.textOf(phoneInput);
                // Name is checked first, so when both fields are wrong only the name message
                // shows.
                if (name.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Fill Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exactly ten ASCII digits with nothing else: "1234567890" passes, while
                // "+911234567890" and "12345 67890" fail.
                if (!phone.matches("^[0-9]{10}$")) {
                    Toast.makeText(MainActivity.this, "Enter valid 10 digit phone number", Toast.LENGTH_SHORT).show();
                    return;
                }
                api apiService = ApiClient.getClient().create(api.class);
                // enqueue returns at once; the response is handled in RegistrationCallback, not in
                // this listener.
                apiService.REGISTRATION_RESPONSE_CALL(new Registration_SendData(name, phone, getString(R.string.subdomain)))
                        .enqueue(new RegistrationCallback(MainActivity.this));
            }
        });
    }
}
