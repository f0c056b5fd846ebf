/*
 * Fills a CancelBookingFragment's injected fields from six providers. The five base-class
 * dependencies go through FormFragmentMembersInjector's static helpers. The presenter is assigned
 * straight to the fragment's package-private field, with one presenterProvider.get() per
 * injectMembers call. Whether fragments share a presenter therefore depends on that provider.
 */
package com.lornenia.android.view.fragments.booking.cancel;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the dependencies required to run.
 */

public final class CancelBookingFragment_MembersInjector implements
        MembersInjector<CancelBookingFragment> {
    private final Provider<PreferencesManager> repositoryProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<UserModel> bookingServiceProvider;

    private final Provider<AppConfig> networkProvider;

    private final Provider<CancelBookingPresenter> presenterProvider;

    /**
     * All six providers are required, but the asserts check this only when assertions are enabled;
     * otherwise a null would fail later in injectMembers.
     */
    public CancelBookingFragment_MembersInjector(
            Provider<PreferencesManager> repositoryProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<UserModel> bookingServiceProvider,
            Provider<AppConfig> networkProvider,
            Provider<CancelBookingPresenter> presenterProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert bookingServiceProvider != null;
        this.bookingServiceProvider = bookingServiceProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static shorthand for the constructor, with the same argument order.
     */
    public static MembersInjector<CancelBookingFragment> create(
            Provider<PreferencesManager> repositoryProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<UserModel> bookingServiceProvider,
            Provider<AppConfig> networkProvider,
            Provider<CancelBookingPresenter> presenterProvider) {
        return new CancelBookingFragment_MembersInjector(
                repositoryProvider,
                trackerProvider,
                analyticsProvider,
                bookingServiceProvider,
                networkProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(CancelBookingFragment instance) {
        // A null fragment fails fast with an explicit NullPointerException before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers receive the providers themselves rather than values, so
        // FormFragmentMembersInjector decides when get() is called.
        FormFragmentMembersInjector.injectSession(instance, repositoryProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, analyticsProvider);
        FormFragmentMembersInjector.injectSettings(instance, bookingServiceProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, networkProvider);
        instance.presenter = presenterProvider.get();
    }

}
