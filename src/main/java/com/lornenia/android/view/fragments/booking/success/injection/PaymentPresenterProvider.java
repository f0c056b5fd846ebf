/*
 * Dagger factory that supplies a SuccessView. It takes one value from each of five providers and
 * passes them to PaymentPresenterFactory. Each get call reads the providers again and builds a new
 * presenter, so this class caches nothing. The static create method returns the same object as the
 * constructor, typed as the Factory interface.
 */
package com.lornenia.android.view.fragments.booking.success.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.success.SuccessView;
import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentPresenterProvider implements Factory<SuccessView> {

    private final Provider<CheckoutData> viewProvider;
    private final Provider<PreferencesManager> dataSourceProvider;
    private final Provider<RequestExecutor> checkoutProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public PaymentPresenterProvider(Provider<CheckoutData> viewProvider,
                                    Provider<PreferencesManager> dataSourceProvider,
                                    Provider<RequestExecutor> checkoutProvider,
                                    Provider<EventTracker> trackerProvider,
                                    Provider<AnalyticsTracker> analyticsProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // unchecked and fails only when get reads it.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert checkoutProvider != null;
        this.checkoutProvider = checkoutProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public SuccessView get() {
        return providePresenter();
    }

    public SuccessView providePresenter() {
        // The providers are read in constructor-parameter order. If the factory ever returned
        // null, checkNotNull would throw a NullPointerException with this message.
        return Preconditions.checkNotNull(PaymentPresenterFactory.newPaymentPresenter(viewProvider.get(), dataSourceProvider.get(), checkoutProvider.get(), trackerProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SuccessView> create(Provider<CheckoutData> viewProvider,
                                          Provider<PreferencesManager> dataSourceProvider,
                                          Provider<RequestExecutor> checkoutProvider,
                                          Provider<EventTracker> trackerProvider,
                                          Provider<AnalyticsTracker> analyticsProvider) {
        return new PaymentPresenterProvider(viewProvider, dataSourceProvider, checkoutProvider, trackerProvider, analyticsProvider);
    }
}
