/*
 * Fills in the dependencies of a GuestDetailsFragment from six providers handed over at
 * construction. The create method and the constructor only store those providers. injectMembers
 * does the work on each call: it passes five providers to the static helpers of
 * FormFragmentMembersInjector, which set members declared for form fragments, and then resolves
 * the sixth into the fragment's presenter field. The injector holds no other state, so one
 * instance can serve any number of fragments.
 */
package com.lornenia.android.view.fragments.bookingdetails2;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookingDetailsMembersInjector implements MembersInjector<GuestDetailsFragment> {

    private final Provider<PreferencesManager> bookingManagerProvider;

    private final Provider<EventTracker> screenTrackerProvider;

    private final Provider<AnalyticsTracker> eventTrackerProvider;

    private final Provider<UserModel> bookingStoreProvider;

    private final Provider<AppConfig> analyticsProvider;

    private final Provider<BookingDetailsPresenter> presenterProvider;

    public BookingDetailsMembersInjector(
            Provider<PreferencesManager> bookingManagerProvider,
            Provider<EventTracker> screenTrackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<UserModel> bookingStoreProvider,
            Provider<AppConfig> analyticsProvider,
            Provider<BookingDetailsPresenter> presenterProvider) {
        // Each assert runs only when the JVM has assertions enabled. Without them a null provider
        // is stored here and only surfaces when injectMembers calls it.
        assert bookingManagerProvider != null;
        this.bookingManagerProvider = bookingManagerProvider;
        assert screenTrackerProvider != null;
        this.screenTrackerProvider = screenTrackerProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
        assert bookingStoreProvider != null;
        this.bookingStoreProvider = bookingStoreProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the dagger MembersInjector interface; it
     * adds nothing beyond the constructor.
     */
    public static MembersInjector<GuestDetailsFragment> create(
            Provider<PreferencesManager> bookingManagerProvider,
            Provider<EventTracker> screenTrackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<UserModel> bookingStoreProvider,
            Provider<AppConfig> analyticsProvider,
            Provider<BookingDetailsPresenter> presenterProvider) {
        return new BookingDetailsMembersInjector(
                bookingManagerProvider,
                screenTrackerProvider,
                eventTrackerProvider,
                bookingStoreProvider,
                analyticsProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(GuestDetailsFragment instance) {
        // Rejects a null fragment before any provider is touched, so the fragment is never left
        // partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper receives the provider itself rather than a resolved value, and the pairing
        // of provider to helper here fixes which fragment member gets which object.
        FormFragmentMembersInjector.injectSession(instance, bookingManagerProvider);
        FormFragmentMembersInjector.injectTracker(instance, screenTrackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, eventTrackerProvider);
        FormFragmentMembersInjector.injectSettings(instance, bookingStoreProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, analyticsProvider);
        // The presenter is resolved with get on every injection, so whether fragments share one
        // presenter depends on how this provider is scoped.
        instance.presenter = presenterProvider.get();
    }
}
