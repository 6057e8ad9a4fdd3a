/*
 * Loads a statement list for the stored user and shows it in a RecyclerView, with a title taken
 * from the launching intent. onCreate reads the TOKEN and USERNAME secure strings and the "type",
 * "types", "xyz" and "para" extras. It then builds one PaymentSendData request and enqueues it
 * through Retrofit. The callback either fills the list with PaymentStatementAdapter or hides the
 * spinner and shows a toast. The back button routes by "para" to GaliDesawar or Main_Screen.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;

import app.secureprefs.SecurePrefs;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.PaymentResponse;
import com.calteto.galiclub.model.PaymentSendData;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.PaymentStatementAdapter;

public class History extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Initialize the ImageView for the back button
        ImageView back = findViewById(R.id.back);

        // Create API client and get the API instance
        api apiService = ApiClient.getClient().create(api.class);

        // Retrieve token and username from SecurePrefs
        String token = SecurePrefs.getSecureString("TOKEN", History.this);
        String username = SecurePrefs.getSecureString("USERNAME", History.this);

        // Initialize RecyclerView and set layout manager
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Initialize ProgressBar
        final ProgressBar progressBar = findViewById(R.id.progress);

        // Initialize the TextView for the title
        final TextView textView = findViewById(R.id.name);

        // Retrieve types from intent extras
        final String types = getIntent().getStringExtra("types");

        // Set the title text based on the type
        if (getIntent().getStringExtra("type").equals("Bid History")) {
            // The "type" extra must be present, because equals runs on it directly. "Bid History"
            // becomes "Market History", and when "types" is "bids" the SUPER777 label replaces
            // that. Any other type is shown as is.
            textView.setText("Market History");

            if (!TextUtils.isEmpty(types)) {
                if (types.equals("bids")) {
                    textView.setText("SUPER777 MATKA History");
                }
            }
        } else {
            textView.setText(getIntent().getStringExtra("type"));
        }

        // Retrieve parameters from intent extras
        final String para = getIntent().getStringExtra("para");
        String para2 = "";

        // This check runs after the type-based title, so a non-empty "xyz" always ends with
        // "Winner List". It also changes para2, passed as the request's third argument, from "" to
        // "list".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("xyz"))) {
            textView.setText("Winner List");
            para2 = "list";
        }

        // Create PaymentSendData object
        PaymentSendData paymentSendData = new PaymentSendData(token, username, para2, "", "", getString(R.string.subdomain), "", types);

        // Make API call to get payment statement
        apiService.PAYMENTT_RESPONSE_CALL(paymentSendData)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // Success needs a parsed body with status true. An HTTP error status
                        // leaves the body null and falls to the else branch.
                        if (response.body() != null && response.body().isStatus()) {
                            // Set up RecyclerView adapter with the response data
                            RecyclerView.Adapter mAdapter = new PaymentStatementAdapter(getBaseContext(), response.body().getData());
                            recyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // The spinner is hidden on every outcome, including onFailure below.
                            progressBar.setVisibility(View.GONE);
                            // The server's message is shown as returned; an HTTP error has none.
                            Toast.makeText(History.this, response.body() != null ? response.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        // Retrofit calls this for transport or conversion failures such as no
                        // connectivity, not for HTTP error status codes.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(History.this, "Network Connection Issue !", Toast.LENGTH_SHORT).show();
                    }
                });

        // Set click listener for the back button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // Comparing from the literal means a missing "para" does not throw; it routes to
                // Main_Screen. CLEAR_TOP removes any activities above an existing instance of the
                // target.
                if ("1".equals(para)) {
                    intent = new Intent(History.this, GaliDesawar.class);
                } else {
                    intent = new Intent(History.this, Main_Screen.class);
                }

                // Start activity with clearing previous activities
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
