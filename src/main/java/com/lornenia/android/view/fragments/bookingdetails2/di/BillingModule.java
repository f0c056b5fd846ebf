/*
 * Dagger module that supplies the booking details presenter by building a
 * BookingDetailsPresenterImpl from five injected dependencies.
 */
package com.lornenia.android.view.fragments.bookingdetails2.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.bookingdetails2.BookingDetailsPresenter;
import com.lornenia.android.view.fragments.bookingdetails2.BookingDetailsPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class BillingModule {
    /**
     * Static and with no scope annotation, so each request for the presenter constructs a new
     * instance from the dependencies passed in.
     */
    @Provides
    static BookingDetailsPresenter providePresenter(PreferencesManager preferencesManager,
                                                    RequestExecutor requestExecutor, EventTracker tracker,
                                                    AnalyticsTracker analyticsTracker, CheckoutData data) {
        return new BookingDetailsPresenterImpl(preferencesManager, requestExecutor, tracker, analyticsTracker, data);
    }
}
