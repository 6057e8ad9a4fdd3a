/*
 * Shows three rate lines read from SecurePrefs, each as two stored values joined by "-" (keys
 * digit1/digit11, digit2/digit22 and panna1/panna11), plus a back button to Main_Screen.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.secureprefs.SecurePrefs;

public class GameRates extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);

        TextView one = findViewById(R.id.put1);
        TextView two = findViewById(R.id.put2);
        TextView three = findViewById(R.id.put3);

        one.setText(SecurePrefs.getSecureString("digit1",GameRates.this) + "-" + SecurePrefs.getSecureString("digit11",GameRates.this) );
        two.setText(SecurePrefs.getSecureString("digit2",GameRates.this) + "-" + SecurePrefs.getSecureString("digit22",GameRates.this) );
        three.setText(SecurePrefs.getSecureString("panna1",GameRates.this) + "-" + SecurePrefs.getSecureString("panna11",GameRates.this) );

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameRates.this, Main_Screen.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Main_Screen in the task by
                // finishing the activities above it, this one included, instead of stacking a new
                // copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
