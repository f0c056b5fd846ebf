/*
 * Presenter that applies or refreshes a voucher for the current checkout. It runs an order-summary
 * task and writes the reply back into the shared CheckoutData. applyVoucher fills a Bundle with
 * the booking details and payment code, adding the code, email and optional phone when it is not
 * refreshing. It then gives the single task and two callbacks to preferences.execute. Success
 * updates the checkout state and closes the view; an error or going offline goes to the view's
 * error methods. The class also supplies the email, value and code the voucher screen displays.
 */
package com.lornenia.android.view.fragments.booking.voucher;

import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.OrderSummaryTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.booking.VoucherUserPhone;
import com.lornenia.android.data.model.pojos.order.DiscountComponent;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.hotelbooking.presenter.BaseHotelBookingPresenter;

public class VoucherPresenterImpl extends BaseHotelBookingPresenter<VoucherView> implements VoucherPresenter {

    /**
     * One task instance serves every apply call: setArguments replaces its inputs each time, and
     * clearVoucher cancels it.
     */
    private final OrderSummaryTask voucherHelper = new OrderSummaryTask();

    public VoucherPresenterImpl(PreferencesManager repository,
                                RequestExecutor mRequestExecutor,
                                EventTracker bookingTracker,
                                AnalyticsTracker analyticsTracker,
                                CheckoutData bookingSelection) {
        super(bookingSelection, repository, mRequestExecutor, bookingTracker, analyticsTracker);
    }

    @Override
    public void clearVoucher() {
        if (voucherHelper != null) {
            voucherHelper.cancel();
        }
    }

    @Override
    public String getVoucherEmail() {
        String email = "";

        // The email is chosen in priority order: the checkout's main email, then its secondary
        // email, then the logged-in user's email, otherwise an empty string. For example, an empty
        // main email and a secondary 'x@y' give 'x@y'.
        if (bookingSelection.getEmail() != null && !bookingSelection.getEmail().isEmpty()) {
            email = bookingSelection.getEmail();
        } else if (bookingSelection.getSecondaryEmail() != null && !bookingSelection.getSecondaryEmail().isEmpty()) {
            email = bookingSelection.getSecondaryEmail();
        } else if (repository.getUser() != null && repository.getUser().getUser() != null && repository.getUser().getUser().getEmail() != null) {
            email = repository.getUser().getUser().getEmail();
        }

        return email;
    }

    @Override
    public String getVoucherValue() {
        // Formats the stored notes, which hold the discount text written on a successful apply. It
        // uses the user's currency decimal places and the booking's currency and supplier.
        return UiHelper.formatPriceFull(
                bookingSelection.getNotes(),
                repository.getCurrency().getDecimalPlaces(),
                bookingSelection.getOrderSummary().getBookingDetails().getCurrency(),
                bookingSelection.getOrderSummary().getHotel().getSupplier());
    }

    @Override
    public String getVoucherCode() {
        return bookingSelection.getPromoCode();
    }

    @Override
    public void applyVoucher(String code, String email) {
        VoucherUserPhone voucherPhone = null;

        // If either argument is null, this is a refresh, and the request carries only the booking
        // details and payment code.
        boolean refresh = code == null || email == null;

        Bundle bundle = new Bundle();
        bundle.putParcelable("booking_request_info", bookingSelection.getOrderSummary().getBookingDetails());
        bundle.putString("booking_payment_method", bookingSelection.getOrderSummary().getPriceDetails().getUsedPaymentCode());
        if (!refresh) {
            bundle.putString("booking_voucher_email", email);
            bundle.putString("booking_voucher_code", code);

            if (bookingSelection.getContactPhone() != null) {
                UserPhone userPhone = bookingSelection.getContactPhone();
                // The phone is sent as the country digits followed by the number, tagged "E164".
                // For example, '44' and '123456' give '44123456'.
                voucherPhone = new VoucherUserPhone(userPhone.getCountryPhoneDigits() + userPhone.getNumber(), "E164");
                bundle.putParcelable("booking_voucher_phone", voucherPhone);
            }
        }

        voucherHelper.setArguments(bundle);

        // Both callbacks carry the refresh flag, so a retry from the view repeats the same kind of
        // request.
        preferences.execute(voucherHelper, createVoucherCallback(refresh, code, email, voucherPhone), createRefreshCallback(refresh));
    }

    ResultCallback<OrderSummary> createVoucherCallback(final boolean refresh, final String code, final String email, final VoucherUserPhone voucherPhone) {
        return new ResultCallback<OrderSummary>() {
            @Override
            public void onSuccess(OrderSummary orderSummary) {
                // On an apply, the typed email becomes the main email only when none is set. A
                // refresh leaves the main email alone.
                if (!refresh && (bookingSelection.getEmail() == null || bookingSelection.getEmail().isEmpty())) {
                    bookingSelection.setEmail(email);
                }
                bookingSelection.setOrderSummary(orderSummary);
                // A refresh clears the promo code, secondary email, phone and notes, while an
                // apply stores them. The notes are read from the order summary set just above, so
                // setOrderSummary has to come first.
                bookingSelection.setPromoCode(refresh ? null : code);
                bookingSelection.setSecondaryEmail(refresh ? null : email);
                bookingSelection.setVoucherPhone(refresh ? null : voucherPhone);
                bookingSelection.setNotes(!refresh ? getVoucherDiscount() : null);

                // Track Event
                if (!refresh) {
                    // The discount is computed again from the same summary, so it matches the text
                    // stored in notes.
                    EventTracker.trackCheckoutVoucher(code, getVoucherDiscount());
                }

                // The screen closes on success for both an apply and a refresh.
                getView2().closeScreen();
            }

            @Override
            public void onError(ApiException apiException) {
                getView2().showValidationError(refresh, apiException);
            }
        };
    }

    OfflineListener createRefreshCallback(final boolean refresh) {
        return new OfflineListener() {
            @Override
            public void onOffline() {
                getView2().showGenericError(refresh);
            }
        };
    }

    private String getVoucherDiscount() {
        // The value -1.0 means no voucher discount was found. The first non-null component whose
        // key equals VOUCHER, ignoring case, and whose amount is non-empty supplies the value.
        double value = -1.0;

        if (bookingSelection.getOrderSummary() != null &&
                bookingSelection.getOrderSummary().getPriceDetails() != null &&
                bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents() != null) {
            for (DiscountComponent discount : bookingSelection.getOrderSummary().getPriceDetails().getDiscountComponents()) {
                if (discount != null && discount.getKey().equalsIgnoreCase("VOUCHER") &&
                        discount.getDiscountAmount() != null &&
                        !discount.getDiscountAmount().isEmpty()) {
                    value = UiHelper.parseAmount(discount.getDiscountAmount());
                    break;
                }
            }
        }

        // Any found amount, zero included, is formatted. Here the supplier comes from the checkout
        // room rate, while getVoucherValue takes it from the order summary's hotel. When nothing
        // matches, null is returned, and a successful apply then stores null notes.
        if (value > -1.0) {
            return UiHelper.formatPriceFull(
                    UiHelper.formatNumber(value, 0),
                    LorneniaApplication.getInstance().getResources().getInteger(R.integer.checkout_total_values_precison),
                    bookingSelection.getOrderSummary().getBookingDetails().getCurrency(),
                    bookingSelection.getCheckoutRoomRate().getHotel().getSupplier());
        }

        return null;
    }
}
