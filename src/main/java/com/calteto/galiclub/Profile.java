/*
 * Lets the user edit a name and a second field, named email but filled from the stored "usercall"
 * value, then saves both on the server and on the device. Submitting checks that both fields are
 * non-empty, sends a BankUpdateRequest built from the stored mobile and token, the subdomain
 * string and the two values, with the other fields left blank. Only a successful response writes
 * the values back to SecurePrefs. The back arrow returns to Main_Screen.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.UpdateResponse;

import network.ApiClient;
import network.BankUpdateRequest;
import app.secureprefs.SecurePrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, Main_Screen.class);
                // With CLEAR_TOP, if Main_Screen is already in the task, the activities above it
                // are closed instead of another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        EditText user = findViewById(R.id.user);
        EditText email = findViewById(R.id.email);
        Button submit = findViewById(R.id.submit);

        String name = SecurePrefs.getSecureString("name",this);
        // Concatenating with "" always yields a String; a null stored value shows up as the text
        // "null".
        user.setText( name + "");

        String mobile = SecurePrefs.getSecureString("usercall",this);
        email.setText(mobile + "");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read when the button is tapped and kept for the success
                // callback, which stores them.
                String userval = user.getText().toString();
                String emailval = email.getText().toString();

                // The name is checked first, so at most one toast appears even when both fields
                // are empty.
                if (userval.isEmpty()) {
                    Toast.makeText(Profile.this, "Fill Name", Toast.LENGTH_SHORT).show();
                } else if (emailval.isEmpty()) {
                    Toast.makeText(Profile.this, "Fill Email", Toast.LENGTH_SHORT).show();
                } else {

                    final api api = ApiClient.getClient().create(com.calteto.galiclub.api.api.class);
                    final String token = SecurePrefs.getSecureString("TOKEN",Profile.this);
                    final String mobile = SecurePrefs.getSecureString("USERNAME",Profile.this);
                    final String subdomain = Profile.this.getString(R.string.subdomain);
                    // Empty strings fill the request positions this screen does not edit. The name
                    // and email go into the tenth and eleventh arguments, re-read from the fields,
                    // which still match userval and emailval at this point.
                    final Call<UpdateResponse> call = api.UPDATE(new BankUpdateRequest(mobile, token, subdomain, "", "", "", "", "", "", user.getText().toString(), email.getText().toString(), ""));
                    call.enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UpdateResponse> call, @NonNull Response<UpdateResponse> response) {
                            if (response.body() != null && response.body().isStatus()) {
                                // The values sent are stored, not the fields' text now, which may
                                // have been edited while the request was in flight.
                                SecurePrefs.putSecureString("name", userval,Profile.this);
                                SecurePrefs.putSecureString("usercall", emailval,Profile.this);
                                Toast.makeText(Profile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                // A failed status shows the server's message; a missing body shows
                                // a generic one.
                                Toast.makeText(Profile.this, response.body() != null ? response.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(@NonNull Call<UpdateResponse> call, @NonNull Throwable t) {
                            Toast.makeText(Profile.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }
}
