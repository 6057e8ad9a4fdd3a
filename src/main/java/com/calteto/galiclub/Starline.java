/*
 * Shows a list of results with a date picker above it. The date field starts with today's date in
 * year-month-day form; picking a date updates that text from a shared Calendar, shows the progress
 * layout and calls loadResults again. loadResults sends the stored mobile and token, the subdomain
 * string, a fixed label and the app's version name, and hands the response to
 * StarlineResultCallback along with the recycler view. The request it builds contains no date
 * value.
 */
package com.calteto.galiclub;

import android.app.DatePickerDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Basic_SendData;

import network.ApiClient;
import app.secureprefs.SecurePrefs;
import app.ui.StarlineResultCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Starline extends AppCompatActivity {

    public RelativeLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);

        progressLayout = findViewById(R.id.progress);

        final EditText dateInput = findViewById(R.id.date);
        final String todayDate = DateFormat.format("yyyy-MM-dd", new Date().getTime()).toString();
        dateInput.setText("Select Date : " + todayDate);

        // One Calendar is shared by the picker listener and the click handler, so the dialog
        // reopens on the date picked last; it starts at the current date.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based just like Calendar.MONTH, so the value is
                // passed through unchanged.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Locale.US keeps the digits in the formatted date ASCII whatever the device's
                // language.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateInput.setText("Select Date : " + sdf.format(calendar.getTime()));
                progressLayout.setVisibility(View.VISIBLE);
                dateInput.getText().toString();
                Starline.this.loadResults();
            }

        };

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Starline.this, date,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        loadResults();
    }

    /**
     * Builds the request and queues it; the result is delivered to StarlineResultCallback, which
     * receives this activity and the list view.
     */
    public final void loadResults() {
        final api api = ApiClient.getClient().create(com.calteto.galiclub.api.api.class);
        final String token = SecurePrefs.getSecureString("TOKEN", Starline.this);
        final String mobile = SecurePrefs.getSecureString("USERNAME", Starline.this);
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The package info is read only for its versionName, which is sent with the request.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        final com.calteto.galiclub.model.Basic_SendData basic_sendData = new Basic_SendData(mobile, token, getString(R.string.subdomain), "Galidisswar", pinfo.versionName);
        api.RESULT(basic_sendData).enqueue(new StarlineResultCallback(this, recyclerView));
    }

}
