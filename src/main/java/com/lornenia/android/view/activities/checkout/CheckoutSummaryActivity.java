/*
 * Drives a multi-step booking checkout screen of cards for booking details, guest details, payment
 * and the price total with an optional voucher, each with a step indicator. Its data comes from a
 * checkout session held by the application's session manager: start() opens the session,
 * onSaveInstanceState and restoreSession carry it across recreation, and finish() ends it.
 * onCreate injects the presenter from that session, then binds the cards in order so that later
 * cards and the next button can read the step states set by earlier ones. Tapping a card adds a
 * detail fragment over the summary, and closing it with back rebinds the affected cards through
 * updateStepsFor. Submitting shows a progress dialog and hands off to the presenter, which reports
 * back through showError, initHockeyApp or onRequestCompleted.
 */
package com.lornenia.android.view.activities.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiError;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.CheckoutTaxes;
import com.lornenia.android.data.model.pojos.order.HotelFees;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.order.PriceComponents;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.base.Refreshable;
import com.lornenia.android.view.activities.checkout.injection.CheckoutModule;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.components.dialogs.CheckoutFeesDialog;
import com.lornenia.android.view.components.dialogs.ProgressDialogFragment;
import com.lornenia.android.view.components.indicator.StepIndicator;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsFragment;
import com.lornenia.android.view.fragments.bookingdetails2.GuestDetailsFragment;
import com.lornenia.android.view.fragments.payment.PaymentFragment;
import com.lornenia.android.view.fragments.success.SuccessFragment;
import com.lornenia.android.view.fragments.booking.voucher.VoucherFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class CheckoutSummaryActivity extends BaseActivity implements CheckoutSummaryView {

    @Override
    protected void injectDependencies() {
    }

    /**
     * Filled by the injectMembers call in restoreSession, not by injectDependencies. It stays null
     * when no session exists, which is why onCreate and onDestroy test it before use.
     */
    CheckoutSummaryPresenter presenter;

    /* Loading view */
    private ProgressDialogFragment progressDialog;

    /* Content view */
    private ScrollView scrollView;
    /**
     * Overlay that hosts whichever detail fragment is open. onBackPressed treats it as open only
     * while it is VISIBLE, so every show method must set it visible after adding a fragment.
     */
    private FrameLayout fragmentsContainer;

    private StepIndicator stepOne;
    private LinearLayout bookingDetailsCard;
    private TextView hotelCardTitle;
    private RatingBar hotelRatingBar;
    private TextView hotelCheckin;
    private TextView hotelCheckout;
    private TextView hotelDetails;

    private StepIndicator stepTwo;
    private LinearLayout guestCard;
    private TextView guestCardTitle;
    private TextView guestCardDetails;

    private StepIndicator stepThree;
    private RelativeLayout paymentCard;
    private TextView paymentCardTitle;
    private TextView paymentCardDetails;
    private TextView paymentFailedTitle;

    private LinearLayout totalCard;
    private TextView totalCardFinalValue;
    private LinearLayout voucherDataContainer;
    private Button voucherButton;
    private TextView voucherDiscountValue;
    private LinearLayout taxesFeesContainer;
    private LinearLayout hotelFeesContainer;
    private TextView taxesFeesValue;
    private TextView hotelFeesValue;

    private Button nextStepButton;

    /**
     * The session must be started before the activity launches, because restoreSession, called
     * from onCreate, finishes the activity at once when no session is active.
     */
    public static void start(Context context, OrderSummary order, CheckoutHotelRoomRate checkoutHotelRoomRate) {
        LorneniaApplication.getCheckoutSessionManager().startSession(order, checkoutHotelRoomRate);
        context.startActivity(new Intent(context, CheckoutSummaryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkout_summary;
    }

    @Override
    protected void findViews() {
        super.findViews();
        scrollView = (ScrollView) findViewById(R.id.checkout_summary_scroll);
        fragmentsContainer = (FrameLayout) findViewById(R.id.fragments_container);

        stepOne = (StepIndicator) findViewById(R.id.indicator_step_one);
        bookingDetailsCard = (LinearLayout) findViewById(R.id.booking_details_card);
        hotelCardTitle = (TextView) findViewById(R.id.hotel_card_title);
        hotelRatingBar = (RatingBar) findViewById(R.id.hotel_card_rating_bar);
        hotelCheckin = (TextView) findViewById(R.id.hotel_card_checkin);
        hotelCheckout = (TextView) findViewById(R.id.hotel_card_checkout);
        hotelDetails = (TextView) findViewById(R.id.hotel_card_details);

        stepTwo = (StepIndicator) findViewById(R.id.indicator_step_two);
        guestCard = (LinearLayout) findViewById(R.id.guest_card);
        guestCardTitle = (TextView) findViewById(R.id.guest_card_title);
        guestCardDetails = (TextView) findViewById(R.id.guest_card_details);

        stepThree = (StepIndicator) findViewById(R.id.indicator_step_three);
        paymentCard = (RelativeLayout) findViewById(R.id.payment_card);
        paymentCardTitle = (TextView) findViewById(R.id.payment_card_title);
        paymentCardDetails = (TextView) findViewById(R.id.payment_card_details);
        paymentFailedTitle = (TextView) findViewById(R.id.payment_failed_title);

        totalCard = (LinearLayout) findViewById(R.id.total_card);
        totalCardFinalValue = (TextView) findViewById(R.id.total_card_final_value);
        voucherDataContainer = (LinearLayout) findViewById(R.id.voucher_data_container);
        voucherButton = (Button) findViewById(R.id.voucher_btn);
        voucherDiscountValue = (TextView) findViewById(R.id.voucher_discount_value);
        taxesFeesContainer = (LinearLayout) findViewById(R.id.taxes_fees_container);
        hotelFeesContainer = (LinearLayout) findViewById(R.id.hotel_fees_container);
        taxesFeesValue = (TextView) findViewById(R.id.taxes_fees_value);
        hotelFeesValue = (TextView) findViewById(R.id.hotel_fees_value);

        nextStepButton = (Button) findViewById(R.id.next_step_btn);
    }

    @Override
    protected void onLanguageChanged() {
    }

    @Override
    protected void onCurrencyChanged() {
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.CHECKOUT;
    }

    /**
     * restoreSession runs before super.onCreate so that the presenter is injected first. If no
     * session was found, finish() has already been called and presenter is null, so the whole
     * binding block is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        restoreSession(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
            initToolbar();
            // The order matters: bindPaymentCard, bindTotalCard, bindNextButton and
            // updateCardBackgrounds all read the states of stepTwo and stepThree, which are set by
            // the earlier bind calls.
            bindBookingCard();
            bindGuestCard();
            bindPaymentCard();
            bindTotalCard();
            bindNextButton();
            updateCardBackgrounds();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the session's CheckoutData under "key_checkout_session", which is the key
        // restoreSession looks for when the activity is recreated.
        saveSession(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached again on every resume, not only in onCreate. The screen view is
        // tracked with the current time as its timestamp.
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            trackScreen(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
    }


    /**
     * Handles three cases. From the success screen it goes home and clears the activities above
     * it. With a detail fragment open it closes only that fragment and rebinds the cards.
     * Otherwise it tracks the view and leaves checkout.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (fragment instanceof SuccessFragment) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            // Because finish() is overridden, this also ends the checkout session.
            finish();
        } else {
            if (fragmentsContainer.getVisibility() == View.VISIBLE && fragment != null) {
                // The tag set when the fragment was added picks which cards to rebind. For
                // example, closing "CheckoutPaymentDetailFragment" rebinds the payment and total
                // cards but not the guest card.
                updateStepsFor(fragment.getTag());
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                fragmentsContainer.setVisibility(View.GONE);
            } else {
                presenter.trackScreenView();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every path that finishes the activity ends the session, including restoreSession when no
        // session exists.
        LorneniaApplication.getCheckoutSessionManager().endSession();
        super.finish();
    }

    /**
     * Builds the message for a failed request. Payment failures and guest-field errors are mapped
     * to their own strings and update the presenter's error state. Anything else keeps the base
     * class message, or falls back to the generic error when that is null.
     */
    @Override
    public String getErrorMessage(ApiException exception) {
        String errorMsg = super.getErrorMessage(exception);
        if (exception.getApiError() != null) {
            // The top-level message is matched on substrings such as "CVC Declined", so a message
            // that only contains one of them also counts as a payment failure.
            if (exception.getApiError().getMessage() != null
                    && (exception.getApiError().getMessage().contains("CVC Declined")
                    || exception.getApiError().getMessage().contains("Invalid card number") || exception.getApiError().getMessage().contains("Refused"))) {
                presenter.trackPaymentType(exception.getApiError().getMessage());
                presenter.clearError(exception);
                errorMsg = getString(R.string.checkout_payment_failed);
            }
            try {
                ApiError apiError = exception.getApiError();
                try {
                    // Every detail is checked in turn and each match overwrites errorMsg, so the
                    // last matching detail wins. For example, locations "payment.card" then
                    // "guest_info.email" end with the guest details message and a scroll to the
                    // guest card.
                    for (ApiError.ErrorDetail errorDetail : apiError.getErrors()) {
                        if (errorDetail.getLocation().contains("payment")) {
                            presenter.trackPaymentType(exception.getApiError().getMessage());
                            presenter.clearError(exception);
                            errorMsg = getString(R.string.checkout_payment_failed);
                        } else if (errorDetail.getLocation().contains("email") || errorDetail.getLocation().contains("email_address")
                                || errorDetail.getLocation().contains("first_name") || errorDetail.getLocation().contains("last_name")
                                || errorDetail.getLocation().contains("phone_number") || errorDetail.getLocation().contains("country_phone_code")
                                || errorDetail.getLocation().contains("street") || errorDetail.getLocation().contains("postal_code")
                                || errorDetail.getLocation().contains("country_code") || errorDetail.getLocation().contains("state")
                                || errorDetail.getLocation().contains("booking_options") || errorDetail.getLocation().contains("guest_info")) {
                            // Unlike payment errors, which call clearError, guest-field errors are
                            // kept on the presenter with setError so the guest step can show them.
                            presenter.setError(exception);
                            errorMsg = getString(R.string.checkout_guest_details_error);
                            scrollToPosition(guestCard.getLeft(), guestCard.getBottom());
                        }
                    }
                } catch (NullPointerException npe) {
                    // no error details to inspect, keep the message built so far
                }
            } catch (ClassCastException cce) {
                // unexpected error format, keep the message built so far
            }
        }
        // A null errorMsg can only come from the base class, because every string set here comes
        // from getString.
        return (errorMsg != null) ? errorMsg : getResources().getString(R.string.error_generic);
    }

    @Override
    public void showError(ApiException error) {
        hideProgressDialog();
        trackBookingFailure();

        String message = getErrorMessage(error);
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();

        if (coordinatorLayout != null) {
            Snackbar snackbar = SnackbarUtils.makeWithActionListener(coordinatorLayout, message,
                    getString(R.string.snackbar_retry_option),
                    new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            submit();
                        }
                    });
            snackbar.show();
        }

        // The guest tag is the first case of the switch, so this refreshes all three later cards,
        // the toolbar, the next button and the backgrounds.
        updateStepsFor("CheckoutGuestDetailsFragment");
    }

    /**
     * The page tracked depends on the payment option: "pay_at_hotel" is tracked as the post-pay
     * failure, any other non-null type as the pre-pay failure, and a null type tracks nothing.
     */
    private void trackBookingFailure() {
        if (presenter.getPaymentOptionType() != null) {
            if (presenter.getPaymentOptionType().equals("pay_at_hotel")) {
                trackScreen(PageName.BOOKING_FAILED_POST_PAY.getPath(), System.currentTimeMillis());
            } else {
                trackScreen(PageName.BOOKING_FAILED_PRE_PAY.getPath(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows a no-network snackbar whose retry action calls submit(); nothing is shown when no
     * CoordinatorLayout is available.
     */
    @Override
    public void initHockeyApp() {
        hideProgressDialog();
        final CoordinatorLayout coordinatorLayout = getCoordinatorLayout();

        if (coordinatorLayout != null) {
            Snackbar snackbar = SnackbarUtils.makeWithActionListener(coordinatorLayout, getString(R.string.error_no_network_connection),
                    getString(R.string.snackbar_retry_option), new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View view) {
                            submit();
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * The success fragment is tagged "CheckoutSuccessFragment". onBackPressed checks for it by
     * type and sends the user home instead of returning to the summary.
     */
    @Override
    public void onRequestCompleted() {
        SuccessFragment successFragment = new SuccessFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, successFragment, "CheckoutSuccessFragment");
        transaction.commit();

        // Running the pending transactions makes the fragment attach now, before the container is
        // made visible.
        getSupportFragmentManager().executePendingTransactions();
        hideProgressDialog();
        fragmentsContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Prefers the CheckoutData saved in the bundle and rebuilds the session from it. Otherwise it
     * reuses the session manager's active session, and with neither it finishes the activity.
     */
    private void restoreSession(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("key_checkout_session")) {
            // restore the activity previous state using the stored CheckoutData
            CheckoutData checkoutData = savedInstanceState.getParcelable("key_checkout_session");

            // The session's checkout subcomponent, built with a new CheckoutModule, injects this
            // activity's members, including presenter.
            LorneniaApplication
                    .getCheckoutSessionManager()
                    .restoreSession(checkoutData)
                    .checkoutSubcomponent(new CheckoutModule())
                    .injectMembers(this);
        } else {
            // restore the activity using any existing active session
            if (LorneniaApplication.getCheckoutSessionManager().getSession() != null) {
                LorneniaApplication
                        .getCheckoutSessionManager()
                        .getSession()
                        .checkoutSubcomponent(new CheckoutModule())
                        .injectMembers(this);
            } else {
                finish();
            }
        }
    }

    /**
     * Saves nothing when no session is active, so the next restoreSession falls back to the
     * session manager's own state.
     */
    private static void saveSession(Bundle outState) {
        if (LorneniaApplication.getCheckoutSessionManager().getSession() != null) {
            CheckoutData checkoutData = LorneniaApplication
                    .getCheckoutSessionManager()
                    .getSession()
                    .checkoutData();
            outState.putParcelable("key_checkout_session", checkoutData);
        }
    }

    /**
     * Called again from updateStepsFor, so it reuses an existing toolbar instead of building a new
     * one.
     */
    private void initToolbar() {
        if (toolbar == null) {
            toolbar = new ToolbarBuilder()
                    .setActivity(this)
                    .build();
        }

        toolbar.getToolbar().setFocusableInTouchMode(false);
        toolbar.getToolbar().setFocusable(false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.blueOne));
        toolbar.setTextColors(ContextCompat.getColor(this, R.color.windowBackground), 0, 0);
        toolbar.setTitles(getString(R.string.checkout_your_booking_title), null, null);
        // The menu is cleared before it is inflated so that repeated calls do not add the main
        // menu items twice.
        toolbar.getToolbar().getMenu().clear();
        toolbar.inflateMenu(R.menu.main, null);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        // Returning true after calling onBackPressed makes the toolbar arrow follow the same
        // close-fragment-or-leave logic as the device back button.
        toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View view) {
                onBackPressed();
                return true;
            }
        });
    }

    private void bindBookingCard() {
        // The booking step is always shown as done, because its data comes from the order the
        // session was started with.
        stepOne.setState(StepIndicator.State.GREEN);

        hotelCardTitle.setText(presenter.getHotelName());
        hotelCheckin.setText(presenter.getCheckinDate());
        hotelCheckout.setText(presenter.getCheckoutDate());

        // The pair from getStars gives the star count as first and the score as second. For
        // example, (4, 3.5f) shows four stars with three and a half filled, since the step size
        // allows half stars.
        int stars = presenter.getStars().first;
        float score = presenter.getStars().second;
        hotelRatingBar.setMax(stars);
        hotelRatingBar.setNumStars(stars);
        hotelRatingBar.setStepSize(0.5f);
        hotelRatingBar.setRating(score);

        int rooms = presenter.getRoomCount();
        String roomsMsg = "";
        // Any count that is not above one, zero included, uses the singular string.
        if (rooms > 1) {
            roomsMsg += getString(R.string.checkout_card_hotel_details_multi_rooms_template, rooms);
        } else {
            roomsMsg += getString(R.string.checkout_card_hotel_details_single_room);
        }

        int nights = presenter.getNightCount();
        String nightsMsg = "";
        if (nights > 1) {
            nightsMsg += getString(R.string.checkout_card_hotel_details_multi_nights_template, nights);

        } else {
            nightsMsg += getString(R.string.checkout_card_hotel_details_single_night);
        }

        // For example, 2 rooms and 3 nights produce the multi-room template with 2, a space, then
        // the multi-night template with 3.
        hotelDetails.setText(roomsMsg + " " + nightsMsg);

        bookingDetailsCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showBookingDetails();
            }
        });
    }

    /**
     * hasBooker is checked first, so it gives RED even when payment is required. Payment being
     * required gives GREEN, and anything else gives YELLOW. bindNextButton and
     * updateCardBackgrounds treat only GREEN as done.
     */
    private void bindGuestCard() {
        // update steps state
        if (presenter.hasBooker()) {
            stepTwo.setState(StepIndicator.State.RED);
        } else if (presenter.isPaymentRequired()) {
            stepTwo.setState(StepIndicator.State.GREEN);
        } else {
            stepTwo.setState(StepIndicator.State.YELLOW);
        }

        // The name and email are only written when payment is required; otherwise the card keeps
        // its current text.
        if (presenter.isPaymentRequired()) {
            guestCardTitle.setText(presenter.getFullName());
            guestCardDetails.setText(presenter.getEmail());
        }

        guestCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showGuestDetails();
            }
        });
    }

    /**
     * The branches are checked in order: a payment option gives RED and the failed title, a guest
     * user gives GREEN, a required payment gives YELLOW, and otherwise the step is DISABLED. Only
     * the first branch hides the normal title and details.
     */
    private void bindPaymentCard() {
        if (presenter.hasPaymentOption()) {
            stepThree.setState(StepIndicator.State.RED);
            paymentFailedTitle.setVisibility(View.VISIBLE);
            paymentCardTitle.setVisibility(View.GONE);
            paymentCardDetails.setVisibility(View.GONE);
        } else if (presenter.isGuestUser()) {
            stepThree.setState(StepIndicator.State.GREEN);
            paymentFailedTitle.setVisibility(View.GONE);
            paymentCardTitle.setVisibility(View.VISIBLE);
            paymentCardDetails.setVisibility(View.VISIBLE);
        } else if (presenter.isPaymentRequired()) {
            stepThree.setState(StepIndicator.State.YELLOW);
            paymentFailedTitle.setVisibility(View.GONE);
            paymentCardTitle.setVisibility(View.VISIBLE);
            paymentCardDetails.setVisibility(View.VISIBLE);
        } else {
            stepThree.setState(StepIndicator.State.DISABLED);
            paymentFailedTitle.setVisibility(View.GONE);
            paymentCardTitle.setVisibility(View.VISIBLE);
            paymentCardDetails.setVisibility(View.VISIBLE);
        }

        // This text is chosen separately from the step state above. Pre-paid guests see the card
        // title with the payment reference, other guests see the option label, and non-guests see
        // the ready text.
        if (presenter.isGuestUser()) {
            if (presenter.isPrePaid()) {
                paymentCardTitle.setText(getString(R.string.checkout_payment_type_credit_card_title));
                paymentCardDetails.setText(presenter.getPaymentReference());
            } else {
                paymentCardTitle.setText(presenter.getPaymentOptionLabel());
                String paymentOptionInfo = presenter.getPaymentOptionDescription();
                // A null or empty description hides the details line, which overrides the
                // visibility set by the step branches above.
                if (paymentOptionInfo != null && !paymentOptionInfo.isEmpty()) {
                    paymentCardDetails.setVisibility(View.VISIBLE);
                    paymentCardDetails.setText(paymentOptionInfo);
                } else {
                    paymentCardDetails.setVisibility(View.GONE);
                }

            }
        } else {
            paymentCardTitle.setText(R.string.checkout_card_payment_title_ready);
            paymentCardDetails.setText(getString(R.string.checkout_card_payment_title_ready_subtitle));
        }

        paymentCard.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showPaymentDetails();
            }
        });

        // With the guest step done and payment not done, payment is the next step, so the view
        // scrolls to bring its card into view.
        if (stepThree.getState() != StepIndicator.State.GREEN
                && stepTwo.getState() == StepIndicator.State.GREEN) {
            scrollToPosition(paymentCard.getLeft(), paymentCard.getBottom());
        }
    }

    /**
     * Needs an active session, because it reads the session's order summary directly without a
     * null check.
     */
    private void bindTotalCard() {
        // The number of decimal places of the app's current currency is used below to format both
        // the voucher discount and the total.
        final int decimals = LorneniaApplication.getAppComponent().getRepository().getCurrency().getDecimalPlaces();
        final CheckoutData session = LorneniaApplication.getCheckoutSessionManager().getSession().checkoutData();


        final List<PriceComponents> taxesFees = session.getOrderSummary().getPriceDetails().getPriceComponents();
        final HotelFees hotelFees = session.getOrderSummary().getPriceDetails().getHotelFees();

        // One dialog serves both fee rows: each click sets setShowHotelFees to choose the section
        // and then shows the dialog under the same tag.
        final CheckoutFeesDialog dialog = CheckoutFeesDialog.newInstance(new CheckoutTaxes(taxesFees, hotelFees),
                session.getOrderSummary().getBookingDetails().getCurrency());

        // Taxes and fees. If there are no taxes and fees we don't show the container
        if (!taxesFees.isEmpty()){
            String totalTaxes = session.getOrderSummary().getPriceDetails().getTotalTaxesAmount();
            String currency = session.getOrderSummary().getBookingDetails().getCurrency();
            // The row needs both a non-empty list of price components and a non-empty total. This
            // method only turns the row visible and never hides it.
            if (!totalTaxes.isEmpty()) {
                taxesFeesContainer.setVisibility(View.VISIBLE);
                taxesFeesValue.setText(totalTaxes + " " + currency);
                taxesFeesContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.setShowHotelFees(false);
                        dialog.show(getSupportFragmentManager(), "DIALOG_CHECKOUT_FEES");
                    }
                });
            }
        }

        // Hotel fees
        if (hotelFees != null) {
            // The amount is shown with the currency reported by the hotel fees themselves, not the
            // booking currency used for the taxes row.
            hotelFeesValue.setText(hotelFees.getTotal() + " " + hotelFees.getCurrency());
            hotelFeesContainer.setVisibility(View.VISIBLE);
            hotelFeesContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setShowHotelFees(true);
                    dialog.show(getSupportFragmentManager(), "DIALOG_CHECKOUT_FEES");
                }
            });
        }


        // The voucher row is shown only when the presenter's supplier check is false; otherwise it
        // is hidden.
        if (!presenter.isSupplierExpedia()) {
            // show voucher data
            voucherDataContainer.setVisibility(View.VISIBLE);

            // The discount is applied before it is formatted, and only when the presenter reports
            // a voucher discount.
            if (presenter.hasVoucherDiscount()) {
                presenter.applyDiscount(presenter.getDiscount());
            }
            // discount formatted with the currency's decimal places
            String discount = presenter.formatDiscount(decimals);

            // The discount value is only shown once the booking is complete and a voucher discount
            // exists; otherwise the button offers to add a voucher and the value is hidden.
            if (presenter.isBookingComplete() && presenter.hasVoucherDiscount()) {
                // voucher applied
                voucherButton.setText(R.string.checkout_card_total_voucher_discount);
                voucherDiscountValue.setVisibility(View.VISIBLE);
                voucherDiscountValue.setText(discount);
            } else {
                // voucher not set or not yet applied
                voucherButton.setText(R.string.checkout_card_total_add_voucher);
                voucherDiscountValue.setVisibility(View.GONE);
            }

            voucherButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showVoucher();
                }
            });
        } else {
            // hide voucher data
            voucherDataContainer.setVisibility(View.GONE);

        }

        totalCardFinalValue.setVisibility(View.VISIBLE);
        // total price formatted with the currency's decimal places
        totalCardFinalValue.setText(presenter.formatTotalPrice(decimals));

        // With both the guest and payment steps done, the total is the next step, so it is
        // scrolled into view. This is the complement of the scroll check in bindPaymentCard.
        if (stepThree.getState() == StepIndicator.State.GREEN
                && stepTwo.getState() == StepIndicator.State.GREEN) {
            scrollToPosition(totalCard.getLeft(), totalCard.getBottom());
        }
    }

    /**
     * The button always points at the first step that is not done: guest details while stepTwo is
     * not GREEN, then payment while stepThree is not GREEN, and otherwise it confirms the booking
     * with submit().
     */
    private void bindNextButton() {
        // make the necessary changes on the Next button
        if (!stepTwo.getState().equals(StepIndicator.State.GREEN)) {
            nextStepButton.setText(getString(R.string.checkout_card_guest_title).toUpperCase());

            nextStepButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View view) {
                    showGuestDetails();
                }
            });
        } else {
            if (!stepThree.getState().equals(StepIndicator.State.GREEN)) {
                nextStepButton.setText(getString(R.string.checkout_card_payment_title).toUpperCase());
                nextStepButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        showPaymentDetails();
                    }
                });
            } else {
                nextStepButton.setText(getString(R.string.checkout_booking_confirm_title).toUpperCase());
                nextStepButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        submit();
                    }
                });
            }
        }
    }

    /**
     * Uses the same step tests as bindNextButton to give the current step's card the high-card
     * background and the other cards the low one. The first three cards style their parent view,
     * while the total card styles itself.
     */
    private void updateCardBackgrounds() {
        // make the necessary changes on the card backgrounds
        if (!stepTwo.getState().equals(StepIndicator.State.GREEN)) {
            ((View) bookingDetailsCard.getParent())
                    .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
            ((View) guestCard.getParent())
                    .setBackgroundResource(R.drawable.checkout_highcard_nomarg);
            ((View) paymentCard.getParent())
                    .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
            totalCard.setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
        } else {
            if (!stepThree.getState().equals(StepIndicator.State.GREEN)) {
                ((View) bookingDetailsCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
                ((View) guestCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
                ((View) paymentCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_highcard_nomarg);
                totalCard.setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
            } else {
                ((View) bookingDetailsCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
                ((View) guestCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
                ((View) paymentCard.getParent())
                        .setBackgroundResource(R.drawable.checkout_lowcard_nomarg);
                totalCard.setBackgroundResource(R.drawable.checkout_highcard_nomarg);
            }
        }
    }

    /**
     * The tags must match the ones used in the show methods and onBackPressed. Tags with no case,
     * such as the booking details or success tags, rebind no cards but still refresh the toolbar,
     * the next button and the backgrounds.
     */
    private void updateStepsFor(String tag) {
        // cases fall through: each step also refreshes the steps after it
        switch (tag) {
            case "CheckoutGuestDetailsFragment":
                bindGuestCard();
            case "CheckoutPaymentDetailFragment":
                bindPaymentCard();
            case "CheckoutVoucherFragment":
                bindTotalCard();
            default:
                break;
        }
        initToolbar();
        bindNextButton();
        updateCardBackgrounds();
    }

    /**
     * The fragment is added rather than replacing anything, and its tag is what onBackPressed
     * later passes to updateStepsFor. Executing the pending transactions attaches it before the
     * container is shown.
     */
    private void showBookingDetails() {
        BookingDetailsFragment fragment = new BookingDetailsFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fragment, "CheckoutBookingDetailsFragment");
        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
        fragmentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tagged "CheckoutGuestDetailsFragment", so closing it rebinds the guest, payment and total
     * cards.
     */
    private void showGuestDetails() {
        GuestDetailsFragment fragment = new GuestDetailsFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fragment, "CheckoutGuestDetailsFragment");
        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
        fragmentsContainer.setVisibility(View.VISIBLE);
    }

    private void showPaymentDetails() {
        // The second argument is true whenever the number of payment methods is not exactly one,
        // for example with zero or two methods.
        PaymentFragment fragment = PaymentFragment.newInstance(presenter.getPaymentOption(), presenter.getPaymentMethods(this).size() != 1);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fragment, "CheckoutPaymentDetailFragment");
        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
        fragmentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tagged "CheckoutVoucherFragment", so closing it rebinds only the total card.
     */
    private void showVoucher() {
        VoucherFragment fragment = new VoucherFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fragment, "CheckoutVoucherFragment");
        transaction.commit();

        getSupportFragmentManager().executePendingTransactions();
        fragmentsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The progress dialog is shown before the presenter's submitBooking and proceedToCheckout
     * calls, which run in that order. Failure callbacks such as showError hide the dialog again.
     */
    private void submit() {
        showProgressDialog();
        presenter.submitBooking();
        presenter.proceedToCheckout();
    }

    private void showProgressDialog() {
        // A new dialog is created only when none exists or the last one is no longer showing, so
        // repeated submits do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialogFragment();
            // Triggering a refresh from the dialog releases the presenter.
            progressDialog.setRefreshable(new Refreshable() {
                @Override
                public void refresh() {
                    presenter.release();
                }
            });

            Bundle args = new Bundle();
            args.putString("dialog_message",
                    getResources().getString(R.string.checkout_creating));
            // The dialog receives its message and a non-cancellable flag through its arguments.
            args.putBoolean("dialog_cancellable", false);
            progressDialog.setArguments(args);
            progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The coordinates are captured when the method is called. The smooth scroll itself is posted
     * to the scroll view's queue and runs later on the UI thread.
     */
    private void scrollToPosition(final int x, final int y) {

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(x, y);
            }
        });

    }

}
