/*
 * Supplies the cancel-booking presenter: providePresenter builds a new CancelBookingPresenterImpl
 * on every call and keeps nothing between calls.
 */
package com.lornenia.android.view.fragments.bookingcancel.di;

import com.lornenia.android.view.fragments.booking.cancel.CancelBookingPresenter;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingPresenterImpl;

public class BookingCancelModule {

    static CancelBookingPresenter providePresenter() {
        return new CancelBookingPresenterImpl();
    }
}
