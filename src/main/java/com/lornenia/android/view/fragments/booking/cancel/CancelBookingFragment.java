/*
 * Shows a booking's cancellation details and collects a reason and free-text feedback before
 * confirmation. A BookingCancelComponent injects the presenter, which receives this fragment as
 * its view. The presenter restores the Booking from saved state or from the "booking_item"
 * argument that newInstance stores. onActivityCreated sets up the toolbar confirm button and fills
 * each field from the presenter's getters, hiding rows whose value comes back empty. Confirming
 * opens a CancelBookingDialog targeted at this fragment, and onCancelSuccess, onCancelError and
 * showNetworkError report outcomes in a snackbar when a CoordinatorLayout exists.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingCancelRequest;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.components.spinner.CustomSpinner;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.bookingcancel.di.BookingCancelModule;
import com.lornenia.android.view.fragments.bookingcancel.di.DaggerBookingCancelComponent;
import com.lornenia.android.view.fragments.form.FormFragment2;
import com.lornenia.android.view.listeners.DebouncedClickListener;

/**
 * Contains the form for booking cancellation.
 */

public class CancelBookingFragment extends FormFragment2 implements CancelBookingView {

    /**
     * Package-private, not private, so CancelBookingFragment_MembersInjector in the same package
     * can assign it directly.
     */
    CancelBookingPresenter presenter;
    private TextView totalPriceText;
    private TextView penaltyText;
    private TextView refundText;
    private TextView policiesText;
    private CustomSpinner reasonSpinner;
    private EditText feedbackEditText;
    private TextView bookingNumberText;

    @Override
    protected void injectDependencies() {
        // Builds a fresh component from the application-wide component and a new
        // BookingCancelModule, then injects this fragment. The presenter must be in place by
        // onCreate, which calls attachView on it.
        DaggerBookingCancelComponent.builder()
                .appModule(LorneniaApplication.getAppComponent())
                .bookingCancelModule(new BookingCancelModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_booking;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        bookingNumberText = (TextView) view.findViewById(R.id.booking_details_number_value);
        totalPriceText = (TextView) view.findViewById(R.id.booking_total_price_value);
        penaltyText = (TextView) view.findViewById(R.id.booking_total_penalty_value);
        refundText = (TextView) view.findViewById(R.id.booking_total_refund_value);
        policiesText = (TextView) view.findViewById(R.id.booking_cancellation_policies_value);
        reasonSpinner = (CustomSpinner) view.findViewById(R.id.booking_cancel_reason_value);
        feedbackEditText = (EditText) view.findViewById(R.id.booking_cancel_feedback_value);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.BOOKING_CANCELLATION;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        presenter.attachView(this);

        // A saved bundle wins over the arguments: both carry the booking under "booking_item", and
        // the saved one holds what saveState last wrote. After recreation the fragment therefore
        // shows the presenter's booking rather than the original argument. With neither bundle,
        // most getters return empty strings.
        if (bundle != null) {
            presenter.restoreState(bundle);
        } else if (getArguments() != null) {
            presenter.restoreState(getArguments());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the booking under "booking_item" so onCreate can restore it after the fragment is
        // recreated.
        presenter.saveState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupCancelButton();
        setupBookingNumber();
        setupTotalPrice();
        setupPenalty();
        setupRefund();
        setupPolicies();
        setupReasonSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();

        // attachView runs again on every resume, and a page view is recorded with the current time
        // in milliseconds.
        presenter.attachView(this);

        if (getTrackingScreen() != null) {
            trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }

    /**
     * Stores the booking under the same key the presenter reads in restoreState; this is how the
     * fragment gets a booking on first creation.
     */
    public static CancelBookingFragment newInstance(Booking booking) {
        final Bundle args = new Bundle();
        args.putParcelable("booking_item", booking);

        CancelBookingFragment fragment = new CancelBookingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupCancelButton() {
        // Does nothing when detached; otherwise the host must be a BaseActivity, since the toolbar
        // is reached through a cast.
        if (getActivity() != null) {
            // Inflated without a parent; only the button inside is kept, and it later becomes the
            // menu item's action view.
            final Button actionButton = (Button) LayoutInflater.from(getActivity())
                    .inflate(R.layout.action_bar_button, null)
                    .findViewById(R.id.action_button);
            actionButton.setText(getString(R.string.action_confirm));
            actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.blueOne));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitCancellation();
                }
            });

            ToolbarController toolbarController = ((BaseActivity) getActivity()).getToolbar();
            toolbarController.setNavigationIcon(ContextCompat
                    .getDrawable(getActivity(), R.drawable.ic_close_24px));
            toolbarController.setBackgroundColor(ContextCompat
                    .getColor(getContext(), R.color.gray_bar));
            // Clearing first leaves no earlier items, and inflating cancel_booking_menu provides
            // the action_cancel_booking item that setActionView looks up below.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.cancel_booking_menu, null);
            toolbarController
                    .setTitles(getString(R.string.booking_cancel_title), null, null);
            toolbarController
                    .setTextColors(ContextCompat.getColor(getContext(), R.color.black54),
                            0, 0);
            toolbarController.setNavigationClickListener(
                    new ToolbarController.ViewFilter() {
                        @Override
                        public boolean test(View view) {
                            getActivity().onBackPressed();
                            return true;
                        }
                    });

            // Puts the confirm button in place of the menu item's view, so tapping it calls
            // submitCancellation.
            MenuItemCompat.setActionView(
                    ((BaseActivity) getActivity()).getToolbar().getToolbar().getMenu()
                            .findItem(R.id.action_cancel_booking), actionButton);
        }
    }

    private void setupBookingNumber() {
        bookingNumberText.setText(presenter.getBookingHash());
    }

    /**
     * An empty string from the presenter means the value could not be built, so the whole row (the
     * TextView's parent) is hidden. setupPenalty, setupRefund and setupPolicies follow the same
     * rule.
     */
    private void setupTotalPrice() {
        String totalPrice = presenter.getTotalPrice();
        if (!totalPrice.isEmpty()) {
            totalPriceText.setText(totalPrice);
        } else {
            ((View) totalPriceText.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Example: a booking without cancellation info makes getPenaltyAmount return "", so the
     * penalty row becomes GONE.
     */
    private void setupPenalty() {
        String penalty = presenter.getPenaltyAmount();
        if (!penalty.isEmpty()) {
            penaltyText.setText(penalty);
        } else {
            ((View) penaltyText.getParent()).setVisibility(View.GONE);
        }
    }

    private void setupRefund() {
        String refund = presenter.getRefundAmount();
        if (!refund.isEmpty()) {
            refundText.setText(refund);
        } else {
            ((View) refundText.getParent()).setVisibility(View.GONE);
        }
    }

    private void setupPolicies() {
        String policies = presenter.getCancellationPolicy();
        if (!policies.isEmpty()) {
            policiesText.setText(Html.fromHtml(policies));
        } else {
            ((View) policiesText.getParent()).setVisibility(View.GONE);
        }
    }

    private void setupReasonSpinner() {
        // Uses the first reason as the initial text, so the reasons array must not be empty; the
        // full list then becomes the dropdown data.
        reasonSpinner.setText(presenter.getCancelReasons().get(0));
        reasonSpinner.initialize();
        reasonSpinner.setSpinnerDataset(presenter.getCancelReasons());
        reasonSpinner.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                hideKeyboard();
                reasonSpinner.showDropDown();
            }
        });
    }

    private void submitCancellation() {
        // The selected position, not the shown text, is turned into the request's reason by
        // BookingCancelRequest.findValidReason.
        String reason = BookingCancelRequest
                .findValidReason(reasonSpinner.getSelectedItemPosition());
        String feedback = feedbackEditText.getText().toString();

        // The penalty text is passed only when hasPenalty sees an amount above zero. An amount of
        // "0.00" or an unparsable one gives false, and the dialog gets null.
        CancelBookingDialog dialog = CancelBookingDialog
                .newInstance(
                        presenter.getBookingHash(),
                        presenter.getBookerName(),
                        presenter.getBookingId(),
                        reason,
                        feedback,
                        presenter.hasPenalty() ?
                                presenter.getPenaltyAmount() : null);
        // Request code 0 with this fragment as target lets the dialog reach back to it.
        dialog.setTargetFragment(this, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "MyBookingCancelDialog");
    }

    /**
     * The snackbar is optional, but going back requires the host to be a MyBookingsActivity, which
     * receives the updated booking before onBackPressed leaves this screen.
     */
    public void onCancelSuccess(Booking booking) {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithAction(
                    coordinatorLayout,
                    getString(R.string.booking_cancel_success),
                    getString(R.string.snackbar_close_option))
                    .show();
        }
        if (getActivity() != null) {
            ((MyBookingsActivity) getActivity()).setBooking(booking);
            getActivity().onBackPressed();
        }
    }

    public void onCancelError(ApiException apiException) {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        // A non-null exception that hasEvent does not claim shows the ApiError message if it is
        // non-empty, else generic_server_error. A null exception, or one hasEvent claims, shows
        // booking_cancel_error. Without a CoordinatorLayout nothing is shown. Example: an ApiError
        // message of "" falls back to generic_server_error.
        if (apiException != null && !hasEvent(apiException) && coordinatorLayout != null) {
            String genericError = getString(R.string.generic_server_error);
            SnackbarUtils.makeWithAction(
                    coordinatorLayout,
                    apiException.getApiError() != null
                            && apiException.getApiError().getMessage() != null
                            && !apiException.getApiError().getMessage().isEmpty()
                            ? apiException.getApiError().getMessage()
                            : genericError,
                    getString(R.string.snackbar_close_option))
                    .show();
        } else if (coordinatorLayout != null) {
            SnackbarUtils.makeWithAction(
                    coordinatorLayout,
                    getString(R.string.booking_cancel_error),
                    getString(R.string.snackbar_close_option))
                    .show();
        }
    }

    /**
     * Retry runs submitCancellation again, which rereads the spinner and feedback and opens a new
     * confirmation dialog.
     */
    public void showNetworkError() {
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(
                    coordinatorLayout,
                    getString(R.string.error_no_network_connection),
                    getString(R.string.snackbar_retry_option),
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            submitCancellation();
                        }
                    })
                    .show();
        }
    }
}
