/*
 * Dagger members injector for SearchResultsFragment. It stores six providers, and on each
 * injectMembers call it hands five of them to FormFragmentMembersInjector's static helpers for the
 * inherited fields. It then assigns the presenter field itself from the sixth provider. The static
 * create method builds one from the same six providers in the same order, and all of them must be
 * non-null.
 */
package com.lornenia.android.view.fragments.search.results;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchResultsFragmentMembersInjector implements MembersInjector<SearchResultsFragment> {
    private final Provider<PreferencesManager> preferencesProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<UserModel> modelProvider;
    private final Provider<AppConfig> configProvider;
    private final Provider<SearchResultsPresenter> presenterProvider;

    public SearchResultsFragmentMembersInjector(
            Provider<PreferencesManager> session,
            Provider<EventTracker> tracker,
            Provider<AnalyticsTracker> analytics,
            Provider<UserModel> settings,
            Provider<AppConfig> paymentApi,
            Provider<SearchResultsPresenter> presenterProvider) {
        // The asserts only run with assertions enabled, so a null provider otherwise goes
        // unnoticed until injectMembers uses it.
        assert session != null;
        this.preferencesProvider = session;
        assert tracker != null;
        this.trackerProvider = tracker;
        assert analytics != null;
        this.analyticsTrackerProvider = analytics;
        assert settings != null;
        this.modelProvider = settings;
        assert paymentApi != null;
        this.configProvider = paymentApi;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchResultsFragment> create(
            Provider<PreferencesManager> preferencesProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<UserModel> modelProvider,
            Provider<AppConfig> configProvider,
            Provider<SearchResultsPresenter> presenterProvider) {
        return new SearchResultsFragmentMembersInjector(
                preferencesProvider, trackerProvider, analyticsTrackerProvider, modelProvider, configProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SearchResultsFragment instance) {
        // Fails fast on a null target before any provider is touched, so no dependency is created
        // for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers receive the providers themselves rather than values, and decide when to call
        // get().
        FormFragmentMembersInjector.injectSession(instance, preferencesProvider);
        FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
        FormFragmentMembersInjector.injectSettings(instance, modelProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, configProvider);
        // The direct assignment needs presenter to be visible to this class within the package.
        // get() runs on every injection, so whether the fragment gets a new or a shared presenter
        // depends on presenterProvider.
        instance.presenter = presenterProvider.get();
    }
}
