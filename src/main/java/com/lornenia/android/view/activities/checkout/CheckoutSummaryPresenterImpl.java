/*
 * Drives the checkout summary screen by reading and formatting booking data from the CheckoutData
 * passed in as bookingSelection, sending analytics events, and running booking submission as a
 * chain of asynchronous requests through the RequestExecutor stored in preferences.
 * proceedToCheckout may first update the stored user's name, then createBooking submits the
 * booking. On success, trackBooking reports the sale, and if no user is stored and the response
 * names a booker email, loginUser and then trackUser fetch that account. Each step reports back
 * through getView2(), which is null-checked before every use, and release cancels the four request
 * objects the presenter holds.
 */
package com.lornenia.android.view.activities.checkout;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.BookingSubmitRequest;
import com.lornenia.android.request.LoginRequest;
import com.lornenia.android.request.UserIdTrackingRequest;
import com.lornenia.android.request.UserUpdateRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.booking.BookingRequest;
import com.lornenia.android.data.model.pojos.booking.BookingResponse;
import com.lornenia.android.data.model.pojos.booking.GuestInfo;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.data.model.pojos.users.UserUpdate;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the checkout summary screen; it acts as a bridge between the booking data
 * and the view.
 *
 */
public class CheckoutSummaryPresenterImpl extends BaseHotelBookingPresenter<CheckoutSummaryView>
        implements CheckoutSummaryPresenter {

    /**
     * These three request objects are created once and reused, so each setArguments call
     * overwrites the arguments of the previous run; bookingRequest is instead replaced on every
     * submission.
     */
    private final UserUpdateRequest userUpdateRequest;
    private final LoginRequest loginRequest;
    private final UserIdTrackingRequest trackUserRequest;
    private BookingSubmitRequest bookingRequest;

    public CheckoutSummaryPresenterImpl(PreferencesManager userRepository,
                                        RequestExecutor requestExecutor,
                                        EventTracker bookingTracker,
                                        AnalyticsTracker analyticsTracker,
                                        CheckoutData bookingSelection) {

        // prefillGuestInfo reads repository, so it must stay after the assignments that follow
        // this call.
        super(bookingSelection, userRepository, requestExecutor, bookingTracker, analyticsTracker);
        this.repository = userRepository;
        this.preferences = requestExecutor;
        this.bookingTracker = bookingTracker;
        this.analyticsTracker = analyticsTracker;
        // A BookingSubmitRequest exists from the start so release has something to cancel even
        // before any submission.
        this.bookingRequest = new BookingSubmitRequest();
        this.userUpdateRequest = new UserUpdateRequest();
        this.loginRequest = new LoginRequest();
        this.trackUserRequest = new UserIdTrackingRequest();
        // Copies stored user details into empty booking fields at construction, so getFullName and
        // getEmail can return them without any further call.
        prefillGuestInfo();
    }

    @Override
    public void release() {
        // Calls cancel on each of the four requests, including the latest BookingSubmitRequest
        // created by createBooking.
        if (bookingRequest != null) {
            bookingRequest.cancel();
        }
        if (userUpdateRequest != null) {
            userUpdateRequest.cancel();
        }
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (trackUserRequest != null) {
            trackUserRequest.cancel();
        }
    }

    @Override
    public String getFullName() {
        String name = "";
        // A NullPointerException, including one from a null bookingSelection, leaves the result as
        // the empty string; a null returned by getFullName is passed through as null.
        try {
            name = this.bookingSelection.getFullName();
        } catch (NullPointerException e) {
        }
        return name;
    }

    @Override
    public String getEmail() {
        String email = "";
        try {
            // Same fallback as getFullName: empty only when the call throws NullPointerException,
            // null when getEmail returns null.
            email = this.bookingSelection.getEmail();
        } catch (NullPointerException e) {
        }
        return email;
    }

    @Override
    public PaymentOptionMethod getPaymentOption() {
        // Requires a non-null bookingSelection; the option it returns may be null, which the label
        // and description getters check for.
        return this.bookingSelection.getPaymentOption();
    }

    @Override
    public boolean isPrePaid() {
        // Prepaid here means the selection reports a credit card payment.
        return this.bookingSelection.isCreditCardPayment();
    }

    @Override
    public String getPaymentOptionLabel() {
        // Returns the empty string when the selection, its payment option or the label is null or
        // the label is empty, so the view never receives null.
        return bookingSelection != null && bookingSelection.getPaymentOption() != null && bookingSelection.getPaymentOption().getLabel() != null && !bookingSelection.getPaymentOption().getLabel().isEmpty()
                ? this.bookingSelection.getPaymentOption().getLabel() : "";
    }

    @Override
    public String getPaymentOptionDescription() {
        // Same fallback chain as getPaymentOptionLabel, applied to the description.
        return bookingSelection != null && bookingSelection.getPaymentOption() != null && bookingSelection.getPaymentOption().getDescription() != null && !bookingSelection.getPaymentOption().getDescription().isEmpty()
                ? this.bookingSelection.getPaymentOption().getDescription() : "";
    }

    @Override
    public String formatDiscount(int format) {
        // Formats only when a voucher discount is reported; otherwise, or when any link in the
        // order summary chain or a component key is null, the result is the empty string.
        if (hasVoucherDiscount()) {
            try {
                double amount = 0.0;
                int decimals = 0;
                for (DiscountComponent discount : bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents()) {
                    // Sums every component whose key matches VOUCHER in any letter case and has a
                    // non-empty amount; decimals comes from the last match, e.g. "12.50" has
                    // length 5 and its dot at index 2, so 5 - 2 - 1 = 2 decimals.
                    if (discount.getKey().equalsIgnoreCase("VOUCHER") && discount.getDiscountAmount() != null && !discount.getDiscountAmount().isEmpty()) {
                        amount += UiHelper.parseAmount(discount.getDiscountAmount());
                        decimals = (discount.getDiscountAmount().length() - discount.getDiscountAmount().lastIndexOf(".")) - 1;
                    }
                }
                // The sum is formatted with those decimals, then combined with the booking
                // currency and the hotel supplier in the requested format.
                return UiHelper.formatPriceFull(UiHelper.formatNumber(amount, decimals),
                        format, bookingSelection.getOrderSummary().getBookingDetails().getCurrency(), bookingSelection.getOrderSummary().getHotel().getSupplier());

            } catch (NullPointerException e) {
            }
        }
        return "";
    }

    @Override
    public String formatTotalPrice(int format) {
        String value = "";
        try {
            // Formats the total price string as delivered in the price details; a null anywhere in
            // the order summary chain yields the empty string.
            value = UiHelper.formatPriceFull(bookingSelection.getOrderSummary().getPriceDetails().getTotalPrice(),
                    format, bookingSelection.getOrderSummary().getBookingDetails().getCurrency(), bookingSelection.getOrderSummary().getHotel().getSupplier());
        } catch (NullPointerException e) {
        }
        return value;
    }


    @Override
    public boolean isPaymentRequired() {
        // isPaymentRequired, hasBooker, isGuestUser and hasPaymentOption each forward to a single
        // bookingSelection query and need bookingSelection to be non-null.
        return bookingSelection.isValid();
    }

    @Override
    public boolean hasBooker() {
        // Becomes true once setError has stored a non-null exception through setPrePaymentOption.
        return bookingSelection.getPrePaymentOption() != null;
    }

    @Override
    public boolean isGuestUser() {
        return bookingSelection.isPaymentReady();
    }

    @Override
    public boolean hasPaymentOption() {
        // Becomes true once clearError has stored a non-null exception through
        // setPostPaymentOption.
        return bookingSelection.getPostPaymentOption() != null;
    }

    @Override
    public String getPaymentReference() {
        String value = "";
        try {
            // Empty only when the lookup throws NullPointerException; a null nonce is returned as
            // null.
            value = this.bookingSelection.getPaymentNonce();
        } catch (NullPointerException e) {
        }
        return value ;
    }

    @Override
    public void setError(ApiException errorResponse) {
        // Stores the exception on the selection through setPrePaymentOption; passing null makes
        // hasBooker false again.
        this.bookingSelection.setPrePaymentOption(errorResponse);
    }

    @Override
    public void clearError(ApiException errorResponse) {
        // Stores the exception through setPostPaymentOption, which hasPaymentOption reads; a null
        // argument makes it false.
        this.bookingSelection.setPostPaymentOption(errorResponse);
    }

    @Override
    public void trackScreenView() {
        // Sends the current order summary and room rate as an abandoned-booking event each time a
        // screen view is reported.
        analyticsTracker.trackAbandonedBooking(bookingSelection.getOrderSummary(), bookingSelection.getCheckoutRoomRate());
    }

    @Override
    public void submitBooking() {
        try {
            // The two started events go out first, so they are sent even when a
            // NullPointerException below skips the Adjust event.
            trackBookingConfirmation(CheckoutStep.CHECKOUT_STARTED);
            analyticsTracker.trackOrderStarted();
            String facility = String.valueOf(getHotelListItem().getId());
            String destination = "";
            // The destination prefers the hotel region id and falls back to the address location
            // when the hotel has no region.
            if (getHotelListItem().getLocation().getHotelRegion() != null) {
                destination = getHotelListItem().getLocation().getHotelRegion().getId();
            } else {
                destination = getHotelListItem().getLocation().getAddressComponents().getAddressLocation();
            }
            // The promotion price wins over the regular price when present; the currency argument
            // is filled from the base price, or is empty when that is null.
            String totalAmount = bookingSelection.getCheckoutRoomRate().getRoomRate().getPromotionPrice() != null ? bookingSelection.getCheckoutRoomRate().getRoomRate().getPromotionPrice() : bookingSelection.getCheckoutRoomRate().getRoomRate().getPrice();
            String currency = bookingSelection.getCheckoutRoomRate().getRoomRate().getBasePrice() != null ? bookingSelection.getCheckoutRoomRate().getRoomRate().getBasePrice() : "";
            bookingTracker.trackAdjustBookNow(facility, destination, getCheckinDate(), getCheckoutDate(), String.valueOf(getRoomCount()), String.valueOf(getAdultCount()), totalAmount, currency);
        } catch (NullPointerException e) { }
    }

    @Override
    public String getPaymentOptionType() {
        // Builds the payment details twice and returns null when none can be built.
        return bookingSelection.buildPaymentDetails() != null ? bookingSelection.buildPaymentDetails().getPaymentOptionType() : null;
    }

    @Override
    public void trackPaymentType(String error) {
        // The argument is sent as the failure text together with the payment option type; a null
        // from buildPaymentDetails makes this throw NullPointerException.
        bookingTracker.trackCheckoutPaymentFailed(bookingSelection.buildPaymentDetails().getPaymentOptionType(), error);
    }

    @Override
    public void proceedToCheckout() {

        AuthenticatedUser user = repository.getUser();
        boolean updateName = false;

        // A name update runs only when the booking email equals the stored account email
        // (case-sensitive) and that account's name is an empty string; a null name or a different
        // email goes straight to createBooking.
        if (user != null && user.getUser() != null && user.getUser().getEmail().equals(bookingSelection.getEmail())) {
            if (user.getUser().getName() != null && user.getUser().getName().isEmpty()) {
                updateName = true;
            }
        }

        if (updateName) {
            updateUserName();
        } else {
            createBooking();
        }
    }

    private void updateUserName() {

        // Sends the first and last name joined by one space, e.g. "A" and "B" become "A B",
        // together with the contact phone and a true flag.
        UserUpdate userUpdate = new UserUpdate(bookingSelection.getFirstName()
                + " " + bookingSelection.getLastName(),
                bookingSelection.getContactPhone(),
                true);

        Bundle args = new Bundle();
        args.putParcelable("user_update", userUpdate);
        // Replaces any earlier arguments on the reused userUpdateRequest.
        userUpdateRequest.setArguments(args);
        preferences.execute(
                userUpdateRequest,
                new ResultCallback<AppUser>() {

                    @Override
                    public void onSuccess(AppUser data) {

                        // Replaces the stored account data with the server's copy before booking;
                        // this relies on repository still holding the user checked in
                        // proceedToCheckout.
                        repository.getUser().setUser(data);
                        createBooking();
                    }

                    @Override
                    public void onError(ApiException error) {
                        // A failed name update does not block checkout; the booking is still
                        // submitted.
                        createBooking();
                    }
                },
                new OfflineListener() {
                    @Override
                    public void onOffline() {
                        // When offline, neither the name update nor the booking runs, and the view
                        // is told through initHockeyApp.
                        if (getView2() != null) {
                            getView2().initHockeyApp();
                        }
                    }
                }
        );


    }


    private void createBooking() {
        // Builds the payload from the selection as it stands at the moment of submission.
        BookingRequest bookingRequestObj = bookingSelection.buildBookingRequest();

        Bundle args = new Bundle();
        args.putParcelable("booking_request", bookingRequestObj);

        // A new request object per submission means release cancels the latest one; the booking
        // submission is configured with no retries.
        bookingRequest = new BookingSubmitRequest();
        bookingRequest.setArguments(args);
        bookingRequest.setMaxRetries(0);
        preferences.execute(
                bookingRequest,
                new ResultCallback<BookingResponse>() {

                    @Override
                    public void onSuccess(BookingResponse data) {

                        // The response is stored before tracking, because trackBooking reads the
                        // booking hash and price back from bookingSelection rather than from data.
                        bookingSelection.setBookingResponse(data);

                        // A pre-payment method returned by the server replaces the selected
                        // payment option, so later getPaymentOption calls reflect it.
                        if (data != null && data.getBooking() != null && data.getBooking().getPayment() != null && data.getBooking().getPayment().getPrePaymentMethod() != null) {
                            bookingSelection.setPaymentOption(data.getBooking().getPayment().getPrePaymentMethod());
                        }


                        // Update Tracker
                        trackBooking(data);

                        // Get user info if not logged-in.
                        if (repository.getUser() != null && getView2() != null) {
                            // Completes right away when a user is stored and a view is attached;
                            // if a user is stored but no view is attached, the next branch still
                            // runs and may start a login.
                            getView2().onRequestCompleted();

                        } else if (data != null && data.getBooking() != null && data.getBooking().getBookedBy() != null && data.getBooking().getBookedBy().getEmail() != null
                                && !data.getBooking().getBookedBy().getEmail().isEmpty()) {

                            if (!data.getBooking().getBookedBy().getEmail().isEmpty()) {
                                String bookerEmail = data.getBooking().getBookedBy().getEmail();
                                // Logs in with the booker email from the response, and loginUser
                                // then completes the view itself in every outcome.
                                loginUser(bookerEmail);
                            }
                        } else if (getView2() != null) {
                            // With no stored user and no booker email, the flow ends here.
                            getView2().onRequestCompleted();
                        }
                    }

                    @Override
                    public void onError(ApiException error) {
                        if (getView2() != null) {
                            // A failed booking is shown through the view, and no tracking or retry
                            // follows here.
                            getView2().showError(error);
                        }
                    }
                },
                new OfflineListener() {
                    @Override
                    public void onOffline() {
                        if (getView2() != null) {
                            // Going offline during submission uses the same initHockeyApp signal
                            // as in updateUserName.
                            getView2().initHockeyApp();
                        }
                    }
                });
    }

    private void loginUser(String email) {

        Bundle args = new Bundle();
        // The booker email is sent as the user_id argument, with retry turned off for this
        // request.
        args.putString("user_id", email);
        loginRequest.setArguments(args);
        loginRequest.setRetry(false);
        preferences.execute(loginRequest, new ResultCallback<AuthenticatedUser>() {

            @Override
            public void onSuccess(AuthenticatedUser data) {

                // Only a user with the ROLE_BASIC role is stored; otherwise the login result is
                // dropped, but the view is still completed.
                if (data.getUser().matchUserRole("ROLE_BASIC")) {
                    // Login data.
                    repository.setUser(data);

                    // The launch counter restarts at 0 for the newly stored user; trackUser below
                    // reads the id from repository.getUser(), so setUser must run before it.
                    repository.setHomepageLaunchCount(0);
                    // Set email.
                    repository.setInsertedUser(data.getUser().getEmail());

                    // Succeeded in getting user info.
                    trackUser(data.getUser());
                }

                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }

            @Override
            public void onError(ApiException error) {
                // A failed login is tracked and also reported as registration done, then the view
                // is completed just as on success.
                bookingTracker.trackFailedLogin(error, error.getMessage());
                analyticsTracker.trackRegistrationDone();
                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // Going offline also completes the view, so checkout does not wait on this
                // request.
                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }
        });
    }

    /**
     * Set User for tracking.
     *
     * @param user the user object.
     */
    private void trackUser(final AppUser user) {

        // Supply user id argument.
        Bundle args = new Bundle();
        // Uses the id of the user just stored by loginUser; the user parameter is only used by the
        // fallback in onError.
        args.putString("user_id", repository.getUser().getUser().getId());
        // The reused request gets new arguments, retry disabled and max retries set to 1 before
        // each execution.
        trackUserRequest.setArguments(args);
        trackUserRequest.setRetry(false);
        trackUserRequest.setMaxRetries(1);
        preferences.execute(trackUserRequest, new ResultCallback<TrackUserResponse>() {

            @Override
            public void onSuccess(final TrackUserResponse data) {
                TrackUser tracking = data.getBody();
                // The outer instance is named explicitly because this line runs inside the
                // anonymous callback.
                CheckoutSummaryPresenterImpl.this.repository.applyTrackedUser(tracking);
                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }

            @Override
            public void onError(ApiException error) {
                // When the lookup fails, the user is tracked directly with 0 as the second
                // argument.
                bookingTracker.trackUser(user, 0);
                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // Every outcome, including offline, ends with onRequestCompleted.
                if (getView2() != null) {
                    getView2().onRequestCompleted();
                }
            }
        });
    }


    /**
     * Tracks the completed booking.
     *
     * @param data the booking response.
     */
    private void trackBooking(BookingResponse data) {
        // A customer counts as new only when the booker's bookings count is exactly 1; a missing
        // booker leaves this false.
        boolean isNewCustomer = false;

        if (data != null && data.getBooking() != null && data.getBooking().getBooker() != null) {

            int bookings = data.getBooking().getBooker().getNumberOfBookingsMade();
            isNewCustomer = bookings == 1;
        }

        // The homepage launch counter only grows for checkouts with no stored user.
        if (repository.getUser() == null) {
            repository.incrementHomepageLaunchCount();
        }
        // Add tracking.
        try {
            // Revenue and tax stay 0 when their strings are null or empty; any exception in this
            // block, such as a null in a getter chain, is caught below, which skips the remaining
            // events but lets the booking flow go on.
            double revenue = 0;
            if (bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency() != null && !bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency().isEmpty()) {
                revenue = UiHelper.parseAmount(bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency());
            }
            double taxAmount = 0;
            if (bookingSelection.getOrderSummary().getPriceDetails().getTotalTaxesAmount() != null && !bookingSelection.getOrderSummary().getPriceDetails().getTotalTaxesAmount().isEmpty()) {
                taxAmount = UiHelper.parseAmount(bookingSelection.getOrderSummary().getPriceDetails().getTotalTaxesAmount());
            }
            boolean isDiscounted = false;
            // The parsed percentage is truncated to an int before the > 0 test, so a value parsed
            // as 0.5 becomes 0 and counts as not discounted.
            if (bookingSelection.getCheckoutRoomRate().getRoomRate().getDiscountPercentage() != null) {
                if (UiHelper.parseAmount(bookingSelection.getCheckoutRoomRate().getRoomRate().getDiscountPercentage()).intValue() > 0) {
                    isDiscounted = true;
                }
            }
            String destination = "";
            // Same region-or-address rule for the destination as in submitBooking.
            if (getHotelListItem().getLocation().getHotelRegion() != null) {
                destination = getHotelListItem().getLocation().getHotelRegion().getId();
            } else {
                destination = getHotelListItem().getLocation().getAddressComponents().getAddressLocation();
            }

            // The base-currency total is reported as revenue with the fixed currency code EUR.
            bookingTracker.trackCheckoutSuccess(bookingSelection.buildPaymentDetails().getPaymentOptionType(), bookingSelection.getPromoCode(), bookingSelection.getNotes(), bookingSelection.getBookingResponse().getBooking().getHash(),
                    revenue, "EUR", getHotelName(), String.valueOf(getHotelListItem().getId()), revenue,
                    getRoomName(), getRoomCount(), getNightCount(), bookingSelection.getCheckoutRoomRate().getRoomRate().getName(), bookingSelection.getCheckoutRoomRate().getRoomRate().getRateId(), bookingSelection.getCheckoutRoomRate().getRoom().getRoomId(), taxAmount);


            // Every Adjust argument goes through String.valueOf, so a null end value arrives as
            // the text "null" instead of failing, while a null earlier in a getter chain still
            // throws.
            bookingTracker.trackAdjustCheckoutSuccess(String.valueOf(getHotelListItem().getId()), String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressLocation()),
                    String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCity()), String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCountry()), String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckin()),
                    String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckout()), String.valueOf(getNightCount()), String.valueOf(getRoomCount()), String.valueOf(getRoomName()),
                    String.valueOf(getAdultCount()), String.valueOf(bookingSelection.getBookingResponse().getBooking().getHash()), String.valueOf(bookingSelection.getBookingResponse().getBooking().getPrice().getAmount()),
                    String.valueOf(bookingSelection.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency()), String.valueOf(bookingSelection.buildPaymentDetails().getPaymentOptionType()), String.valueOf(bookingSelection.getCheckoutRoomRate().getRoomRate().getPrice()), String.valueOf(bookingSelection.getNotes()), isNewCustomer, isDiscounted);

            // Both transaction events compute nights from check-in and check-out with
            // DateUtils.daysBetween rather than getNightCount.
            bookingTracker.trackAdjustTransactionRt(String.valueOf(getHotelListItem().getId()), String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCity()),
                    String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCountry()), destination, String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckin()),
                    String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckout()), String.valueOf(getRoomCount()), String.valueOf(getRoomName()),
                    String.valueOf(getAdultCount()), String.valueOf(bookingSelection.getBookingResponse().getBooking().getPrice().getAmount()),
                    String.valueOf(bookingSelection.getBookingResponse().getBooking().getPrice().getCurrency()), String.valueOf(DateUtils.daysBetween(bookingSelection.getOrderSummary().getBookingDetails().getCheckin(),
                            bookingSelection.getOrderSummary().getBookingDetails().getCheckout())), String.valueOf(bookingSelection.getBookingResponse().getBooking().getHash()), String.valueOf(bookingSelection.getCheckoutRoomRate().getRoomRate().getPrice()), String.valueOf(bookingSelection.getNotes()), String.valueOf(bookingSelection.buildPaymentDetails().getPaymentOptionType()), isNewCustomer, isDiscounted);

            bookingTracker.trackAdjustTransactionFb(String.valueOf(getHotelListItem().getId()), String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCity()),
                    String.valueOf(getHotelListItem().getLocation().getAddressComponents().getAddressCountry()), destination, String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckin()),
                    String.valueOf(bookingSelection.getOrderSummary().getBookingDetails().getCheckout()), String.valueOf(getRoomCount()), String.valueOf(getRoomName()),
                    String.valueOf(getAdultCount()), String.valueOf(bookingSelection.getBookingResponse().getBooking().getPrice().getAmount()),
                    String.valueOf(bookingSelection.getBookingResponse().getBooking().getPrice().getCurrency()), String.valueOf(DateUtils.daysBetween(bookingSelection.getOrderSummary().getBookingDetails().getCheckin(),
                            bookingSelection.getOrderSummary().getBookingDetails().getCheckout())), String.valueOf(bookingSelection.getBookingResponse().getBooking().getHash()), String.valueOf(bookingSelection.getCheckoutRoomRate().getRoomRate().getPrice()), String.valueOf(bookingSelection.getNotes()), String.valueOf(bookingSelection.buildPaymentDetails().getPaymentOptionType()), isNewCustomer, isDiscounted);

            analyticsTracker.trackBooking(bookingSelection, getNightCount());

            // The new-customer event is sent last, so an exception in any earlier tracking call
            // also suppresses it.
            if (isNewCustomer) {
                // Add New Customer Event Tracking.
                bookingTracker.trackAdjustNewCustomer();
            }
        } catch (Exception e) {
            // Only the exception message is logged; createBooking's success handling continues
            // after this method returns.
            AppLog.error("ERROR", "CHECKOUT ERROR: " + e.getMessage());
        }

    }


    /**
     * Cascades any user info available.
     */
    private void prefillGuestInfo() {

        // Each field is filled from the stored user only while the booking has no value for it, so
        // anything already set is kept, and an empty string counts as set.
        if (bookingSelection.getFullName() == null && repository.getUser() != null
                && repository.getUser().getUser() != null
                && repository.getUser().getUser().getName() != null) {

            bookingSelection.setFullName(repository.getUser().getUser().getName());
        }

        if (bookingSelection.getFirstName() == null && repository.getUser() != null
                && repository.getUser().getUser() != null && repository.getUser().getUser().getFirstName() != null) {

            bookingSelection.setFirstName(repository.getUser().getUser().getFirstName());
        }

        if (bookingSelection.getLastName() == null && repository.getUser() != null
                && repository.getUser().getUser() != null && repository.getUser().getUser().getLastName() != null) {

            bookingSelection.setLastName(repository.getUser().getUser().getLastName());
        }

        if (bookingSelection.getEmail() == null && repository.getUser() != null
                && repository.getUser().getUser() != null
                && repository.getUser().getUser().getEmail() != null) {

            bookingSelection.setEmail(repository.getUser().getUser().getEmail());
        }

        if (bookingSelection.getContactPhone() == null && repository.getUser() != null
                && repository.getUser().getUser() != null
                && repository.getUser().getUser().getPhone() != null
                && repository.getUser().getUser().getPhone().getNumber() != null) {

            // The phone keeps the stored number and takes its area code from the repository.
            String phone = repository.getUser().getUser().getPhone().getNumber();
            String areaCode = repository.resolvePhoneAreaCode();
            bookingSelection.setContactPhone(new UserPhone(areaCode, phone));
        }

        // Add the user as the guest of the booking.
        if (bookingSelection.getEmail() != null && bookingSelection.getFullName() != null) {

            // When both an email and a full name are present, the guest list is replaced by a
            // single guest whose first and last names are those an AppUser reports after being
            // given the full name.
            AppUser user = new AppUser();
            user.setName(bookingSelection.getFullName());

            List<GuestInfo> guests = new ArrayList<>();
            GuestInfo guestInfo = new GuestInfo(user.getFirstName(), user.getLastName(), bookingSelection.getEmail());
            guests.add(guestInfo);
            bookingSelection.setGuests(guests);
        }
    }

    @Override
    public void applyDiscount(DiscountComponent voucher) {
        // The voucher code becomes the promo code and its discount amount is stored in notes;
        // trackBooking later sends both values with the checkout success events.
        bookingSelection.setPromoCode(voucher.getVoucherCode());
        bookingSelection.setNotes(voucher.getDiscountAmount());
    }
}
