/*
 * Switches the bid screen into mode 1 when clicked. It shows the input row, hides the choice
 * layout and the reverse group, highlights the first of the three buttons, and zeroes the total.
 * It also empties the digit and amount fields and every EditText listed in the screen's ids, sids
 * and tids arrays.
 */
package com.calteto.galiclub;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PairModeListener implements View.OnClickListener {

    public final ModeSetupTask task;
    public final LinearLayout inputs;
    public final LinearLayout choiceLayout;
    public final TextView firstButton, secondButton, thirdButton, total;

    public PairModeListener(ModeSetupTask task, LinearLayout inputs, LinearLayout choiceLayout, TextView firstButton, TextView secondButton, TextView thirdButton, TextView total) {
        this.task = task;
        this.inputs = inputs;
        this.choiceLayout = choiceLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        // In mode 1, add pairs neighbouring digits, and the digit and amount watchers stop
        // rebuilding the table on each keystroke.
        task.gameFinal.mode = 1;
        inputs.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        firstButton.setBackgroundResource(R.drawable.filter1);
        secondButton.setBackgroundResource(R.drawable.filter2);
        thirdButton.setBackgroundResource(R.drawable.filter2);
        task.reverseGroup.setVisibility(View.GONE);
        firstButton.setTextColor(Color.parseColor("#ffffff"));
        secondButton.setTextColor(Color.parseColor("#000000"));
        thirdButton.setTextColor(Color.parseColor("#000000"));
        total.setText("0");
        task.digitsInput.setText("");
        task.amountView.setText("");
        // clearInputs skips a null array and any id with no view, so these calls are harmless
        // before the arrays are filled.
        GameFinal.clearInputs(task.gameFinal, task.gameFinal.ids);
        GameFinal.clearInputs(task.gameFinal, task.gameFinal.sids);
        GameFinal.clearInputs(task.gameFinal, task.gameFinal.tids);
    }
}
