/*
 * Three image buttons each check the current time of day against the "opentime" and "closetime"
 * extras before opening GameFinal. Both extras and a string built from the current 0–23 hour and
 * minute are parsed with the "HH:mm" pattern, so all three Dates fall on the same day and compare
 * by clock time alone. The first two buttons launch while now is before the open time or before
 * the close time, flagging "disable" once the open time has passed. The third button launches only
 * before the open time.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Opens GameFinal with game type "8", "9" or "10", but only while the current clock time is early
 * enough for that type. It also passes the game name and an "enable" or "disable" flag.
 */
public class GGameStage extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ggame_stage);

        ImageView start = findViewById(R.id.single);
        TextView namee = findViewById(R.id.namee);
        // The name is read once in onCreate and forwarded unchanged on every launch.
        String gameName = getIntent().getStringExtra("gamename");
        namee.setText(gameName);

        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");

        Calendar c = Calendar.getInstance();
        String hour = String.valueOf(c.get(Calendar.HOUR));
        String minute = String.valueOf(c.get(Calendar.MINUTE));

        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Parsing uses the device default time zone; since both sides are parsed the
                    // same way, only the clock fields decide the comparison.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date date1 = dateFormat.parse(opentime);
                    Date date2 = dateFormat.parse(closetime);

                    Calendar c = Calendar.getInstance();
                    String hour24 = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    String minute = String.valueOf(c.get(Calendar.MINUTE));

                    // Minutes are not zero-padded, so 9:05 gives "9:5"; parsing still reads it as
                    // 09:05 because SimpleDateFormat ignores the letter count of a numeric field
                    // when parsing.
                    String timee = hour24 + ":" + minute;
                    String pattern = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    Date date3 = sdf.parse(timee);

                    // Example with open 10:30 and close 15:00: at 10:00 the game launches with
                    // "enable", at 12:05 with "disable", and at 15:00 or later "Time Up !" shows.
                    // A time equal to a bound does not count as before it.
                    if (date3.before(date1) || date3.before(date2)) {
                        Intent i = new Intent(GGameStage.this, GameFinal.class);
                        i.putExtra("game", "8");
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gameName);
                        startActivity(i);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    // A time string that fails to parse only prints a stack trace, so the tap has
                    // no visible effect.
                    e.printStackTrace();
                }
            }
        });

        ImageView start2 = findViewById(R.id.img2);
        start2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date date1 = dateFormat.parse(opentime);
                    Date date2 = dateFormat.parse(closetime);

                    Calendar c = Calendar.getInstance();
                    String hour24 = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    String minute = String.valueOf(c.get(Calendar.MINUTE));

                    String timee = hour24 + ":" + minute;
                    String pattern = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    Date date3 = sdf.parse(timee);

                    // Same time window as the first button; only the game type "9" differs.
                    if (date3.before(date1) || date3.before(date2)) {
                        Intent i = new Intent(GGameStage.this, GameFinal.class);
                        i.putExtra("game", "9");
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gameName);
                        startActivity(i);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView start3 = findViewById(R.id.img7);
        start3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date date1 = dateFormat.parse(opentime);
                    Date date2 = dateFormat.parse(closetime);

                    Calendar c = Calendar.getInstance();
                    String hour24 = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    String minute = String.valueOf(c.get(Calendar.MINUTE));

                    String timee = hour24 + ":" + minute;
                    String pattern = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    Date date3 = sdf.parse(timee);

                    // Unlike the other two buttons the close time plays no part: at or after the
                    // open time this shows "Time Up !", so a launch from here always carries
                    // "enable".
                    if (date3.before(date1)) {
                        Intent i = new Intent(GGameStage.this, GameFinal.class);
                        i.putExtra("game", "10");
                        if (date3.after(date1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }
                        i.putExtra("gamename", gameName);
                        startActivity(i);
                    } else {
                        Toast.makeText(GGameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
