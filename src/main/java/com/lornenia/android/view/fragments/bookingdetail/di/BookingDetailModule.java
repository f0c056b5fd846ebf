/*
 * Supplies the booking detail presenter by building a new BookingDetailPresenterImpl from the data
 * manager and two trackers, typed as BookingDetailView.
 */
package com.lornenia.android.view.fragments.bookingdetail.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailPresenterImpl;
import com.lornenia.android.view.fragments.bookingdetail.BookingDetailView;

public class BookingDetailModule {

    /**
     * Returns a fresh instance on every call; BookingDetailPresenterFactory.get is the caller, and
     * it rejects a null result.
     */
    BookingDetailView createPresenter(
            PreferencesManager dataManager,
            EventTracker bookingTracker,
            AnalyticsTracker screenTracker
    ) {
        return new BookingDetailPresenterImpl(
                dataManager,
                bookingTracker,
                screenTracker
        );
    }

}
