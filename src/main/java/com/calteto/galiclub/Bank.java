/*
 * Shows and edits the user's bank account details. The holder name, account, confirm-account and
 * IFSC fields are filled from SecurePrefs when the screen opens. On submit the fields are checked
 * in order, and only when every check passes is an update request sent with the token, username
 * and subdomain. The stored values are overwritten only when the server returns a body whose
 * status is true, so a failed call leaves SecurePrefs as it was.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.UpdateResponse;

import network.ApiClient;
import network.BankUpdateRequest;
import app.secureprefs.SecurePrefs;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Bank extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns to Wallet; FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                // Wallet in the task instead of stacking a new one.
                Intent intent = new Intent(Bank.this, Wallet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        final EditText accountname=findViewById(R.id.accountname);
        final EditText account1=findViewById(R.id.account1);
        final EditText account2=findViewById(R.id.account2);
        final EditText ifsc=findViewById(R.id.ifsc);

        // Both account fields start from the single stored ACCOUNT value, so they match until
        // edited. Concatenating with "" turns a null result into the text "null".
        accountname.setText(""+SecurePrefs.getSecureString("BANKNAME", this));
        account1.setText(""+ SecurePrefs.getSecureString("ACCOUNT", this));
        account2.setText(""+SecurePrefs.getSecureString("ACCOUNT", this));
        ifsc.setText(""+SecurePrefs.getSecureString("IFSC", this));


        Button submit=findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order and only the first failing one shows a toast. The match
                // check compares exact text, so a trailing space counts as a difference.
                if(accountname.getText().toString().isEmpty())
                {
                    Toast.makeText(Bank.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();
                }
                else if(account1.getText().toString().isEmpty())
                {
                    Toast.makeText(Bank.this, "Fill Account Number", Toast.LENGTH_SHORT).show();
                }
                else if(account2.getText().toString().isEmpty())
                {
                    Toast.makeText(Bank.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();
                }
                else if(!account2.getText().toString().equals(account1.getText().toString()))
                {
                    Toast.makeText(Bank.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();
                }
                else if(ifsc.getText().toString().isEmpty())
                {
                    Toast.makeText(Bank.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();
                }
                else {
                    api apiInterface = ApiClient.getClient().create(api.class);
                    String token = SecurePrefs.getSecureString("TOKEN", Bank.this);
                    String username = SecurePrefs.getSecureString("USERNAME", Bank.this);
                    String subdomain = getString(R.string.subdomain);
                    // Positional arguments: username, token, subdomain, three empty strings,
                    // holder name, account number, IFSC, then three more empty strings.
                    Call<UpdateResponse> call = apiInterface.UPDATE(new BankUpdateRequest(
                        username,
                        token,
                        subdomain,
                        "", "", "",
                        accountname.getText().toString(),
                        account1.getText().toString(),
                        ifsc.getText().toString(),
                        "", "", ""
                    ));
                    call.enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                            // A null body counts as failure. Field texts are read when the
                            // response arrives, so edits made while waiting are what get stored.
                            if (response.body() != null && response.body().isStatus()) {
                                SecurePrefs.putSecureString("BANKNAME",accountname.getText().toString(), Bank.this);
                                SecurePrefs.putSecureString("ACCOUNT",account1.getText().toString(), Bank.this);
                                SecurePrefs.putSecureString("IFSC",ifsc.getText().toString(), Bank.this);
                                Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Without a body there is no server message, so a fixed text is
                                // shown instead.
                                Toast.makeText(Bank.this, response.body() != null ? response.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateResponse> call, Throwable t) {
                            // Network and conversion failures end here and show the throwable's
                            // message.
                            Toast.makeText(Bank.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }
}
