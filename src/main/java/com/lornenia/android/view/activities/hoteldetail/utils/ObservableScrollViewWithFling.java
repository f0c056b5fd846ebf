/*
 * Reports to a listener when a fling starts and when it ends. fling() signals the start and posts
 * a checker. The checker compares the scroll offset between runs 50 ms apart and reschedules
 * itself until two readings match.
 */
package com.lornenia.android.view.activities.hoteldetail.utils;

import android.content.Context;
import android.util.AttributeSet;

public class ObservableScrollViewWithFling extends CustomObservableScrollView {

    public interface OnFlingListener {
        void onFlingStarted();
        void onFlingStopped();
    }

    /**
     * Offset recorded by the checker's last run; it starts at 0 and carries over from one fling to
     * the next.
     */
    private int lastScrollY;
    private ObservableScrollViewWithFling.OnFlingListener onFlingListener;

    // Polls the scroll position until it stops changing, then reports the end of the fling
    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            int scrollY = ObservableScrollViewWithFling.this.getScrollY();
            // For example, lastScrollY 120 and scrollY 180 store 180 and check again in 50 ms; a
            // next reading of 180 gives 0 and reports the stop.
            if (ObservableScrollViewWithFling.this.lastScrollY - scrollY == 0) {
                ObservableScrollViewWithFling.this.onFlingListener.onFlingStopped();
                // Removes any other pending posts of this same runnable, for example a second
                // chain started by a repeated fling.
                ObservableScrollViewWithFling.this.removeCallbacks(ObservableScrollViewWithFling.this.scrollChecker);
            }
            else {
                ObservableScrollViewWithFling.this.lastScrollY = ObservableScrollViewWithFling.this.getScrollY();
                ObservableScrollViewWithFling.this.postDelayed(ObservableScrollViewWithFling.this.scrollChecker, 50L);
            }
        }
    };

    public ObservableScrollViewWithFling(Context context) {
        this(context, null, 0);
    }

    public ObservableScrollViewWithFling(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollViewWithFling(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With no listener the fling still runs but nothing is polled, so a listener set mid-fling
     * gets no stop call for that fling.
     */
    public void fling(int velocityY) {
        super.fling(velocityY);
        if(onFlingListener != null) {
            onFlingListener.onFlingStarted();
            // Posting defers the first check to a later pass of the message loop; if the offset
            // still equals lastScrollY then, the stop is reported on that first check.
            this.post(scrollChecker);
        }

    }

    public OnFlingListener getOnFlingListener() {
        return onFlingListener;
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.onFlingListener = onFlingListener;
    }
}
