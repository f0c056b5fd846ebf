/*
 * Declares the injection entry point that fills a CancelBookingFragment's dependencies.
 */
package com.lornenia.android.view.fragments.bookingcancel.di;

import com.lornenia.android.view.fragments.booking.cancel.CancelBookingFragment;

public interface BookingCancelComponent {

    void inject(CancelBookingFragment cancelBookingFragment);
}
