/*
 * Dagger Factory for BookingDetailsPresenter that holds one Provider for each parameter of
 * BillingModule.providePresenter. Each get call pulls a value from every provider and passes them
 * to that static method, so the factory caches nothing itself. create is a static shortcut for the
 * constructor.
 */
package com.lornenia.android.view.fragments.bookingdetails2.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.bookingdetails2.BookingDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingPresenterFactory implements Factory<BookingDetailsPresenter> {
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<RequestExecutor> requestExecutorProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<CheckoutData> checkoutDataProvider;

    public BillingPresenterFactory(Provider<PreferencesManager> preferencesManagerProvider,
                                   Provider<RequestExecutor> requestExecutorProvider,
                                   Provider<EventTracker> trackerProvider,
                                   Provider<AnalyticsTracker> analyticsProvider,
                                   Provider<CheckoutData> checkoutDataProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored as it is and fails only when get dereferences it.
        assert preferencesManagerProvider != null;
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert requestExecutorProvider != null;
        this.requestExecutorProvider = requestExecutorProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert checkoutDataProvider != null;
        this.checkoutDataProvider = checkoutDataProvider;
    }

    @Override
    public BookingDetailsPresenter get() {
        // Values are fetched in parameter order on every call; a null result from the module
        // throws NullPointerException with the message below instead of being returned.
        return Preconditions.checkNotNull(BillingModule.providePresenter(preferencesManagerProvider.get(),
                requestExecutorProvider.get(), trackerProvider.get(), analyticsProvider.get(), checkoutDataProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BookingDetailsPresenter> create(Provider<PreferencesManager> preferencesManagerProvider,
                                                          Provider<RequestExecutor> requestExecutorProvider,
                                                          Provider<EventTracker> trackerProvider,
                                                          Provider<AnalyticsTracker> analyticsProvider,
                                                          Provider<CheckoutData> checkoutDataProvider) {
        return new BillingPresenterFactory(preferencesManagerProvider, requestExecutorProvider, trackerProvider,
                analyticsProvider, checkoutDataProvider);
    }
}
