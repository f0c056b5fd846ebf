/*
 * Shows an update prompt for an AppUpdate that newInstance stores in the fragment arguments.
 * onCreateDialog reads it into the appUpdate field and sets the title, the message and the buttons
 * by update type. onStart then swaps the buttons' click handlers so the positive one opens the
 * store link and leaves the dialog open. Cancelling or dismissing notifies the optional
 * DismissListener, and onStart/onStop report to the New Relic application state monitor.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class AppUpdateDialog extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Optional callback kept only in this field and not in the arguments, so a fragment recreated
     * by the system has none until setDismissListener is called again.
     */
    private DismissListener dismissListener;
    private AppUpdate appUpdate;

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * The parcelable goes under the same key that onCreateDialog reads, so the update survives
     * fragment recreation.
     */
    public static AppUpdateDialog newInstance(AppUpdate appUpdateEntity) {
        AppUpdateDialog fragment = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putParcelable("app_update_resource", appUpdateEntity);
        fragment.setArguments(args);

        return fragment;
    }

    // Builds the dialog; a forced update can not be cancelled, a suggested one gets a "no" button
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        // Without this argument the dialog comes back with no title, message or buttons.
        appUpdate = getArguments().getParcelable("app_update_resource");
        if(appUpdate != null) {
            // The empty listener only registers the button and its text; onStart later replaces
            // the button's own click handler.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.app_update_dialog_yes), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }

            });

            // Only the exact strings FORCE and SUGGESTION change anything; any other type keeps
            // the default cancelable state and shows just the positive button.
            switch(appUpdate.getUpdateType()) {
                case "FORCE":
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // DialogFragment applies its own cancelable flag to the dialog when it is
                    // attached, so the fragment flag must match the dialog's setting.
                    setCancelable(false);
                break;
                case "SUGGESTION":
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    setCancelable(true);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.app_update_dialog_no), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                        }

                    });
                break;
            }
            dialog.setTitle(appUpdate.getTitle());
            dialog.setMessage(appUpdate.getMessage());
        }
        return dialog;
    }

    // Replaces the button listeners so that the positive button opens the store link without closing the dialog
    @Override
    public void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();

        // This must run after super.onStart, because the dialog is shown there and its buttons
        // exist only once it is shown; getDialog is null when the fragment is not shown as a
        // dialog.
        AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        try {
                            // If no app can open the link, the exception is ignored and the dialog
                            // stays open.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdate.getStoreLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            //Activity not found
                        }
                    }
                });
            }

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
