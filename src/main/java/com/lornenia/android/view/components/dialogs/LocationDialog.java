/*
 * Shows a GenericSearchModel's name as the title and its country as the message, with OK and
 * Cancel buttons. OK passes the model to the listener, while Cancel or a cancel such as the back
 * key reaches listener.onCancel. With no listener set, each of these does nothing.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;

/**
 * Asks the user to confirm a search model (its name and country); the confirmed model or a cancel is reported
 * to the listener.
 */
public class LocationDialog extends DialogFragment {

    public static final String TAG = LocationDialog.class.getSimpleName();

    public interface LocationDialogListener {
        void onCancel();

        void onModelSelected(GenericSearchModel model);
    }

    private LocationDialogListener listener;

    public void setListener(LocationDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Use this overload instead of the plain show: onCreateDialog reads the model from the
     * "search_model" argument and dereferences it at once.
     */
    public void show(FragmentManager manager, GenericSearchModel model) {
        Bundle args = new Bundle();
        args.putParcelable("search_model", model);
        setArguments(args);
        show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final GenericSearchModel model = getArguments().getParcelable("search_model");
        return new AlertDialog.Builder(getActivity())
                .setTitle(model.getSearchModelName())
                .setMessage(model.getSearchModelCountry())
                .setPositiveButton(getString(R.string.dialog_ok_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onModelSelected(model);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
