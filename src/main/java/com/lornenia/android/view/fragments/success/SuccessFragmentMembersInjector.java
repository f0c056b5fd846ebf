/*
 * Dagger-style members injector for SuccessFragment holding six providers. injectMembers passes
 * the first five providers to FormFragmentMembersInjector's static helpers, then sets the
 * presenter field from its own provider. create() is a static shorthand for the constructor. Each
 * injectMembers call asks the presenter provider again, so whether a presenter instance is reused
 * is decided by that provider.
 */
package com.lornenia.android.view.fragments.success;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuccessFragmentMembersInjector implements MembersInjector<SuccessFragment> {
    private final Provider<PreferencesManager> dataManager;
    private final Provider<EventTracker> tracker;
    private final Provider<AnalyticsTracker> userSession;
    private final Provider<UserModel> bookingModel;
    private final Provider<AppConfig> appConfig;
    private final Provider<SuccessView> presenterProvider;

    public SuccessFragmentMembersInjector(Provider<PreferencesManager> dataManager,
                                          Provider<EventTracker> tracker,
                                          Provider<AnalyticsTracker> userSession,
                                          Provider<UserModel> bookingModel,
                                          Provider<AppConfig> appConfig, Provider<SuccessView> presenterProvider) {
        // These assert statements only act when assertions are enabled; otherwise a null provider
        // is stored and fails when injectMembers calls it.
        assert dataManager != null;
        this.dataManager = dataManager;
        assert tracker != null;
        this.tracker = tracker;
        assert userSession != null;
        this.userSession = userSession;
        assert bookingModel != null;
        this.bookingModel = bookingModel;
        assert appConfig != null;
        this.appConfig = appConfig;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SuccessFragment> create(Provider<PreferencesManager> dataManager,
                                                           Provider<EventTracker> tracker,
                                                           Provider<AnalyticsTracker> userSession,
                                                           Provider<UserModel> bookingModel,
                                                           Provider<AppConfig> appConfig, Provider<SuccessView> presenterProvider) {
        return new SuccessFragmentMembersInjector(dataManager, tracker, userSession, bookingModel, appConfig, presenterProvider);
    }

    @Override
    public void injectMembers(SuccessFragment instance) {
        // A null target fails fast here with a clear message, instead of failing inside one of the
        // helper calls.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The helper names differ from the provider names passed to them. Each helper receives
            // its provider as listed, and the order of these calls matches the constructor's
            // parameter order.
            FormFragmentMembersInjector.injectSession(instance, dataManager);
            FormFragmentMembersInjector.injectTracker(instance, tracker);
            FormFragmentMembersInjector.injectAnalytics(instance, userSession);
            FormFragmentMembersInjector.injectSettings(instance, bookingModel);
            FormFragmentMembersInjector.injectPaymentApi(instance, appConfig);
            // The presenter field is package-private, so this injector must stay in the same
            // package as SuccessFragment; a new get() is issued on every injection.
            instance.presenter = presenterProvider.get();
        }
    }
}
