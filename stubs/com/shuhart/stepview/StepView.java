/*
 * Stand-in for StepView (com.shuhart.stepview:stepview), which no registry here serves: a row of
 * step labels in which the steps up to the current one are marked done (selected state, bold).
 * Only the members the app calls.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class StepView extends LinearLayout {
    private int currentStep;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText((i + 1) + ". " + steps.get(i));
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        go(currentStep, false);
    }

    public void go(int step, boolean animate) {
        currentStep = step;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setSelected(i <= step);
            label.setTypeface(null, i == step ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
