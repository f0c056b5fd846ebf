/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment and passes a cancel on to an optional
 * listener.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lornenia.android.R;

/**
 * Progress dialog shown while the current location is looked up; a cancel is reported to the listener.
 */
public class LoadingDialog extends DialogFragment {

    public interface LoadingDialogListener {
        void onCancel();
    }

    /**
     * Held only in this field, so a fragment the system recreates reports cancels to no one until
     * setListener is called again.
     */
    private LoadingDialogListener listener;

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.search_autocomplete_loading_location));
        // Touching outside does not close it, but back still cancels it and so reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
