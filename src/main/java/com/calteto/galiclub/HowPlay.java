package com.calteto.galiclub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.secureprefs.SecurePrefs;

import base.BaseActivity;

/**
 * Plays the tutorial video whose ID is stored under "htp" in SecurePrefs.
 */
public class HowPlay extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_play);

        // Initialize the ImageView for the back button
        ImageView back = findViewById(R.id.back);

        // Set click listener for the back button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLEAR_TOP closes the activities above Main_Screen if it is already in the task.
                Intent intent = new Intent(HowPlay.this, Main_Screen.class);

                // Clear the activity stack
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Initialize the Button for playing the tutorial video
        Button submit = findViewById(R.id.submit);

        // Set click listener for the submit button
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the YouTube video ID from secure preferences
                String videoId = SecurePrefs.getSecureString("htp", HowPlay.this);

                // Log the full YouTube video URL
                Log.d("vvvvvvvvvvvvvvvvvv", "http://www.youtube.com/watch?v=" + videoId);

                // Create an intent to open the video in the YouTube app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));

                // Create an intent to open the video in a web browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + videoId));

                // The YouTube app scheme is tried first. Only when no app handles it does the same
                // ID open as a web URL.
                try {
                    // Try to start the YouTube app
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // If the YouTube app is not available, start the browser
                    startActivity(browserIntent);
                }
            }
        });
    }
}
