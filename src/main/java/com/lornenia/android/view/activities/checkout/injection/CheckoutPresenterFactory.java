/*
 * Turns five providers into a checkout summary presenter on demand. The constructor or create
 * stores the providers; each get call then pulls one value from every provider, hands them to the
 * module's static method and rejects a null result. Nothing is cached here, so every get yields
 * whatever new object the module builds.
 */
package com.lornenia.android.view.activities.checkout.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryPresenter;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckoutPresenterFactory implements Factory<CheckoutSummaryPresenter> {
    private final Provider<PreferencesManager> dataProvider;
    private final Provider<RequestExecutor> bookingProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<CheckoutData> viewProvider;

    public CheckoutPresenterFactory(Provider<PreferencesManager> dataProvider, Provider<RequestExecutor> bookingProvider, Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider, Provider<CheckoutData> viewProvider) {
        // The asserts are checked only when assertions are enabled; without them a null provider
        // is accepted here and first surfaces when get dereferences it.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert bookingProvider != null;
        this.bookingProvider = bookingProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public CheckoutSummaryPresenter get() {
        return newCheckoutPresenter();
    }

    public CheckoutSummaryPresenter newCheckoutPresenter() {
        // Providers are read in the module's parameter order (preferences, request executor, event
        // tracker, analytics tracker, checkout data); checkNotNull throws a NullPointerException
        // with this message if the module returns null.
        return Preconditions.checkNotNull(CheckoutModule.provideCheckoutPresenter(this.dataProvider.get(), this.bookingProvider.get(),
                this.trackerProvider.get(), this.analyticsProvider.get(), this.viewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, typed as the Factory interface.
     */
    public static Factory<CheckoutSummaryPresenter> create(Provider<PreferencesManager> dataProvider, Provider<RequestExecutor> bookingProvider,
                                                         Provider<EventTracker> trackerProvider,
                                                         Provider<AnalyticsTracker> analyticsProvider, Provider<CheckoutData> viewProvider) {
        return new CheckoutPresenterFactory(dataProvider, bookingProvider, trackerProvider, analyticsProvider, viewProvider);
    }
}
