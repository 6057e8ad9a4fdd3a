/*
 * Shows the stored wallet balance and sends the user from one screen to the fund,
 * withdrawal-history, withdrawal and payment-method screens. Each card's click listener builds an
 * explicit Intent with FLAG_ACTIVITY_CLEAR_TOP and starts the target. Only the withdrawal card
 * checks a condition first: it compares the current clock time against the open and close times
 * kept in SecurePrefs under WOPEN and WCLOSE. No state is kept in fields, and every value is read
 * from SecurePrefs at creation or at click time.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.secureprefs.SecurePrefs;

import base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Wallet extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // The balance is read once, when the screen is created, so a change made elsewhere shows
        // only after the activity is recreated.
        String amt = SecurePrefs.getSecureString("wallet",Wallet.this);
        TextView textView=findViewById(R.id.text);
        textView.setText("Available Amount "+amt+ " INR");

        ImageView backwallet=findViewById(R.id.back);

        backwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoActivity = new Intent(Wallet.this, Main_Screen.class);
                // CLEAR_TOP makes Android reuse an existing Main_Screen instance in this task and
                // drop every activity above it, rather than stacking another copy.
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

        CardView addfund=findViewById(R.id.addfund);

        addfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoActivity = new Intent(Wallet.this,AddPoint.class);
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

        CardView card3=findViewById(R.id.card3);

        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoActivity = new Intent(Wallet.this, WithdrawStatement.class);
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

        CardView card4=findViewById(R.id.card4);

        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The window is read at tap time, not at creation, so the values stored at the
                // moment of the tap are the ones applied.
                String startDate = SecurePrefs.getSecureString("WOPEN",Wallet.this);
                String endDate = SecurePrefs.getSecureString("WCLOSE",Wallet.this);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date start = sdf.parse(startDate);
                    Date end = sdf.parse(endDate);

                    Calendar calendar = Calendar.getInstance();
                    // The current time is rebuilt as an unpadded "H:m" string, so 9:05 becomes
                    // "9:5", which the HH:mm parser still reads as 09:05. Parsing all three values
                    // with the same format puts them on the same day, so only hours and minutes
                    // are compared.
                    Date currentDate = sdf.parse(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)));

                    // Both bounds are exclusive: with WOPEN "10:00" and WCLOSE "18:00", a tap at
                    // 14:05 opens the withdrawal screen, while a tap at exactly 10:00 or 18:00
                    // shows the toast instead.
                    if (currentDate.after(start) && (currentDate.before(end))) {

                        Intent videoActivity = new Intent(Wallet.this, WithdrawPoint.class);
                        videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(videoActivity);

                    } else {
                        Toast.makeText(Wallet.this, "Withdraw Will be possible from " + startDate + " to this " + endDate + " time", Toast.LENGTH_SHORT).show();
                    }

                } catch (ParseException e) {
                    // If either stored time is not in HH:mm form, the tap only logs the stack
                    // trace and nothing opens.
                    e.printStackTrace();
                }

            }
        });

        CardView card5=findViewById(R.id.card5);

        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three payment cards open the same PaymentPage and differ only in the extras:
                // a display label and an appid string of "1", "2" or "3".
                Intent videoActivity = new Intent(Wallet.this,PaymentPage.class);
                videoActivity.putExtra("nameapp","Add Paytm");
                videoActivity.putExtra("appid","1");
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

        CardView card6=findViewById(R.id.card6);

        card6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoActivity = new Intent(Wallet.this, PaymentPage.class);
                videoActivity.putExtra("nameapp","Add Phonepe");
                videoActivity.putExtra("appid","2");
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

        CardView card7=findViewById(R.id.card7);

        card7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoActivity = new Intent(Wallet.this, PaymentPage.class);
                videoActivity.putExtra("nameapp", "Add Google Pay");
                videoActivity.putExtra("appid", "3");
                videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(videoActivity);
            }
        });

    }
}
