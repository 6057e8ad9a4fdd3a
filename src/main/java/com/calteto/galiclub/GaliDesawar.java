/*
 * Sets up this game section's screen: a vertical list, a back button to Main_Screen, three rate
 * lines from SecurePrefs values, and two links that open History for winnings or bids. It then
 * posts a dashboard request through Retrofit carrying the stored username and token, the subdomain
 * string resource, the section label "Galidisswar" and the app's version name. The reply is used
 * only to manage the progress overlay.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;
import app.secureprefs.SecurePrefs;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Basic_SendData;
import com.calteto.galiclub.model.DashboardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GaliDesawar extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_desawar);

        api apiService = ApiClient.getClient().create(api.class);
        // Token and username are read from SecurePrefs once, before the request below is built.
        String auth = SecurePrefs.getSecureString("TOKEN", GaliDesawar.this);
        String username = SecurePrefs.getSecureString("USERNAME", GaliDesawar.this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        RelativeLayout progress = findViewById(R.id.progress);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(GaliDesawar.this, Main_Screen.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Main_Screen in the task by
                // finishing the activities above it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        TextView put1 = findViewById(R.id.put1);
        TextView put2 = findViewById(R.id.put2);
        TextView put3 = findViewById(R.id.put3);

        // Each line joins two stored values as "first-second", e.g. "10" and "95" show "10-95";
        // the keys digit3/digit33, digit4/digit44 and digit5/digit55 feed the three lines.
        put1.setText(SecurePrefs.getSecureString("digit3",this) + "-" + SecurePrefs.getSecureString("digit33",this) );
        put2.setText(SecurePrefs.getSecureString("digit4",this) + "-" + SecurePrefs.getSecureString("digit44",this) );
        put3.setText(SecurePrefs.getSecureString("digit5",this) + "-" + SecurePrefs.getSecureString("digit55",this) );

        TextView winn = findViewById(R.id.win);
        TextView bidd = findViewById(R.id.bid);

        winn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The two History links differ only in the title ("type") and key ("types")
                // extras; "para" is "1" for both.
                Intent intent = new Intent(GaliDesawar.this, History.class);
                intent.putExtra("type", "Winning History");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "1");
                startActivity(intent);
            }
        });

        bidd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(GaliDesawar.this, History.class);
                intent.putExtra("type", "Bid History");
                intent.putExtra("types", "bid");
                intent.putExtra("para", "1");
                startActivity(intent);
            }
        });

        PackageInfo packageInfo = null;
        try {
            // Read the version name from the application's package information.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The version name from this app's own package info is sent as the last field of the
        // request.
        String versionName = packageInfo.versionName;

        Call<DashboardResponse> getMainScreenData = apiService.Dashboard(new Basic_SendData(username, auth, getString(R.string.subdomain), "Galidisswar",versionName));
        // enqueue runs the call in the background, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which is why they can change the view directly.
        getMainScreenData.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {

                // The progress overlay is hidden on a false status, an HTTP error (no body) or a
                // network failure; a true status leaves it as it is.
                DashboardResponse dashboardResponse = response.body();
                if (dashboardResponse != null && dashboardResponse.isStatus()) {
                } else {
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });


    }

}
