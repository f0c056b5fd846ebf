package com.lornenia.android.view.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener to avoid rapid click.
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Prevent multiple clicks within a certain duration, except right after the SystemClock has started,
        // where the initial lastClickTime would block the click.
        if (SystemClock.elapsedRealtime() >= 500 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        // Only accepted clicks reset the window, so repeated ignored taps cannot keep blocking
        // clicks.
        lastClickTime = SystemClock.elapsedRealtime();

        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
