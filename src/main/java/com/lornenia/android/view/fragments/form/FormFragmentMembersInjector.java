/*
 * Fills the five dependency fields of BaseLifecycleFragment, including the session that
 * BaseFragment reads in onCreate, so it must run before onCreate. injectMembers takes one object
 * from each provider and assigns all five fields. The static inject methods each assign a single
 * field from a given provider.
 */
package com.lornenia.android.view.fragments.form;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FormFragmentMembersInjector implements MembersInjector<BaseLifecycleFragment> {
    /**
     * Field names follow the target fields, not the provided types: paymentApi receives an
     * AppConfig and settings receives a UserModel.
     */
    private final Provider<PreferencesManager> sessionProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<UserModel> settingsProvider;

    private final Provider<AppConfig> paymentApiProvider;

    public FormFragmentMembersInjector(
            Provider<PreferencesManager> sessionProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<UserModel> settingsProvider,
            Provider<AppConfig> paymentApiProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and fails at its first get().
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert paymentApiProvider != null;
        this.paymentApiProvider = paymentApiProvider;
    }

    /**
     * Static equivalent of the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<BaseLifecycleFragment> create(
            Provider<PreferencesManager> sessionProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<UserModel> settingsProvider,
            Provider<AppConfig> paymentApiProvider) {
        return new FormFragmentMembersInjector(
                sessionProvider, trackerProvider, analyticsProvider, settingsProvider, paymentApiProvider);
    }

    @Override
    public void injectMembers(BaseLifecycleFragment instance) {
        // A null fragment fails with a clear message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so whether fragments share an object depends on the
        // provider passed in.
        instance.session = sessionProvider.get();
        instance.tracker = trackerProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.settings = settingsProvider.get();
        instance.paymentApi = paymentApiProvider.get();
    }

    /**
     * Unlike injectMembers, these static setters do no null check on the instance or the provider.
     */
    public static void injectSession(
            BaseLifecycleFragment instance, Provider<PreferencesManager> sessionProvider) {
        instance.session = sessionProvider.get();
    }

    public static void injectTracker(
            BaseLifecycleFragment instance, Provider<EventTracker> trackerProvider) {
        instance.tracker = trackerProvider.get();
    }

    public static void injectAnalytics(
            BaseLifecycleFragment instance, Provider<AnalyticsTracker> analyticsProvider) {
        instance.analytics = analyticsProvider.get();
    }

    public static void injectSettings(
            BaseLifecycleFragment instance, Provider<UserModel> settingsProvider) {
        instance.settings = settingsProvider.get();
    }

    public static void injectPaymentApi(
            BaseLifecycleFragment instance, Provider<AppConfig> paymentApiProvider) {
        instance.paymentApi = paymentApiProvider.get();
    }
}
