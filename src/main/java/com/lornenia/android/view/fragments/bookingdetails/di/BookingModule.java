/*
 * Holds one provider method that builds a MyBookingsPresenterImpl from the repository and the
 * analytics tracker.
 */
package com.lornenia.android.view.fragments.bookingdetails.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.view.fragments.mybookings.MyBookingsPresenter;
import com.lornenia.android.view.fragments.mybookings.MyBookingsPresenterImpl;

public class BookingModule {

    /**
     * Package-private; ProvideBookingDetailsFactory calls it each time its get runs.
     */
    MyBookingsPresenter provideBookingDetails(PreferencesManager repository, AnalyticsTracker trackingTracker) {
        return new MyBookingsPresenterImpl(repository, trackingTracker );
    }
}
