/*
 * Contract between the bookings list fragment and its paging logic. It exposes the shared request,
 * its arguments and current offset, a more-data flag, the stored bookings and the user's currency,
 * while requestPage sets the offset for the next request.
 */
package com.lornenia.android.view.fragments.mybookings;

import android.os.Bundle;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface MyBookingsPresenter extends MvpPresenter<MyBookingsView> {
    void trackScreen();

    String getCurrencyCode();

    ApiCallTask getRequest();

    Bundle getRequestBundle();

    int getOffset();

    void setHasMoreData(boolean hasMoreData);

    boolean hasMoreData();

    Booking[] getBookings();

    void setBookings(UserBookingsList bookings);

    void appendBookings(UserBookingsList newBookings);

    void requestPage(int page);
}
