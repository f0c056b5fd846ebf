/*
 * Fills a HomeActivity's dependencies from six providers captured at construction. injectMembers
 * first rejects a null activity. It then hands the activity and each of the first five providers
 * to a FormFragmentMembersInjector helper, and finally assigns presenter from one get() on the
 * HomeView provider. Whether several activities share a presenter therefore depends only on the
 * provider passed in. create is a static shortcut to the constructor with the same parameter
 * order.
 */
package com.lornenia.android.view.activities.home;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<PreferencesManager> userSessionProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<UserModel> bookingRepositoryProvider;

    private final Provider<AppConfig> configProvider;

    private final Provider<HomeView> presenterProvider;

    public HomeActivity_MembersInjector(
            Provider<PreferencesManager> userSessionProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<UserModel> bookingRepositoryProvider,
            Provider<AppConfig> configProvider,
            Provider<HomeView> presenterProvider) {
        // These null checks apply only when assertions are enabled. Otherwise a null provider is
        // stored and fails only once injectMembers uses it.
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert bookingRepositoryProvider != null;
        this.bookingRepositoryProvider = bookingRepositoryProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeActivity> create(
            Provider<PreferencesManager> userSessionProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<UserModel> bookingRepositoryProvider,
            Provider<AppConfig> configProvider,
            Provider<HomeView> presenterProvider) {
        return new HomeActivity_MembersInjector(
                userSessionProvider,
                trackerProvider,
                analyticsTrackerProvider,
                bookingRepositoryProvider,
                configProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        // Checked before any provider is used, so a null activity leaves every provider untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers run in a fixed order, session through payment API, and presenter is assigned
        // last, after all five have run on the same instance.
        FormFragmentMembersInjector.injectSession(instance, userSessionProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
        FormFragmentMembersInjector.injectSettings(instance, bookingRepositoryProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, configProvider);
        instance.presenter = presenterProvider.get();
    }
}
