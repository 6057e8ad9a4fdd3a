/*
 * Screen where the player types digits and an amount, sees them expanded into a table of two-digit
 * numbers, and places each number as a bid. add rebuilds that table from the digits field
 * according to mode, sets unit and the total in R.id.amount, and gives each row a Delete that
 * hides it and takes unit off that total. submit sends each still-visible row as its own request
 * and clicks Delete on each one the server accepts. onCreate reads the game and timing extras,
 * starts countdowns to the max and close times, wires watchers that rebuild the table live in mode
 * 2, and posts a ModeSetupTask 100 ms later. onDestroy releases the timers and the text-to-speech
 * engine.
 */
package com.calteto.galiclub;

import input.InputUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.secureprefs.SecurePrefs;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.GameResultResponse;
import com.calteto.galiclub.model.GameResultSendData;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameFinal extends BaseActivity {
    /**
     * Serves as the zero bound, and as ZERO - 1 it is the -1 "not positive" result of
     * parsePositiveInt.
     */
    public static final int ZERO = 0;
    /**
     * Holds the view ids of the number cells built in mode 2. The list is cleared at each mode-2
     * rebuild, and a row's id is removed when that row is deleted.
     */
    public List<Integer> addedIds = new ArrayList<>();
    /**
     * Goes up for each row built outside mode 2 and down, never below 0, when such a row is
     * deleted.
     */
    public int rowcount=0;
    public RelativeLayout progressBar;
    public TextView limittext,timer;
    public  CardView card;
    /**
     * Both are "HH:mm" strings from the launching intent. closetime drives the timer view and
     * maxtime drives limittext.
     */
    public String closetime,maxtime;
    public TextToSpeech textToSpeech;
    /** The max-time and close-time countdowns, cancelled at onDestroy. */
    public CountDownTimer maxTimer, closeTimer;
    public RadioButton radioButton1,radioButton2;
    /**
     * PairModeListener sets 1 and CombinationModeListener sets 2. add treats 2 as the all-pairs
     * table, gives 3 extra validation, and sends every other value through the adjacent-pair path.
     */
    public int mode=1;
    /**
     * These are the view ids of the EditTexts that updateTotal sums and PairModeListener clears. A
     * null array is skipped by both.
     */
    public int[] ids,sids,tids;

    /**
     * Only hours and minutes are parsed, so the date part is the same fixed day for every result.
     * The value is therefore only comparable with another time parsed by the same pattern, which
     * is how onCreate uses it. Empty or unparsable input gives 0.
     */
    public final long parseTimeToMillis(String timeString) {
        try {
            if (TextUtils.isEmpty(timeString)) return 0;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = sdf.parse(timeString);
            return date != null ? date.getTime() : 0;
        } catch (Exception e) {
            Log.e("GameFinal", "Close time parse error", e);
            return 0;
        }
    }

    /**
     * Builds view ids from digit strings. For example, "12" gives 12, while "00", a negative
     * number, a non-number or a value too large for int all give -1. Callers then fall back to a
     * generated id.
     */
    public final int parsePositiveInt(String value) {
        try {
            int parsed = Integer.parseInt(value);
            return parsed > ZERO ? parsed : ZERO - 1;
        } catch (Exception e) {
            return ZERO - 1;
        }
    }

    /**
     * Blanks each listed EditText. A null array does nothing, and an id with no view in this
     * layout is skipped.
     */
    public static void clearInputs(GameFinal gameFinal, int[] viewIds) {
        if (viewIds == null) return;
        for (int id : viewIds) {
            EditText editText = gameFinal.findViewById(id);
            if (editText == null) continue;
            editText.setText("");
        }
    }

    /**
     * Trims before parsing, so " 7 " gives 7. Empty, null or non-numeric text gives the fallback.
     */
    public final int parseIntOr(String value, int fallback) {
        if (TextUtils.isEmpty(value)) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Reads an int from SecurePrefs. A missing, blank or non-numeric stored value, or any
     * exception while reading, yields the fallback.
     */
    public static int readIntOrDefault(GameFinal gameFinal, String key, int fallback) {
        try {
            String value = SecurePrefs.getSecureString(key, gameFinal);
            if (!TextUtils.isEmpty(value)) return Integer.parseInt(value.trim());
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /**
     * Sums every non-empty EditText named in ids, sids and tids and writes the sum to R.id.amount.
     * For example, fields holding "10", "", "abc", "-5" and "20" give 30, because text that is not
     * a positive number adds nothing.
     */
    public static void updateTotal(GameFinal gameFinal, String prefix, String digits, String modeKey) {
        int total = ZERO;

        int[][] groupArrays = new int[][]{gameFinal.ids, gameFinal.sids, gameFinal.tids};
        for (int[] group : groupArrays) {
            if (group == null) continue;
            for (int id : group) {
                EditText editText = gameFinal.findViewById(id);
                if (editText == null) continue;
                String value = InputUtils.textOf(editText);
                if (!TextUtils.isEmpty(value)) {
                    int amountVal = gameFinal.parseIntOr(value, ZERO);
                    // Written as a subtraction so the check itself cannot overflow. A value that
                    // would push the sum past Integer.MAX_VALUE is skipped rather than wrapping
                    // the sum negative.
                    if (amountVal > ZERO && total <= Integer.MAX_VALUE - amountVal) {
                        total += amountVal;
                    }
                }
            }
        }

        TextView amountView = gameFinal.findViewById(R.id.amount);
        if (amountView != null) {
            amountView.setText(String.valueOf(total));
        }
    }

    /**
     * Rebuilds the table inside R.id.tabledata from scratch: a header row, then one row per
     * generated number. It also shows the card and sets unit from the amount field. The view
     * argument is not read, which lets the text watchers call it with any view.
     */
    public void add(View view) {
        EditText first = findViewById(R.id.first);
        EditText amounts = findViewById(R.id.amounts);
        TextView textView = findViewById(R.id.amount);
        if (first == null || amounts == null || textView == null) return;
        if (card == null) return;

        int size;
        String digits = first.getText().toString();
        // Clearing the digits hides the card and zeroes the total, so an empty field never leaves
        // a stale table on show.
        if (TextUtils.isEmpty(digits)) {
            card.setVisibility(View.GONE);
            textView.setText("0");
            return;
        }
        // Mode 3 needs an even digit count, an amount, and one of the two radio buttons chosen.
        // Any miss hides the card, zeroes the total and stops before the table is touched.
        if (mode==3){
            if (digits.length()%2!=0){
                Toast.makeText(this, "Fill Digit Based on Even ( 2 )", Toast.LENGTH_SHORT).show();
                card.setVisibility(View.GONE);
                textView.setText("0");
                return;

            }

            if (TextUtils.isEmpty(amounts.getText().toString())){
                Toast.makeText(this, "Fill Amount", Toast.LENGTH_SHORT).show();
                card.setVisibility(View.GONE);
                textView.setText("0");
                return;

            }
            if (!radioButton1.isChecked()&&!radioButton2.isChecked()){
                Toast.makeText(this, "Select Pati", Toast.LENGTH_SHORT).show();
                card.setVisibility(View.GONE);
                textView.setText("0");
                return;

            }

        }
        LinearLayout linearLayout = findViewById(R.id.tabledata);
        if (linearLayout == null) return;

        card.setVisibility(View.VISIBLE);
        // The old rows are dropped first, because the watchers call add on every keystroke in mode
        // 2 and the tables would otherwise pile up.
        linearLayout.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 10, 0, 10);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setLayoutParams(rowParams);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setWeightSum(3f);
        linearLayout3.setPadding(15, 15, 15, 15);
        linearLayout3.setBackgroundResource(R.drawable.border_bottom);

        TextView textView1 = new TextView(this);
        textView1.setText("NUMBER");
        textView1.setTextSize(12);
        textView1.setTextColor(Color.parseColor("#ffffff"));
        textView1.setLayoutParams(layoutParams1);
        textView1.setTypeface(Typeface.DEFAULT_BOLD);
        textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView tv1 = new TextView(this);
        tv1.setText("AMOUNT");

        tv1.setTextColor(Color.parseColor("#ffffff"));
        tv1.setTextSize(12);
        tv1.setLayoutParams(layoutParams1);
        tv1.setTypeface(Typeface.DEFAULT_BOLD);
        tv1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        TextView tv2 = new TextView(this);
        tv2.setText("ACTION");

        tv2.setTextSize(12);
        tv2.setLayoutParams(layoutParams1);
        tv2.setTextColor(Color.parseColor("#ffffff"));
        tv2.setTypeface(Typeface.DEFAULT_BOLD);
        tv2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        linearLayout3.addView(textView1);
        linearLayout3.addView(tv1);
        linearLayout3.addView(tv2);
        linearLayout2.addView(linearLayout3);
        // Indexed by character position alongside digits.length(), so each entry must hold exactly
        // one character.
        String[] items = digits.split("");
        // Reset on each call, so an empty amount leaves unit at 0, and then Delete takes nothing
        // off the total.
        unit = 0;
        String amountStr = InputUtils.textOf(amounts);
        if (!TextUtils.isEmpty(amountStr)) {
            unit = parseIntOr(amountStr, ZERO);
        }

        // Uses every ordered pair of positions, including a digit with itself. For example, "12"
        // gives 11, 12, 21 and 22, so size is 4.
        if (mode == 2) {
            addedIds.clear();
            size = 0;
            for (int i = 0; i < digits.length(); i++) {
                for (int j = 0; j < digits.length(); j++) {
                    LinearLayout linearLayout4 = new LinearLayout(this);
                    linearLayout4.setLayoutParams(rowParams);
                    size++;
                    linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout4.setWeightSum(3f);

                    // The concatenated positions become the row id, so i=1 and j=2 give 12. For
                    // i=0 and j=0, "00" is not positive, so a generated id is used instead.
                    int rowId = parsePositiveInt(String.valueOf(i) + String.valueOf(j));
                    if (rowId > ZERO) {
                        linearLayout4.setId(rowId);
                    } else {
                        linearLayout4.setId(View.generateViewId());
                    }
                    linearLayout4.setPadding(15, 15, 15, 15);
                    linearLayout4.setBackgroundResource(R.drawable.border_bottom);

                    TextView textView5 = new TextView(this);
                    textView5.setText(String.valueOf(items[i] + items[j]));
                    textView5.setLayoutParams(layoutParams1);

                    // The "100" prefix keeps the number cell ids apart from the row ids. For
                    // example, i=1 and j=2 give 10012. The amount cells use "200" the same way.
                    int textId = parsePositiveInt("100" + i + j);
                    if (textId > ZERO) {
                        textView5.setId(textId);
                    } else {
                        textView5.setId(View.generateViewId());
                    }
                    // Only mode 2 records cell ids here, and the row's Delete removes its id
                    // again.
                    addedIds.add(textView5.getId());
                    textView5.setTextSize(12);
                    textView5.setTextColor(Color.parseColor("#ffffff"));
                    textView5.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    TextView amountCell = new TextView(this);
                    if (TextUtils.isEmpty(amountStr)) {
                        amountCell.setText("0");
                    } else {
                        amountCell.setText(amountStr);
                    }
                    amountCell.setLayoutParams(layoutParams1);
                    amountCell.setTextColor(Color.parseColor("#ffffff"));

                    int amountId = parsePositiveInt("200" + i + j);
                    if (amountId > ZERO) {
                        amountCell.setId(amountId);
                    } else {
                        amountCell.setId(View.generateViewId());
                    }
                    amountCell.setTextSize(12);
                    amountCell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    TextView deleteButton = new TextView(this);
                    deleteButton.setText("Delete");
                    deleteButton.setBackgroundResource(R.drawable.button_design2);
                    deleteButton.setPadding(0, 12, 0, 12);
                    deleteButton.setTextColor(Color.parseColor("#ffffff"));
                    // Delete hides the row instead of removing it, so submit's visibility check
                    // skips it and the table's child indexes stay fixed.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linearLayout4.setVisibility(View.GONE);
                            textView5.setText("");
                            amountCell.setText("");

                            addedIds.remove(Integer.valueOf(textView5.getId()));
                            TextView amountView = findViewById(R.id.amount);
                            if (amountView != null) {
                                int currentAmount = parseIntOr(amountView.getText().toString(), ZERO);
                                // Takes one row's unit off the shown total and floors it at 0.
                                // This means a total that was edited or never set cannot go
                                // negative.
                                amountView.setText(String.valueOf(Math.max(ZERO, currentAmount - unit)));
                            }

                        }
                    });

                    deleteButton.setLayoutParams(layoutParams1);
                    deleteButton.setTextSize(12);
                    deleteButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    linearLayout4.addView(textView5);
                    linearLayout4.addView(amountCell);
                    linearLayout4.addView(deleteButton);
                    linearLayout2.addView(linearLayout4);
                }
            }
        } else {
            // Pairs each digit with its neighbour. When radioButton1 is checked, odd positions
            // also make rows. For "1234" that gives 12, 21, 34 and 43; unchecked, it gives only 12
            // and 34.
            size = 0;
            for (int i = 0; i < digits.length(); i++) {
                if (i % 2 == 0 || radioButton1.isChecked()) {

                    int single = i;
                    // even positions pair with the next digit, odd positions with the previous one
                    int jodi = i % 2 == 0 ? i + 1 : i != 0 ? i - 1 : i + 1;
                    // With an odd digit count, the last even position has no next digit and is
                    // skipped. For example, "123" unchecked yields only 12, and checked yields 12
                    // and 21.
                    if (i < 0 || i >= items.length || jodi < 0 || jodi >= items.length) {
                        continue;
                    }
                    size++;
                    LinearLayout linearLayout4 = new LinearLayout(this);
                    linearLayout4.setLayoutParams(rowParams);

                    linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout4.setWeightSum(3f);
                    // The ids come from single and single + 1 even when the row pairs with the
                    // previous digit. So position 1 gets row id 12 while it shows items[1] +
                    // items[0].
                    int rowId = parsePositiveInt(String.valueOf(single) + String.valueOf(single + 1));
                    if (rowId > ZERO) {
                        linearLayout4.setId(rowId);
                    } else {
                        linearLayout4.setId(View.generateViewId());
                    }


                    linearLayout4.setPadding(15, 15, 15, 15);
                    linearLayout4.setBackgroundResource(R.drawable.border_bottom);

                    TextView textView5 = new TextView(this);
                    textView5.setText(String.valueOf(items[single] + items[jodi]));

                    textView5.setLayoutParams(layoutParams1);

                    int textId = parsePositiveInt("100" + single + (single + 1));
                    if (textId > ZERO) {
                        textView5.setId(textId);
                    } else {
                        textView5.setId(View.generateViewId());
                    }
                    textView5.setTextSize(12);
                    textView5.setTextColor(Color.parseColor("#ffffff"));
                    textView5.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    TextView amountCell = new TextView(this);
                    if (TextUtils.isEmpty(amountStr)) {
                        amountCell.setText("0");
                    } else {
                        amountCell.setText(amountStr);
                    }
                    amountCell.setLayoutParams(layoutParams1);
                    amountCell.setTextColor(Color.parseColor("#ffffff"));

                    int amountId = parsePositiveInt("200" + single + (single + 1));
                    if (amountId > ZERO) {
                        amountCell.setId(amountId);
                    } else {
                        amountCell.setId(View.generateViewId());
                    }
                    amountCell.setTextSize(12);
                    amountCell.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    TextView deleteButton = new TextView(this);
                    deleteButton.setText("Delete");
                    deleteButton.setBackgroundResource(R.drawable.button_design2);
                    deleteButton.setPadding(0, 12, 0, 12);
                    deleteButton.setTextColor(Color.parseColor("#ffffff"));
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linearLayout4.setVisibility(View.GONE);
                            textView5.setText("");
                            amountCell.setText("");
                            TextView amountView = findViewById(R.id.amount);
                            // Does the same as the mode-2 Delete, but also lowers rowcount instead
                            // of touching addedIds.
                            if (amountView != null) amountView.setText(String.valueOf(Math.max(ZERO, parseIntOr(amountView.getText().toString(), ZERO) - unit)));
                            if (rowcount > ZERO) rowcount--;
                        }
                    });

                    deleteButton.setLayoutParams(layoutParams1);
                    deleteButton.setTextSize(12);
                    deleteButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    linearLayout4.addView(textView5);
                    linearLayout4.addView(amountCell);
                    linearLayout4.addView(deleteButton);
                    linearLayout2.addView(linearLayout4);
                    rowcount++;
                }
            }
        }

        // When the amount is empty, the total view is left as it was. Otherwise it is amount × row
        // count; for example, 10 with four rows shows 40.
        if (!TextUtils.isEmpty(amountStr)) {
            // The product is taken in long and then capped at Integer.MAX_VALUE, so a large amount
            // times 25 rows cannot wrap around.
            long totalValue = (long) parseIntOr(amountStr, ZERO) * (long) size;
            long maxValue = Integer.MAX_VALUE;
            if (totalValue > maxValue) totalValue = maxValue;
            textView.setText(String.valueOf(totalValue));
        }
        // The new table is attached only after all its rows are built, as the single child of
        // tabledata that submit reads back.
        linearLayout.addView(linearLayout2);

    }


    /**
     * Places every row still in the table as one bid of unit through api.GAME: the number goes in
     * opendigit while the pane sent "enable", in closedigit once it sent "disable". The amount must
     * lie within the MB / MAB limits the dashboard stored. A placed row is taken off by its own
     * Delete, so a refused row stays to be sent again.
     */
    public void submit(View view) {
        List<ViewGroup> rows = new ArrayList<>();
        LinearLayout tabledata = findViewById(R.id.tabledata);
        // Rows are read only from a visible card. Child 0 of the table is the header, so the loop
        // starts at 1, and deleted rows are GONE and left out.
        if (card.getVisibility() == View.VISIBLE && tabledata.getChildCount() > ZERO) {
            ViewGroup table = (ViewGroup) tabledata.getChildAt(0);
            for (int i = 1; i < table.getChildCount(); i++) {
                if (table.getChildAt(i).getVisibility() == View.VISIBLE) rows.add((ViewGroup) table.getChildAt(i));
            }
        }
        if (rows.isEmpty()) {
            Toast.makeText(this, "Add a number first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing limits default to no lower bound and no upper bound. The check uses unit from
        // the last add, not each row's displayed text.
        int min = readIntOrDefault(this, "MB", ZERO);
        int max = readIntOrDefault(this, "MAB", Integer.MAX_VALUE);
        if (unit < min || unit > max) {
            Toast.makeText(this, unit < min ? "Minimum bid amount is " + min : "Maximum bid amount is " + max, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String token = SecurePrefs.getSecureString("TOKEN", this);
        String mobile = SecurePrefs.getSecureString("USERNAME", this);
        // The intent extra must equal "disable" for the close side to be chosen. A missing or
        // different value means open.
        boolean close = "disable".equals(getIntent().getStringExtra("disable"));
        // The first slot counts responses still due, and the second counts rows not yet accepted.
        // For example, with three rows where two are accepted and one fails, the progress hides
        // after the third answer, but the card stays because one row is left.
        final int[] waiting = {rows.size(), rows.size()};
        api apiService = ApiClient.getClient().create(api.class);
        for (final ViewGroup row : rows) {
            // Child 0 of each row is the number cell that add filled with the two-digit text.
            String number = ((TextView) row.getChildAt(0)).getText().toString();
            apiService.GAME(new GameResultSendData(token, mobile, String.valueOf(unit), getIntent().getStringExtra("game"),
                    getIntent().getStringExtra("gamename"), close ? "close" : "open", "", "",
                    close ? "" : number, close ? number : "", getString(R.string.subdomain)))
                    .enqueue(new Callback<GameResultResponse>() {
                        @Override
                        public void onResponse(Call<GameResultResponse> call, Response<GameResultResponse> response) {
                            GameResultResponse body = response.body();
                            Toast.makeText(GameFinal.this, body == null ? "Something Went Wrong !" : body.getMessage(), Toast.LENGTH_SHORT).show();
                            if (body != null && body.isStatus()) {
                                // Clicking the row's own Delete hides it and takes unit off the
                                // total. A later submit then sends only the rows the server did
                                // not accept.
                                row.getChildAt(2).performClick();
                                waiting[1]--;
                            }
                            answered();
                        }

                        @Override
                        public void onFailure(Call<GameResultResponse> call, Throwable t) {
                            Toast.makeText(GameFinal.this, "Network Connection Issue !", Toast.LENGTH_SHORT).show();
                            answered();
                        }

                        // Once every row is answered the progress goes; with every row placed the
                        // table goes too.
                        private void answered() {
                            // Pre-decrement, so the answer that brings the count to 0 is the one
                            // that finishes up.
                            if (--waiting[0] > ZERO) return;
                            progressBar.setVisibility(View.GONE);
                            if (waiting[1] == ZERO) card.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Set by add from the amount field, then used as the bid amount in submit and as the step each
     * Delete takes off the total.
     */
    public int unit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_final);
        progressBar = findViewById(R.id.progressBar);
        limittext = findViewById(R.id.limittext);
        maxtime = getIntent().getStringExtra("maxtime");
        Calendar calendar = Calendar.getInstance();
        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        // The current clock is turned into "H:m" text and parsed with the same "HH:mm" pattern as
        // the target. That puts both on the same day, so their difference is purely time of day.
        int min = calendar.get(Calendar.MINUTE);
        String hrs = String.valueOf(hr);
        String mins = String.valueOf(min);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (!TextUtils.isEmpty(maxtime)) {
            limittext.setVisibility(View.VISIBLE);
            try {
                long maxMillis = parseTimeToMillis(maxtime);
                Date currentTime = sdf.parse(hrs + ":" + mins);
                if (currentTime != null) {
                    // For example, a maxtime of "14:30" at 14:00 gives 1,800,000 ms, a 30-minute
                    // countdown. A time already passed gives a diff of 0 or less and hides
                    // limittext.
                    long diff = maxMillis - currentTime.getTime();
                    if (diff > 0) {
                        maxTimer = new CountDownTimer(diff, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Renders the remaining milliseconds as hours:minutes:seconds. For
                                // example, 3,725,000 ms shows as 01:02:05.
                                String ftimer = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(l),
                                        (TimeUnit.MILLISECONDS.toMinutes(l) % 60),
                                        (TimeUnit.MILLISECONDS.toSeconds(l) % 60));
                                if (limittext != null) {
                                    limittext.setText("मोटी जोडी लास्ट टाइम : " + ftimer);
                                }
                            }

                            @Override
                            public void onFinish() {
                                limittext.setVisibility(View.GONE);
                                limittext.setText("00:00:00 ! ");
                            }
                        }.start();
                    } else {
                        limittext.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("GameFinal", "Max time timer error", e);
                limittext.setVisibility(View.GONE);
            }
        }
        // The language is set only when the engine reports something other than ERROR in its
        // asynchronous init.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);

                }
            }


        });



        timer=findViewById(R.id.timer);

       radioButton1 = findViewById(R.id.pay1);
       radioButton2 = findViewById(R.id.pay2);

        // Not used in this method itself, only handed on to ModeSetupTask.
        String opentime = getIntent().getStringExtra("opentime");
        closetime = getIntent().getStringExtra("closetime");
        if (!TextUtils.isEmpty(closetime)) {
            try {
                Date currentTime = sdf.parse(hrs + ":" + mins);
                long targetMillis = parseTimeToMillis(closetime);
                if (currentTime != null) {
                    // Same time-of-day difference as the max timer, but this one ticks into the
                    // timer view.
                    long diff = targetMillis - currentTime.getTime();
                    if (diff > 0) {
                        closeTimer = new CountDownTimer(diff, 1000) {
                            @Override
                            public void onTick(long l) {
                                String ftimer = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(l),
                                        (TimeUnit.MILLISECONDS.toMinutes(l) % 60),
                                        (TimeUnit.MILLISECONDS.toSeconds(l) % 60));
                                if (timer != null) {
                                    timer.setText(ftimer);
                                }
                            }

                            @Override
                            public void onFinish() {
                                timer.setText("00:00:00 ! ");
                                timer.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // Once the close time has passed, the timer stays visible showing zeros,
                        // unlike limittext, which is hidden.
                        timer.setText("00:00:00 ! ");
                    }
                }
            } catch (Exception e) {
                Log.e("GameFinal", "Game timer error", e);
            }
        }

        EditText first = findViewById(R.id.first);
       EditText amounts=findViewById(R.id.amounts);
        // Only in mode 2 does typing rebuild the table live. Other modes leave the table alone
        // here.
        first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mode==2){
                    add(first.getRootView());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        amounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new amount rebuilds the table only when digits are present, so the
                // empty-digits reset in add is not triggered from this field.
                if ((!first.getText().toString().isEmpty()) && mode==2){
                    add(amounts.getRootView());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // add and submit both read card. add returns early while it is null, but submit does not
        // check it.
        card=findViewById(R.id.card);
        TextView activity=findViewById(R.id.activityname);

        RadioGroup reverseGroup=findViewById(R.id.extra);
        String game = getIntent().getStringExtra("gamename");
        if (game == null) {
            game = "";
        }
        activity.setText(game);
        // Runs on the main thread 100 ms after onCreate, by which point card, radioButton1 and the
        // text fields above have been found.
        new Handler(Looper.getMainLooper()).postDelayed(new ModeSetupTask(this, reverseGroup, first, amounts, opentime, activity), 100);
    }

    @Override
    public void onDestroy() {
        // The countdowns would otherwise tick on, holding this screen, until they end.
        if (maxTimer != null) {
            maxTimer.cancel();
        }
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        // stop then shutdown frees the speech engine. Any error it throws during teardown is
        // swallowed so that super.onDestroy still runs.
        if (textToSpeech != null) {
            try {
                textToSpeech.stop();
                textToSpeech.shutdown();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
