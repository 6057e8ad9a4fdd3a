/*
 * Screen that binds the PaymentResponseData rows from the launching intent to a vertical
 * RecyclerView through PaymentStatementAdapter, with a back arrow and an empty-state label. All
 * the work happens once in onCreate: set the layout, read the extra, bind the list, then toggle
 * the label.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.model.PaymentResponseData;

import java.util.ArrayList;
import java.util.List;

import adapter.PaymentStatementAdapter;
import base.BaseActivity;

/**
 * Lists the dashboard's notifications, passed by Main_Screen as the "list" extra.
 */
public class TransferPoint extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_point);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extra comes back untyped and is cast. A missing extra becomes an empty list, so
        // neither the adapter nor the isEmpty check below ever sees null.
        @SuppressWarnings("unchecked")
        List<PaymentResponseData> notifications = (List<PaymentResponseData>) getIntent().getSerializableExtra("list");
        if (notifications == null) {
            notifications = new ArrayList<>();
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PaymentStatementAdapter(this, notifications));

        TextView empty = findViewById(R.id.empty);
        // The label shows only when there are no rows, as when the intent carried no extra.
        empty.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
