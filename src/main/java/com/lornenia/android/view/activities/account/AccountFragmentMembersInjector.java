/*
 * Dagger members injector for AccountFragment that holds one provider per injected field.
 * injectMembers hands five providers to FormFragmentMembersInjector's static helpers for the
 * inherited fields, then assigns the fragment's own presenter.
 */
package com.lornenia.android.view.activities.account;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
    private final Provider<PreferencesManager> dataManagerProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> trackingManagerProvider;

    private final Provider<UserModel> userProvider;

    private final Provider<AppConfig> configProvider;

    private final Provider<AccountMvpPresenter> presenterProvider;

    public AccountFragmentMembersInjector(
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> trackingManagerProvider,
            Provider<UserModel> userProvider,
            Provider<AppConfig> configProvider,
            Provider<AccountMvpPresenter> presenterProvider) {
        // These null checks are Java asserts, which run only when assertions are enabled for the
        // process.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert trackingManagerProvider != null;
        this.trackingManagerProvider = trackingManagerProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that forwards the six providers to the constructor in the same order.
     */
    public static MembersInjector<AccountFragment> create(
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> trackingManagerProvider,
            Provider<UserModel> userProvider,
            Provider<AppConfig> configProvider,
            Provider<AccountMvpPresenter> presenterProvider) {
        return new AccountFragmentMembersInjector(
                dataManagerProvider,
                trackerProvider,
                trackingManagerProvider,
                userProvider,
                configProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(AccountFragment instance) {
        // A null fragment is rejected with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The helpers receive the providers themselves rather than instances, each paired with
            // the helper named beside it.
            FormFragmentMembersInjector.injectSession(instance, dataManagerProvider);
            FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
            FormFragmentMembersInjector.injectAnalytics(instance, trackingManagerProvider);
            FormFragmentMembersInjector.injectSettings(instance, userProvider);
            FormFragmentMembersInjector.injectPaymentApi(instance, configProvider);
            // One presenter instance is taken from the provider per injectMembers call and stored
            // in the package-visible field.
            instance.presenter = presenterProvider.get();
        }
    }
}
