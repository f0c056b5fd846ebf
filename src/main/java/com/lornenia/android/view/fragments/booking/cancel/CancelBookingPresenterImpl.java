/*
 * Supplies the cancellation screen with display strings derived from one Booking. The booking
 * arrives through restoreState under "booking_item", and saveState writes it back under the same
 * key. Every getter reads the booking on demand and caches nothing. Most getters wrap their lookup
 * in a try block and return an empty string when any link in the chain is null, which the fragment
 * treats as a row to hide.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.request.BookingCancelTask;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * Implementation of the booking cancellation MVP Presenter.
 */

public class CancelBookingPresenterImpl extends
        BasePresenter<CancelBookingView> implements CancelBookingPresenter {

    private final ApiCallTask formatter;
    private Booking booking;

    public CancelBookingPresenterImpl() {
        formatter = new BookingCancelTask();
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);

        // A null bundle, or one without the key, leaves the current booking unchanged.
        if (state != null && state.containsKey("booking_item")) {
            booking = state.getParcelable("booking_item");
        }
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);

        // The booking is stored even when null; the bundle itself must not be null.
        state.putParcelable("booking_item", booking);
    }

    @Override
    public String getBookingHash() {
        String bookingHash = "";
        try {
            bookingHash = booking.getHash();
        } catch (NullPointerException npe) {
            //ignore
        }
        return bookingHash;
    }

    @Override
    public String getBookerName() {
        // Unlike the try-based getters, this one needs the booking to be set. A missing booker or
        // name pair gives "", otherwise the pair's second element is returned.
        return booking.getBooker() != null && booking.getBooker().getFirstAndLastName() != null ?
                booking.getBooker().getFirstAndLastName().second : "";
    }

    @Override
    public String getBookingId() {
        String bookingId = "";
        try {
            // Takes the part after the last slash: "bookings/42" gives "42". A URI without a slash
            // leaves the index at -1 and is returned whole, and one ending in "/" gives "".
            int bookingIdIndex = booking.getUri().lastIndexOf("/");
            if (bookingIdIndex >= 0 && bookingIdIndex < booking.getUri().length()) {
                bookingId = booking.getUri().substring(bookingIdIndex + 1);
            } else {
                bookingId = booking.getUri();
            }
        } catch (NullPointerException npe) {
            //ignore
        }
        return bookingId;
    }

    @Override
    public String getTotalPrice() {
        String priceValue = "";
        try {
            // A hotel with a supplier gets provider-specific formatting; otherwise amount and
            // currency go through formatPriceFull with the other two arguments null. A missing
            // item, hotel or price is caught, leaving "".
            priceValue = booking.getItem().getHotel().getSupplier() != null ?
                    UiHelper.formatPriceForProvider(
                            booking.getPrice().getAmount(),
                            booking.getPrice().getCurrency(),
                            booking.getItem().getHotel().getSupplier())
                    :
                    UiHelper.formatPriceFull(
                            booking.getPrice().getAmount(), null,
                            booking.getPrice().getCurrency(), null);
        } catch (NullPointerException npe) {
            //ignore
        }
        return priceValue;
    }

    @Override
    public boolean hasPenalty() {
        boolean hasPenalty = false;
        try {
            // The amount is parsed as a double: "12.50" gives true and "0" gives false. An
            // unparsable or missing amount is caught and also gives false.
            hasPenalty = Double.parseDouble(booking
                    .getCancellationInfo()
                    .getTotalPenalty()
                    .getAmount()) > 0.0;
        } catch (NullPointerException | NumberFormatException npe) {
            //ignore
        }

        return hasPenalty;
    }

    @Override
    public String getPenaltyAmount() {
        String penaltyValue = "";
        try {
            // Same formatting choice as getTotalPrice, applied to the total penalty;
            // getRefundAmount repeats it for the total refund.
            penaltyValue = booking.getItem().getHotel().getSupplier() != null ?
                    UiHelper.formatPriceForProvider(
                            booking.getCancellationInfo().getTotalPenalty().getAmount(),
                            booking.getCancellationInfo().getTotalPenalty().getCurrency(),
                            booking.getItem().getHotel().getSupplier())
                    :
                    UiHelper.formatPriceFull(
                            booking.getCancellationInfo().getTotalPenalty().getAmount(), null,
                            booking.getCancellationInfo().getTotalPenalty().getCurrency(), null);
        } catch (NullPointerException npe) {
            //ignore
        }
        return penaltyValue;
    }

    @Override
    public String getRefundAmount() {
        String refundValue = "";
        try {
            refundValue = booking.getItem().getHotel().getSupplier() != null ?
                    UiHelper.formatPriceForProvider(
                            booking.getCancellationInfo().getTotalRefund().getAmount(),
                            booking.getCancellationInfo().getTotalRefund().getCurrency(),
                            booking.getItem().getHotel().getSupplier())
                    :
                    UiHelper.formatPriceFull(
                            booking.getCancellationInfo().getTotalRefund().getAmount(), null,
                            booking.getCancellationInfo().getTotalRefund().getCurrency(), null);
        } catch (NullPointerException npe) {
            //ignore
        }
        return refundValue;
    }

    @Override
    public String getCancellationPolicy() {
        // Nulls are checked explicitly rather than caught; the fragment renders the returned text
        // through Html.fromHtml.
        return booking != null &&
                booking.getCancellationInfo() != null &&
                booking.getCancellationInfo().getCancellationPolicy() != null ?
                booking.getCancellationInfo().getCancellationPolicy() : "";
    }

    @Override
    public List<String> getCancelReasons() {
        // Read from the application resources on every call; Arrays.asList gives a fixed-size
        // list, so callers cannot add or remove reasons.
        return Arrays.asList(
                LorneniaApplication.getInstance().getApplicationContext().getResources()
                        .getStringArray(R.array.booking_cancellation_reasons_array));
    }
}
