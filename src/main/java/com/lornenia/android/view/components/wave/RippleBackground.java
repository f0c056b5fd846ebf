/*
 * Adds three centred circle views to the layout when it is built and drives them with one
 * AnimatorSet. The set scales each circle from 1x to 4x while fading it out, repeating forever.
 * The circles are staggered by a third of the cycle, so a new ring appears every second.
 * startRippleAnimation and stopRippleAnimation share the running flag, which turns repeated calls
 * to either into no-ops and keeps circle visibility in step with whether the set is playing.
 */
package com.lornenia.android.view.components.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.lornenia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that draws circles growing and fading out from its centre, behind its children, while the ripple
 * animation runs.
 */
public class RippleBackground extends RelativeLayout {

    /**
     * Number of circles; it also divides the cycle to space out their start delays.
     */
    private static final int RIPPLE_COUNT = 3;
    /**
     * Length in milliseconds of one grow-and-fade cycle of each circle.
     */
    private static final int RIPPLE_DURATION = 3000;
    /**
     * Final scale of each circle, so the 40 dp circle ends 160 dp across.
     */
    private static final float RIPPLE_SCALE = 4f;

    /**
     * Kept so that start and stop can show and hide every circle; the layout holds the same views
     * as children.
     */
    private final List<View> ripples = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    /**
     * True between a start and the matching stop; it keeps the set from being started twice or
     * cancelled when idle.
     */
    private boolean running;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp in pixels, rounded: at density 2.0 this is 80 px.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(context, R.color.blueOne54));
            View ripple = new View(context);
            ViewCompat.setBackground(ripple, circle);
            // Hidden until startRippleAnimation, so the still circles do not show before the
            // animation runs.
            ripple.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            // Added in the constructor, before any children inflated from XML, so the circles come
            // first in drawing order and sit behind those children.
            addView(ripple, params);
            ripples.add(ripple);

            // Staggered start: delays are 0, 1000 and 2000 ms for i = 0, 1 and 2; the long cast
            // keeps the product out of int arithmetic.
            long delay = (long) i * RIPPLE_DURATION / RIPPLE_COUNT;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, RIPPLE_SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, RIPPLE_SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        // An interpolator set on the AnimatorSet is applied to each child animator, so scale and
        // alpha ease in and out together.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * Makes the animator restart from its start values forever; the start delay applies only
     * before the first run, so the gap between circles holds across repeats.
     */
    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(RIPPLE_DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!running) {
            for (View ripple : ripples) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    /**
     * Cancelling leaves the circles at their current scale and alpha, so they are hidden right
     * after; a later start runs each animator again from its start values.
     */
    public void stopRippleAnimation() {
        if (running) {
            animatorSet.cancel();
            for (View ripple : ripples) {
                ripple.setVisibility(INVISIBLE);
            }
            running = false;
        }
    }
}
