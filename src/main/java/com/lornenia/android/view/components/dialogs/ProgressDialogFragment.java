/*
 * Builds an indeterminate ProgressDialog from its arguments, which must be set before it is shown,
 * and calls the Refreshable when it is cancelled.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lornenia.android.view.activities.base.Refreshable;

/**
 * Progress dialog with the message of the "dialog_message" argument. It can be cancelled unless the
 * "dialog_cancellable" argument is false; a cancel calls the Refreshable.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    private Refreshable refreshable;

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString("dialog_message"));
        dialog.setCanceledOnTouchOutside(false);
        // Defaults to cancellable when the flag is absent; DialogFragment applies this flag to the
        // dialog after onCreateDialog returns.
        setCancelable(getArguments().getBoolean("dialog_cancellable", true));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    /**
     * False both before the dialog is created and once it is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
