/*
 * Keeps the selected booking and round-trips it through a Bundle under "booking_item", on top of
 * BasePresenter's own save and restore.
 */
package com.lornenia.android.view.activities.bookings;

import android.os.Bundle;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.view.mvp.BasePresenter;

public class MyBookingsPresenterImpl extends BasePresenter<MyBookingsView> implements MyBookingsPresenter {

    private Booking booking;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A null bundle or a missing key leaves the current booking unchanged, so a value set
        // earlier survives.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("booking_item")) {
                booking = savedInstanceState.getParcelable("booking_item");
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // Written even when booking is null; the key then exists with a null value, and
        // restoreState sets booking back to null.
        outState.putParcelable("booking_item", booking);
    }

    @Override
    public Booking getBooking() {
        return booking;
    }

    @Override
    public void setBooking(Booking booking) {
       this.booking = booking;
    }
}
