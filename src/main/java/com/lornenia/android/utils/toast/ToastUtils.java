/*
 * Creates Toasts whose view gets the app font style, with a short duration when none is given;
 * callers must call show() themselves.
 */
package com.lornenia.android.utils.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lornenia.android.R;
import com.lornenia.android.utils.style.FontHelper;

public class ToastUtils {

    private static void applyFont(Toast toast) {
        View view = toast.getView();

        FontHelper.create().applyStyle(view, R.id.justFont);
    }

    /**
     * Suppresses the lint warning about a Toast that is built but not shown, since showing is left
     * to the caller.
     */
    @SuppressLint("ShowToast")
    public static Toast makeToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        applyFont(toast);
        return toast;
    }

    public static Toast makeToast(Context context, String message) {
        return makeToast(context, message, Toast.LENGTH_SHORT);
    }
}
