/*
 * Looks up the mode buttons, the input panels and the total view through gameFinal.findViewById
 * when run, so it must run after GameFinal has set its content view. It first appends the open
 * time to the title when one is given. It then attaches a click listener to each of the three mode
 * buttons. Modes 1 and 2 get PairModeListener and CombinationModeListener, which receive this task
 * together with the views they need. Mode 3 is handled inline here: it sets gameFinal.mode, shows
 * both input areas and the reverse choice, highlights its own button, hides gameFinal.card, and
 * resets the total and both fields.
 */
package com.calteto.galiclub;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Posted by GameFinal once its views are up: wires the three mode buttons (1 pairs, 2 every
 * combination, 3 pairs with the with/without-reverse choice) and holds the views the mode
 * listeners reset.
 */
public class ModeSetupTask implements Runnable {

    /**
     * The screen whose views and mode state the listeners change; the mode listeners reach it
     * through this task.
     */
    public final GameFinal gameFinal;
    /** The with/without-reverse choice, shown only in mode 3. */
    public final RadioGroup reverseGroup;
    /** The digits field. */
    public final EditText digitsInput;
    /** The amount field. */
    public final EditText amountView;
    /**
     * Shown in brackets after the title when it is non-empty.
     */
    public final String opentime;
    public final TextView titleView;

    /**
     * Only stores the views and values; nothing is looked up or wired until run().
     */
    public ModeSetupTask(GameFinal gameFinal, RadioGroup reverseGroup, EditText digitsInput, EditText amountView, String opentime, TextView titleView) {
        this.gameFinal = gameFinal;
        this.reverseGroup = reverseGroup;
        this.digitsInput = digitsInput;
        this.amountView = amountView;
        this.opentime = opentime;
        this.titleView = titleView;
    }

    @Override
    public void run() {
        final TextView pairButton = gameFinal.findViewById(R.id.mode1);
        final TextView combinationButton = gameFinal.findViewById(R.id.mode2);
        final TextView choiceButton = gameFinal.findViewById(R.id.mode3);
        final LinearLayout inputs = gameFinal.findViewById(R.id.inputs);
        final LinearLayout choiceLayout = gameFinal.findViewById(R.id.secondinput);
        final TextView total = gameFinal.findViewById(R.id.amount);

        // TextUtils.isEmpty is true for both null and "", so a missing open time leaves the title
        // as it is. For example, a title of "T" with opentime "X" becomes "T (X)".
        if (!TextUtils.isEmpty(opentime)) {
            titleView.setText(titleView.getText() + " (" + opentime + ")");
        }

        // This task and the shared views are passed in, so the pair listener can reset them the
        // way the mode 3 handler below does.
        pairButton.setOnClickListener(new PairModeListener(this, inputs, choiceLayout, pairButton, combinationButton, choiceButton, total));
        combinationButton.setOnClickListener(new CombinationModeListener(this, inputs, choiceLayout, total, combinationButton, pairButton, choiceButton, digitsInput));
        // Mode 3 needs both input rows and the with/without-reverse choice, which is why all three
        // are made visible.
        choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameFinal.mode = 3;
                inputs.setVisibility(View.VISIBLE);
                choiceLayout.setVisibility(View.VISIBLE);
                reverseGroup.setVisibility(View.VISIBLE);
                // filter1 with white text marks the active mode; the other two buttons get filter2
                // with black text.
                choiceButton.setBackgroundResource(R.drawable.filter1);
                pairButton.setBackgroundResource(R.drawable.filter2);
                combinationButton.setBackgroundResource(R.drawable.filter2);
                choiceButton.setTextColor(Color.parseColor("#ffffff"));
                pairButton.setTextColor(Color.parseColor("#000000"));
                combinationButton.setTextColor(Color.parseColor("#000000"));
                gameFinal.card.setVisibility(View.GONE);
                // Switching mode clears the total, the digits and the amount, so no entry from the
                // previous mode carries over.
                total.setText("0");
                digitsInput.setText("");
                amountView.setText("");
            }
        });
    }
}
