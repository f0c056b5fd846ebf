/*
 * Builds a BookingRecalculate from the booking arguments and posts it to get a recalculated
 * OrderSummary. A missing booking_request_info is replaced by an all-empty placeholder, while a
 * present one gets the currency stored in preferences. A missing coupon, email or payment method
 * becomes an empty string, but the phone may stay null.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.BookingRecalculate;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.booking.VoucherUserPhone;
import com.lornenia.android.data.model.pojos.order.OrderSummary;

import rx.Observable;

/**
 * A task to be executed in background to return an Order Summary
 */
public class OrderSummaryTask extends ApiCallTask<OrderSummary> {

    @Override
    public int getCacheMaxAge() {
        // -1 sends no-cache, so each summary comes from a fresh server recalculation.
        return -1;
    }

    @Override
    public Observable<OrderSummary> createObservable() {
        BookingRequestInfo requestInfo = arguments.getParcelable("booking_request_info");
        String coupon = arguments.getString("booking_voucher_code");
        String email = arguments.getString("booking_voucher_email");
        String paymentMethod = arguments.getString("booking_payment_method");
        // The phone is read only when its key is present; otherwise null is passed on as is,
        // unlike the string fields.
        VoucherUserPhone phone = arguments.containsKey("booking_voucher_phone") ? (VoucherUserPhone) arguments.getParcelable("booking_voucher_phone") : null;
        if (requestInfo == null) {
            requestInfo = new BookingRequestInfo("", "", 0, 0, "", "", "", "", "", "", "");
        } else {
            requestInfo.setCurrency(LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode());
        }

        BookingRecalculate bookingRecalculate = new BookingRecalculate(requestInfo,
                coupon == null ? "" : coupon,
                "phone",
                email == null ? "" : email,
                phone,
                paymentMethod == null ? "" : paymentMethod);

        return api.recalculateBooking(bookingRecalculate);

    }
}
