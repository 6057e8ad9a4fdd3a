/*
 * Switches the bid screen into mode 2 when clicked. It shows the input row, hides the choice
 * layout and the reverse group, resets the total to "0", and clears the digit and amount fields
 * held by the ModeSetupTask. It also hides the result card, highlights the first of the three
 * buttons, and limits the first input to five characters.
 */
package com.calteto.galiclub;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CombinationModeListener implements View.OnClickListener {

    public final ModeSetupTask task;
    public final LinearLayout inputs;
    public final LinearLayout choiceLayout;
    public final TextView total, firstButton, secondButton, thirdButton;
    public final EditText firstInput;

    public CombinationModeListener(ModeSetupTask task, LinearLayout inputs, LinearLayout choiceLayout, TextView total, TextView firstButton, TextView secondButton, TextView thirdButton, EditText firstInput) {
        this.task = task;
        this.inputs = inputs;
        this.choiceLayout = choiceLayout;
        this.total = total;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstInput = firstInput;
    }

    @Override
    public void onClick(View v) {
        inputs.setVisibility(View.VISIBLE);
        choiceLayout.setVisibility(View.GONE);
        total.setText("0");
        task.gameFinal.mode = 2;
        task.reverseGroup.setVisibility(View.GONE);
        firstButton.setBackgroundResource(R.drawable.filter1);
        secondButton.setBackgroundResource(R.drawable.filter2);
        thirdButton.setBackgroundResource(R.drawable.filter2);
        firstButton.setTextColor(Color.parseColor("#ffffff"));
        secondButton.setTextColor(Color.parseColor("#000000"));
        thirdButton.setTextColor(Color.parseColor("#000000"));
        task.gameFinal.card.setVisibility(View.GONE);
        // Mode 2 crosses every digit with every digit, so n digits make n×n table rows. Five
        // characters therefore cap the table at 25 rows plus its header.
        firstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        task.digitsInput.setText("");
        task.amountView.setText("");
    }
}
