/*
 * Tracks touch state from ACTION_DOWN, ACTION_UP and ACTION_CANCEL. onScrollChanged passes that
 * state to the registered callbacks along with each new vertical offset.
 */
package com.lornenia.android.view.activities.hoteldetail.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to {@link ScrollViewCallbacks}, with whether it is the
 * first change of a touch and whether the user is dragging.
 */
public class CustomObservableScrollView extends ScrollView {

    private ScrollViewCallbacks callbacks;
    /**
     * True from a touch-down until the next reported scroll change, so only the first change of a
     * gesture carries true.
     */
    private boolean firstScroll;
    private boolean dragging;

    public CustomObservableScrollView(Context context, AttributeSet attrs) {
        // Delegates with a default style of 0.
        this(context, attrs, 0);
    }

    public CustomObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            // Reset only when a callback exists, so a change seen without callbacks leaves it true
            // for the next report.
            firstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Also set here because a down that a child view consumes never reaches this view's
        // onTouchEvent, while interception still sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstScroll = true;
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Once the finger lifts, scroll changes from a fling report dragging as false.
                firstScroll = false;
                dragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
