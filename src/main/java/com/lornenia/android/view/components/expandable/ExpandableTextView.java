/*
 * Animates a TextView between its max-lines height and the height of its full text. toggle picks
 * expand or collapse from the expanded flag. expand records the collapsed line limit and height,
 * lifts the limit and measures the full height. Both directions go through animateHeight, which
 * pins the layout height on each frame. At the end the height returns to WRAP_CONTENT, a collapse
 * restores the line limit, and the expanded and animating flags are updated; the listener is told
 * when a change starts.
 */
package com.lornenia.android.view.components.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * TextView limited to its max lines that expands to its full text and collapses back with a height animation.
 * The expanded state changes when the animation ends.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private OnExpandListener onExpandListener;
    /**
     * Line limit and height recorded by expand. collapse is only reached after an expand animation
     * has ended, so both are set by then.
     */
    private int collapsedMaxLines;
    private int collapsedHeight;
    private boolean expanded;
    /**
     * True from the start of an expand or collapse until its animation ends; toggles in that time
     * are ignored.
     */
    private boolean animating;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return true if a text of the given line count does not fit in the max lines
     */
    public boolean exceedsMaxLines(int lineCount) {
        return lineCount > getMaxLines();
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    private void expand() {
        if (animating) {
            return;
        }
        animating = true;
        if (onExpandListener != null) {
            onExpandListener.onExpand(this);
        }
        collapsedMaxLines = getMaxLines();
        // The measured height at the current line limit becomes the collapsed target.
        collapsedHeight = getMeasuredHeight();
        setMaxLines(Integer.MAX_VALUE);
        // Re-measures at the current width with no height limit to get the full text height as the
        // animation target.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(collapsedHeight, getMeasuredHeight(), true);
    }

    private void collapse() {
        if (animating) {
            return;
        }
        animating = true;
        if (onExpandListener != null) {
            onExpandListener.onCollapse(this);
        }
        // Animates from the current height back to the one the last expand recorded; the line
        // limit stays lifted until the animation ends.
        animateHeight(getMeasuredHeight(), collapsedHeight, false);
    }

    private void animateHeight(int from, int to, final boolean expanding) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                // Pins the height to the animated value on every frame.
                params.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a collapse restores the saved line limit, so an expanded view keeps no line
                // limit.
                if (!expanding) {
                    setMaxLines(collapsedMaxLines);
                }
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                expanded = expanding;
                animating = false;
            }
        });
        animator.setInterpolator(interpolator);
        // The duration is the platform's medium animation time.
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }
}
