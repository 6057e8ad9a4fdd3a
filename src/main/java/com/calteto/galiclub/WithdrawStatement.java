/*
 * Fetches the user's withdrawal statement once when the screen opens and shows it in a vertical
 * RecyclerView. The request reuses MembershipSendData with only the token, username and subdomain
 * resource filled in and all other fields empty. On success the callback builds a StatementAdapter
 * from the returned data list, and every outcome hides the progress bar.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.MembershipSendData;
import com.calteto.galiclub.model.PaymentResponse;

import network.ApiClient;

import app.secureprefs.SecurePrefs;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapters.StatementAdapter;

public class WithdrawStatement extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_statement);

        ImageView back = findViewById(R.id.back);

        api api = ApiClient.getClient().create(api.class);

        String TOKEN =SecurePrefs.getSecureString("TOKEN",WithdrawStatement.this);
        String USERNAME=SecurePrefs.getSecureString("USERNAME",WithdrawStatement.this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        ProgressBar progress=findViewById(R.id.progress);

        api.PAYMENT_RESPONSE_CALL(
                new MembershipSendData(TOKEN, USERNAME,"","","", WithdrawStatement.this.getString(R.string.subdomain),"","")
        ).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A missing body or a false status leaves the list without an adapter, so the
                // screen stays empty and gives no message.
                if (response.body() != null && response.body().isStatus()) {



                    RecyclerView.Adapter adapter = new StatementAdapter(WithdrawStatement.this.getBaseContext(),response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // setHasFixedSize tells the RecyclerView that adapter changes do not alter its
                    // own size, so it can skip a full relayout on updates.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progress.setVisibility(View.GONE);

                } else {

                    progress.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {

                // A transport failure only hides the spinner, leaving the list empty with no
                // message.
                progress.setVisibility(View.GONE);

            }
        });
        // The back arrow behaves like the system back button, returning to whichever screen opened
        // this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }
}
