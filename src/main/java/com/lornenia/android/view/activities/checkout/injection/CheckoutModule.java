/*
 * Supplies the checkout summary presenter to dependency injection: one static provider method
 * builds a CheckoutSummaryPresenterImpl from five injected collaborators, and the factory in this
 * package calls it each time a presenter is requested.
 */
package com.lornenia.android.view.activities.checkout.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryPresenter;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryPresenterImpl;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckoutModule {
    /**
     * Being static, it needs no module instance; each call constructs a fresh presenter and passes
     * the arguments in the constructor's order.
     */
    @Provides
    static CheckoutSummaryPresenter provideCheckoutPresenter(PreferencesManager preferencesManager,
                                                             RequestExecutor requestExecutor, EventTracker tracker,
                                                             AnalyticsTracker analyticsTracker, CheckoutData data) {
        return new CheckoutSummaryPresenterImpl(
                preferencesManager,
                requestExecutor,
                tracker,
                analyticsTracker,
                data);
    }
}
