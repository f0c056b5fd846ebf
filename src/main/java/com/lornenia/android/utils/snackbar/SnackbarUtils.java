/*
 * Builds Snackbars with the app font applied to both the message and the action text, optionally
 * attaching an action that either dismisses the bar or runs a caller's debounced listener. None of
 * the methods calls show(), so callers must show the returned Snackbar.
 */
package com.lornenia.android.utils.snackbar;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;
import com.lornenia.android.view.listeners.DebouncedClickListener;

public class SnackbarUtils {

    private static void applyFont(Snackbar snackbar) {
        // Both views are looked up by id inside the Snackbar's own layout, and both get the same
        // justFont style.
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        TextView action = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        FontHelper.create().applyStyle(text, R.id.justFont);
        FontHelper.create().applyStyle(action, R.id.justFont);
    }

    public static Snackbar make(View view, String message, int len) {
        final Snackbar snackbar = Snackbar.make(view, message, len);
        applyFont(snackbar);
        return snackbar;
    }

    public static Snackbar makeWithAction(View view, String message, String actionMessage) {
        final Snackbar snackbar = make(view, message, Snackbar.LENGTH_SHORT);
        // The default action only dismisses the bar; DebouncedClickListener routes accepted clicks
        // to onSafeClick.
        snackbar.setAction(actionMessage, new DebouncedClickListener() {
            @Override protected void onSafeClick(View view) {
                snackbar.dismiss();
            }
        });
        applyFont(snackbar);
        return snackbar;
    }

    public static Snackbar makeWithActionListener(View view, String message, String actionMessage, DebouncedClickListener listener) {
        final Snackbar snackbar;
        // A null listener falls back to makeWithAction, so the action button still appears and
        // dismisses the bar.
        if (listener == null) {
            snackbar = makeWithAction(view, message, actionMessage);
        } else {
            snackbar = make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.setAction(actionMessage, listener);
            applyFont(snackbar);
        }

        return snackbar;
    }
}
