package com.calteto.galiclub;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CombinationModeListener implements View.OnClickListener {

    public final ModeSetupTask task;
    public final LinearLayout modeLayout;
    public final LinearLayout secondaryInput;
    public final TextView amountView, firstButton, secondButton, thirdButton;
    public final EditText firstInput;

    public CombinationModeListener(ModeSetupTask task, LinearLayout modeLayout, LinearLayout secondaryInput, TextView amountView, TextView firstButton, TextView secondButton, TextView thirdButton, EditText firstInput) {
        this.task = task;
        this.modeLayout = modeLayout;
        this.secondaryInput = secondaryInput;
        this.amountView = amountView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstInput = firstInput;
    }

    /**
     * Switches the screen to mode 2, restyles the buttons, hides the number table and resets the
     * shown amount to 0.
     */
    @Override
    public void onClick(View v) {
        modeLayout.setVisibility(View.VISIBLE);
        secondaryInput.setVisibility(View.GONE);
        amountView.setText("0");
        task.gameFinal.mode = 2;
        task.modeLayout.setVisibility(View.GONE);
        firstButton.setBackgroundResource(R.drawable.filter1);
        secondButton.setBackgroundResource(R.drawable.filter2);
        thirdButton.setBackgroundResource(R.drawable.filter2);
        firstButton.setTextColor(Color.parseColor("#ffffff"));
        secondButton.setTextColor(Color.parseColor("#000000"));
        thirdButton.setTextColor(Color.parseColor("#000000"));
        task.gameFinal.card.setVisibility(View.GONE);
        // Mode 2 builds length² rows, so five characters allow at most 25. The cap also keeps each
        // index to one digit, so the "100"+i+j ids do not collide.
        firstInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        task.secondaryInput.setText("");
        task.amountView.setText("");
    }
}
