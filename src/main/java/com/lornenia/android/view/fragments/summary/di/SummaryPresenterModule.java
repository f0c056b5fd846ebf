/*
 * Dagger module that binds the bookingdetails BookingDetailsPresenter interface to a newly
 * constructed BookingDetailsPresenterImpl from the same package.
 */
package com.lornenia.android.view.fragments.summary.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsPresenter;
import com.lornenia.android.view.fragments.bookingdetails.BookingDetailsPresenterImpl;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.Module;
import dagger.Provides;

@Module
public class SummaryPresenterModule {
    /**
     * Unscoped, so every request builds a new presenter. The five parameters pass straight to the
     * implementation's constructor in the same order.
     */
    @Provides
    BookingDetailsPresenter providePresenter(PreferencesManager preferencesManager,
                                      RequestExecutor requestExecutor,
                                      EventTracker eventTracker,
                                      AnalyticsTracker analyticsTracker,
                                      CheckoutData checkoutData) {
        return new BookingDetailsPresenterImpl(preferencesManager, requestExecutor, eventTracker, analyticsTracker, checkoutData);
    }
}
