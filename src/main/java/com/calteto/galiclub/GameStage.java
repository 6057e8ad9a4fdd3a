/*
 * Shows one game's name and a grid of tappable image tiles, each of which lets the player into
 * GameFinal depending on the current clock time. onCreate reads the "gamename", "opentime",
 * "closetime" and "para" extras once, and every tile listener captures the final locals. On a tap,
 * a listener parses the open time, close time and current time with the same "HH:mm" pattern. If
 * the tile's time test passes, it starts GameFinal with a game code, both times, the name and an
 * enable or disable flag. Otherwise it shows a "Time Up !" toast.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GameStage extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_stage);

        // Initialize the ImageView and TextView
        ImageView img = findViewById(R.id.single);
        TextView textView = findViewById(R.id.namee);

        // Get the game name from intent extras
        String game = getIntent().getStringExtra("gamename");

        // Set the text of the TextView to the game name
        textView.setText(game);

        // Get open and close time from intent extras
        final String opentime = getIntent().getStringExtra("opentime");
        // Both times are expected as "HH:mm" strings. Each tap parses them again, and a value that
        // fails to parse ends that tap with only a printed stack trace.
        final String closetime = getIntent().getStringExtra("closetime");

        // Get current time
        Calendar calendar = Calendar.getInstance();

        // Check if the intent extra indicates to show or hide the elements
        if (getIntent().getStringExtra("para").equals("1")) {
            // Hide the LinearLayouts
            LinearLayout linearLayout1 = findViewById(R.id.xyz1);
            LinearLayout linearLayout2 = findViewById(R.id.xyz2);
            // The "para" extra must be present, because equals runs on it directly and a missing
            // extra throws. Only "1" hides the two layouts. INVISIBLE keeps their space in the
            // layout, unlike GONE.
            linearLayout1.setVisibility(LinearLayout.INVISIBLE);
            linearLayout2.setVisibility(LinearLayout.INVISIBLE);
        } else {
            LinearLayout linearLayout1 = findViewById(R.id.xyz1);
            LinearLayout linearLayout2 = findViewById(R.id.xyz2);
            linearLayout1.setVisibility(LinearLayout.VISIBLE);
            linearLayout2.setVisibility(LinearLayout.VISIBLE);
        }

        // These values are read once at creation; the tile listeners read the clock again on every
        // tap.
        final int hour = calendar.get(Calendar.HOUR); // Gets the hour in 12 hour format
        final int minute = calendar.get(Calendar.MINUTE);

        // Set click listener on the ImageView "single"
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new formatter is made on each tap. Parsing through one pattern puts all
                    // three dates on the same day, so before and after compare only hours and
                    // minutes.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();

                    // The current time is rebuilt as unpadded text, so 9:05 becomes "9:5".
                    // SimpleDateFormat ignores the pattern's digit count when parsing, so it still
                    // reads as 09:05. HOUR_OF_DAY keeps afternoon times above noon, for example
                    // 14:30 rather than 2:30.
                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // The tile opens when now is before either time. With open 10:00 and close
                    // 18:00, it opens at 09:15 and at 12:30, and shows the toast at 19:00. With a
                    // close time earlier than the open time, such as open 22:00 and close 02:00,
                    // any time before 22:00 passes.
                    if (d3.before(d1) || d3.before(d2)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "1");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        // Past the open time but before the close time (12:30 in the example
                        // above), the flag is "disable". Before the open time (09:15), it is
                        // "enable". GameFinal receives it as the "disable" extra.
                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        // This is the name read from the launching intent at creation, passed on
                        // unchanged.
                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        // The toast is reached only when now is at or after both the open and the
                        // close time.
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }

                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    // A malformed time string lands here, and the tap then starts nothing and
                    // shows nothing.
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img2"
        img = findViewById(R.id.img2);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // This is the same test and extras as the first tile; only the game code
                    // differs, "3" for img2.
                    if (d3.before(d1) || d3.before(d2)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "3");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img3"
        img = findViewById(R.id.img3);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // This is the same two-time test as the first tile, sending game code "4".
                    if (d3.before(d1) || d3.before(d2)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "4");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img4"
        img = findViewById(R.id.img4);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);
                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // This is the same two-time test as the first tile, sending game code "5".
                    if (d3.before(d1) || d3.before(d2)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "5");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img5"
        img = findViewById(R.id.img5);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);

                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // The last three tiles test only the open time: once the clock reaches it they
                    // show the toast, whatever the close time. With open 10:00, 09:59 opens and
                    // 10:00 shows the toast. d2 is still parsed, so a malformed close time also
                    // stops the tap.
                    if (d3.before(d1)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "6");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        // Inside this branch, now is before the open time, so after(d1) is false
                        // and the flag sent is always "enable".
                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img6"
        img = findViewById(R.id.img6);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);

                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // This is the same open-time-only test as img5, sending game code "7".
                    if (d3.before(d1)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "7");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Set click listener on another ImageView "img7"
        img = findViewById(R.id.img7);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    Date d1 = sdf.parse(opentime);
                    Date d2 = sdf.parse(closetime);

                    Calendar c = Calendar.getInstance();

                    Date d3 = sdf.parse((String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(c.get(Calendar.MINUTE))));

                    // This is the same open-time-only test, sending game code "2". Codes do not
                    // follow the tile numbering (img2 sends "3", img7 sends "2"), so check each
                    // tile's code rather than deriving it from the view id.
                    if (d3.before(d1)) {
                        // Open the game screen
                        Intent i = new Intent(GameStage.this, GameFinal.class);

                        // put extra
                        i.putExtra("game", "2");
                        i.putExtra("opentime", opentime);
                        i.putExtra("closetime", closetime);

                        if (d3.after(d1)) {
                            i.putExtra("disable", "disable");
                        } else {
                            i.putExtra("disable", "enable");
                        }

                        i.putExtra("gamename", game);

                        // start the activity
                        startActivity(i);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
