/*
 * Finds the amount pad in the inflated layout and gives focus to the field at DEFAULT_FLAG, if
 * that field exists. AmountPadLayout gathers every EditText under it once inflation has finished,
 * in depth-first layout order. It puts "₹ 0" into each blank field and gives each field the shared
 * focus listener and a click listener that carries the pad and the field's position. The activity
 * only reads amountInputs after setContentView, by which time the pad has filled it.
 */
package com.calteto.galiclub;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.FieldFocusClickListener;
import app.ui.RupeeFieldFocusListener;
import base.BaseActivity;

/**
 * Screen holding the amount pad.
 */
public class MainActivity2 extends BaseActivity {

    /**
     * Set in onCreate from R.id.amountPad, after setContentView has inflated the pad.
     */
    public AmountPadLayout amountPad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        amountPad = findViewById(R.id.amountPad);
        // With DEFAULT_FLAG at 0, this only checks that the pad holds at least one field, so an
        // empty pad never indexes past the end.
        if (amountPad.amountInputs.length > AmountPadLayout.DEFAULT_FLAG) {
            amountPad.amountInputs[AmountPadLayout.DEFAULT_FLAG].requestFocus();
        }
    }

    /**
     * A column of rupee amount fields, the EditTexts placed inside it. Each shows "₹ 0" while
     * empty (RupeeFieldFocusListener) and a tap puts the cursor at its end with the keyboard up
     * (FieldFocusClickListener).
     */
    public static class AmountPadLayout extends LinearLayout {

        /** Index of the field that takes the focus when the pad is shown. */
        public static final int DEFAULT_FLAG = 0;

        /**
         * Starts as an empty array rather than null, so length checks work even before
         * onFinishInflate has filled it.
         */
        public EditText[] amountInputs = new EditText[0];

        public AmountPadLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public AmountPadLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
        }

        /**
         * Runs after the XML children are attached; in the constructors the pad has no children
         * yet, so the fields can only be collected here.
         */
        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            List<EditText> fields = new ArrayList<>();
            collectFields(this, fields);
            amountInputs = fields.toArray(new EditText[0]);
            for (int i = 0; i < amountInputs.length; i++) {
                EditText field = amountInputs[i];
                // Only a blank or whitespace-only field gets the placeholder; text already set in
                // the layout is kept.
                if (field.getText().toString().trim().isEmpty()) {
                    field.setText("₹ 0");
                }
                field.setOnFocusChangeListener(RupeeFieldFocusListener.instance);
                // The index passed is the field's position in amountInputs, so a field's listener
                // and its array slot refer to the same field.
                field.setOnClickListener(new FieldFocusClickListener(this, i));
            }
        }

        /**
         * Walks the children depth-first in layout order, so a field nested in an inner group is
         * listed where it appears. Views that are neither EditTexts nor groups are skipped.
         */
        private static void collectFields(ViewGroup group, List<EditText> fields) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof EditText) {
                    fields.add((EditText) child);
                } else if (child instanceof ViewGroup) {
                    collectFields((ViewGroup) child, fields);
                }
            }
        }
    }
}
