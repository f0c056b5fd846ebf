/*
 * Fills a MyBookingsFragment's injected fields from six providers. Five fields it shares with form
 * fragments are set through FormFragmentMembersInjector's static helpers, and then the presenter
 * field is set directly. The static create method and the constructor take the same providers in
 * the same order. injectMembers must run before the fragment's onCreate, which uses the presenter.
 */
package com.lornenia.android.view.fragments.mybookings;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBookingsFragmentMembersInjector
        implements MembersInjector<MyBookingsFragment> {
    private final Provider<PreferencesManager> userDataStoreProvider;
    private final Provider<EventTracker> eventTrackerProvider;
    private final Provider<AnalyticsTracker> screenTrackerProvider;
    private final Provider<UserModel> settingsRepositoryProvider;
    private final Provider<AppConfig> eventBusProvider;
    private final Provider<MyBookingsPresenter> presenterProvider;

    public MyBookingsFragmentMembersInjector(
            Provider<PreferencesManager> userDataStoreProvider,
            Provider<EventTracker> eventTrackerProvider,
            Provider<AnalyticsTracker> screenTrackerProvider,
            Provider<UserModel> settingsRepositoryProvider,
            Provider<AppConfig> eventBusProvider,
            Provider<MyBookingsPresenter> presenterProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored without complaint.
        assert userDataStoreProvider != null;
        this.userDataStoreProvider = userDataStoreProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
        assert screenTrackerProvider != null;
        this.screenTrackerProvider = screenTrackerProvider;
        assert settingsRepositoryProvider != null;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Builds a new injector on each call; it holds no state beyond the providers.
     */
    public static MembersInjector<MyBookingsFragment> create(
            Provider<PreferencesManager> userDataStoreProvider,
            Provider<EventTracker> eventTrackerProvider,
            Provider<AnalyticsTracker> screenTrackerProvider,
            Provider<UserModel> settingsRepositoryProvider,
            Provider<AppConfig> eventBusProvider,
            Provider<MyBookingsPresenter> presenterProvider) {
        return new MyBookingsFragmentMembersInjector(
                userDataStoreProvider,
                eventTrackerProvider,
                screenTrackerProvider,
                settingsRepositoryProvider,
                eventBusProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(MyBookingsFragment instance) {
        // A null fragment is rejected before any field is assigned, so no fragment is left
        // half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The helpers receive the providers themselves rather than values, and all of them run
        // before the presenter is assigned.
        FormFragmentMembersInjector.injectSession(instance, userDataStoreProvider);
        FormFragmentMembersInjector.injectTracker(instance, eventTrackerProvider);
        FormFragmentMembersInjector.injectAnalytics(instance, screenTrackerProvider);
        FormFragmentMembersInjector.injectSettings(instance, settingsRepositoryProvider);
        FormFragmentMembersInjector.injectPaymentApi(instance, eventBusProvider);
        // Each injectMembers call takes a value from the presenter provider; whether that is a new
        // presenter depends on the provider.
        instance.presenter = presenterProvider.get();
    }
}
