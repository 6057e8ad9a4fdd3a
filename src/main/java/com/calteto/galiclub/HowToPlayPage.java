package com.calteto.galiclub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

/**
 * Shows a notice and three links (play, deposit, withdraw), all taken from intent extras set by
 * the caller.
 */
public class HowToPlayPage extends BaseActivity {

    public LinearLayout howtoplayclick, howtodepoclick, howtowithdrowclick;
    public TextView howtoplaypagenotify;
    public ImageView back;

    public String howtoplaypage, howtoplay, depositevideourl, withdrowvideourl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play_page);

        // Initialize UI elements
        howtoplayclick = findViewById(R.id.howtoplayclick);
        howtodepoclick = findViewById(R.id.howtodepoclick);
        howtowithdrowclick = findViewById(R.id.howtowithdrowclick);
        howtoplaypagenotify = findViewById(R.id.howtoplaypagenotify);
        back = findViewById(R.id.back);

        // Retrieve intent extras
        howtoplaypage = getIntent().getStringExtra("howtoplaypage");
        howtoplay = getIntent().getStringExtra("howtoplay");
        depositevideourl = getIntent().getStringExtra("depositevideourl");
        withdrowvideourl = getIntent().getStringExtra("withdrowvideourl");

        // Set click listener for the back button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the normal back behaviour, so this returns to the previous screen instead
                // of starting a new one.
                onBackPressed();
            }
        });

        // Set the notification text
        howtoplaypagenotify.setText(howtoplaypage);

        // Set click listener for the howtoplayclick LinearLayout
        howtoplayclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app can open the link, the tap does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(howtoplay));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Ignored when no app can open the link
                }
            }
        });

        // Set click listener for the howtodepoclick LinearLayout
        howtodepoclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the play link.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(depositevideourl));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Ignored when no app can open the link
                }
            }
        });

        // Set click listener for the howtowithdrowclick LinearLayout
        howtowithdrowclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the play link.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(withdrowvideourl));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Ignored when no app can open the link
                }
            }
        });
    }
}
