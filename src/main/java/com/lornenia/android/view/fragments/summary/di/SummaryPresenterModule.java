package com.lornenia.android.view.fragments.summary.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.booking.summary.SummaryPresenter;
import com.lornenia.android.view.fragments.booking.summary.SummaryPresenterImpl;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.Module;
import dagger.Provides;

@Module
public class SummaryPresenterModule {
    @Provides
    SummaryPresenter providePresenter(PreferencesManager preferencesManager,
                                      RequestExecutor requestExecutor,
                                      EventTracker eventTracker,
                                      AnalyticsTracker analyticsTracker,
                                      CheckoutData checkoutData) {
        return new SummaryPresenterImpl(preferencesManager, requestExecutor, eventTracker, analyticsTracker, checkoutData);
    }
}
