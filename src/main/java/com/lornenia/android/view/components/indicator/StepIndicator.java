/*
 * Round text badge whose background is an oval in a colour picked from the step state. setState
 * stores the state and rebuilds the background, so the colour always follows the latest call. Both
 * constructors center the text and start in DISABLED, so getState is not null after construction.
 */
package com.lornenia.android.view.components.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lornenia.android.R;

/**
 * Round badge of a checkout step, coloured by the state of the step.
 */
public class StepIndicator extends AppCompatTextView {

    public enum State {
        GREEN, RED, YELLOW, DISABLED
    }

    private State state;

    public StepIndicator(Context context) {
        this(context, null);
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(State.DISABLED);
    }

    public void setState(State state) {
        this.state = state;
        int colorRes;
        // A null state throws NullPointerException in this switch. DISABLED and any unmatched
        // value share the grey colour.
        switch (state) {
            case GREEN:
                colorRes = R.color.greenThree;
                break;
            case RED:
                colorRes = R.color.redOne;
                break;
            case YELLOW:
                colorRes = R.color.yellow;
                break;
            case DISABLED:
            default:
                colorRes = R.color.black26;
                break;
        }
        // A fresh oval is built on each call and replaces the background, so no drawable is shared
        // between badges or between states.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(getContext(), colorRes));
        ViewCompat.setBackground(this, circle);
    }

    public State getState() {
        return state;
    }
}
