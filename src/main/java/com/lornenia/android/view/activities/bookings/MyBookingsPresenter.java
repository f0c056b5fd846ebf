/*
 * Presenter contract for the bookings screen: the MvpPresenter lifecycle plus a getter and setter
 * for a single booking.
 */
package com.lornenia.android.view.activities.bookings;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface MyBookingsPresenter extends MvpPresenter<MyBookingsView> {

    Booking getBooking();

    void setBooking(Booking booking);
}
