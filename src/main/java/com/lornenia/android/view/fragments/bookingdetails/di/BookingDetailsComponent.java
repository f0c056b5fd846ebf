/*
 * The component contract, with a single injection target, MyBookingsFragment, implemented by
 * DaggerBookingDetailsComponent.
 */
package com.lornenia.android.view.fragments.bookingdetails.di;

import com.lornenia.android.view.fragments.mybookings.MyBookingsFragment;

public interface BookingDetailsComponent {
    void inject(MyBookingsFragment myBookingsFragment);
}
