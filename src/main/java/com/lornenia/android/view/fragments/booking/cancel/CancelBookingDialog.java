/*
 * Builds a confirmation AlertDialog and, when the user confirms, runs a BookingCancelTask through
 * the application's request executor. The dialog message gains a penalty sentence when a penalty
 * is given. The arguments bundle built by newInstance is read for the penalty and is also handed
 * whole to the task. Results go back to the dialog's target fragment as a success, an API error or
 * a no-network callback, each only while that fragment is still added.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.request.BookingCancelTask;
import com.lornenia.android.tasks.network.ResultCallback;

/**
 * Asks the user to confirm the cancellation, then cancels the booking and reports the result
 * to the target {@link CancelBookingFragment}.
 */
public class CancelBookingDialog extends DialogFragment {

    /**
     * Packs all six values into the arguments under fixed keys; the same bundle later becomes the
     * task's arguments, so these keys are what the task receives.
     */
    public static CancelBookingDialog newInstance(String bookingHash, String bookerLastName, String bookingId,
                                                  String reason, String feedback, String penalty) {
        Bundle args = new Bundle();
        args.putString("booking_hash", bookingHash);
        args.putString("booking_last_name", bookerLastName);
        args.putString("booking_id", bookingId);
        args.putString("cancel_booking_reason", reason);
        args.putString("booking_cancel_description", feedback);
        args.putString("booking_penalty", penalty);
        CancelBookingDialog dialog = new CancelBookingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String penalty = getArguments().getString("booking_penalty");
        String message = getString(R.string.booking_cancel_dialog_message);
        // Only a null penalty drops the extra sentence; an empty string still appends a space and
        // the formatted penalty text.
        if (penalty != null) {
            message += " " + getString(R.string.booking_cancel_dialog_penalty_message, penalty);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.booking_cancel_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.action_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The target fragment must be a CancelBookingFragment or null, since any
                        // other type fails this cast; it is captured here and passed to the
                        // callbacks.
                        cancelBooking((CancelBookingFragment) getTargetFragment());
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel_btn), null)
                .create();
    }

    /**
     * The request runs asynchronously and the dialog is dismissed on the button click, so each
     * callback reports only to the captured target.
     */
    private void cancelBooking(final CancelBookingFragment target) {
        BookingCancelTask task = new BookingCancelTask();
        task.setArguments(getArguments());
        LorneniaApplication.getInstance().getRequestExecutor().execute(task, new ResultCallback<Booking>() {
            @Override
            public void onSuccess(Booking booking) {
                // The target may never have been set, or may have been detached while the request
                // ran; in both cases the result is dropped.
                if (target != null && target.isAdded()) {
                    target.onCancelSuccess(booking);
                }
            }

            @Override
            public void onError(ApiException error) {
                if (target != null && target.isAdded()) {
                    target.onCancelError(error);
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                if (target != null && target.isAdded()) {
                    target.showNetworkError();
                }
            }
        });
    }
}
