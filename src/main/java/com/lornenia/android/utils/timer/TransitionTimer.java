package com.lornenia.android.utils.timer;

import java.util.Timer;
import java.util.TimerTask;

import com.lornenia.android.utils.logging.AppLog;

public class TransitionTimer {

    /* Timer set to this duration. */
    private static final long TIME_DELAY = 2000L;

    /* Set once the delay has elapsed; cleared by stop(). */
    private boolean mIsRunning;

    /* Timer task. */
    private TimerTask mTimerTask;

    /* The timer where this task is scheduled. */
    private Timer mTimer;

    /**
     * Stays false for 2000 ms after start(); it is set from the timer thread, not the caller's.
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Start transition timer.
     */
    public void start() {
        AppLog.debug("TransitionTimer", "start: TransitionTimer started...");
        // A new Timer each call, since a cancelled Timer cannot schedule again after stop().
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mIsRunning = true;
            }
        };

        mTimer.schedule(mTimerTask, TIME_DELAY);
    }

    /**
     * Stop transition timer.
     */
    public void stop() {
        AppLog.debug("TransitionTimer", "stop: TransitionTimer stopped!");
        // Null checks let stop() run before any start().
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        if (mTimer != null) {
            mTimer.cancel();
        }

        mIsRunning = false;
    }
}
