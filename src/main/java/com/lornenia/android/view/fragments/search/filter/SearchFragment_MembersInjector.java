/*
 * Dagger members injector for SearchFilterFragment. It holds six providers and, on each
 * injectMembers call, fills the fragment's inherited form-fragment fields through
 * FormFragmentMembersInjector. It then sets the fragment's presenter field from the presenter
 * provider. create is the static entry point that builds the injector from those providers.
 */
package com.lornenia.android.view.fragments.search.filter;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFilterFragment> {
    private final Provider<PreferencesManager> repositoryProvider;

    private final Provider<EventTracker> trackerProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<UserModel> modelProvider;

    private final Provider<AppConfig> apiProvider;

    private final Provider<SearchFilterView> presenterProvider;

    /**
     * The null checks are Java assertions, so they run only when assertions are enabled; otherwise
     * a null provider fails later in injectMembers.
     */
    public SearchFragment_MembersInjector(Provider<PreferencesManager> repositoryProvider,
                                          Provider<EventTracker> trackerProvider,
                                          Provider<AnalyticsTracker> analyticsProvider,
                                          Provider<UserModel> modelProvider,
                                          Provider<AppConfig> apiProvider,
                                          Provider<SearchFilterView> presenterProvider) {

        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchFilterFragment> create(Provider<PreferencesManager> repositoryProvider,
                                                   Provider<EventTracker> trackerProvider,
                                                   Provider<AnalyticsTracker> analyticsProvider,
                                                   Provider<UserModel> modelProvider,
                                                   Provider<AppConfig> apiProvider,
                                                   Provider<SearchFilterView> presenterProvider) {

        return new SearchFragment_MembersInjector(repositoryProvider,
                trackerProvider,
                analyticsProvider,
                modelProvider,
                apiProvider,
                presenterProvider);
    }

    /**
     * A null instance is rejected at once. The base-class fields are filled before the presenter,
     * and each provider is asked again on every call, so whether instances are shared depends on
     * the providers passed in.
     */
    @Override
    public void injectMembers(SearchFilterFragment instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The preferences provider goes into the base fragment's session slot.
            FormFragmentMembersInjector.injectSession(instance, repositoryProvider);
            FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
            FormFragmentMembersInjector.injectAnalytics(instance, analyticsProvider);
            // The user model provider goes into the settings slot.
            FormFragmentMembersInjector.injectSettings(instance, modelProvider);
            // The app config provider goes into the payment API slot.
            FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
            // Resolved eagerly with get(), so the presenter exists before the fragment uses it.
            instance.presenter = presenterProvider.get();
        }
    }
}
