/*
 * Displays a result chart for one game from data passed in the starting Intent. The serializable
 * "list" extra and the "ins" extra feed ChartAdapter, and "gamename" sets the heading. The rows
 * are already in hand, so the progress bar is hidden as soon as the adapter is attached.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;

import network.ApiClient;
import app.secureprefs.SecurePrefs;
import adapters.ChartAdapter;

import base.BaseActivity;

import java.util.List;

public class Chart extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        api apiInterface = ApiClient.getClient().create(api.class);
        String token = SecurePrefs.getSecureString("TOKEN", this);
        String mobile= SecurePrefs.getSecureString("USERNAME", this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        final ProgressBar progress=findViewById(R.id.progress);
        // getExtras() is null when the Intent carries no extras, and this line would then throw;
        // the list is cast as a raw List.
        List list = (List) getIntent().getExtras().getSerializable("list");
        final TextView name=findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("gamename") + " RESULT CHART");

        ChartAdapter CA=new ChartAdapter(getBaseContext(),list, getIntent().getStringExtra("ins"));
        recyclerView.setAdapter(CA);
        CA.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progress.setVisibility(View.GONE);
    }
}
