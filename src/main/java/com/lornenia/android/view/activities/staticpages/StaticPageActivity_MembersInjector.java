/*
 * Fills a StaticPageActivity's injected fields from seven providers. The first six are passed, in
 * a fixed order, to static helpers of LocationActivityMembersInjector that set the inherited
 * fields; the seventh supplies presenter, which is assigned directly. The constructor and create
 * only store the providers, and nothing is fetched from them until injectMembers runs.
 */
package com.lornenia.android.view.activities.staticpages;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StaticPageActivity_MembersInjector implements MembersInjector<StaticPageActivity> {
    /**
     * Field names don't match the provider types; each provider is tied to its helper only by
     * position, so keep the constructor parameters, these fields and the injectMembers calls in
     * the same order.
     */
    private final Provider<PreferencesManager> dataManagerProvider;
    private final Provider<EventTracker> trackerProvider;
    private final Provider<AnalyticsTracker> eventTrackerProvider;
    private final Provider<UserModel> cmsModelProvider;
    private final Provider<TransitionTimer> utilityProvider;
    private final Provider<AppConfig> appConfigProvider;

    private final Provider<StaticPagePresenter> presenterProvider;

    public StaticPageActivity_MembersInjector(
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<UserModel> cmsModelProvider,
            Provider<TransitionTimer> utilityProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<StaticPagePresenter> presenterProvider) {
        // Java assertions run only when enabled, so when they are off a null provider is stored
        // without any check.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
        assert cmsModelProvider != null;
        this.cmsModelProvider = cmsModelProvider;
        assert utilityProvider != null;
        this.utilityProvider = utilityProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;

        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory taking the same parameters, in the same order, as the constructor.
     */
    public static MembersInjector<StaticPageActivity> create(
            Provider<PreferencesManager> dataManagerProvider,
            Provider<EventTracker> trackerProvider,
            Provider<AnalyticsTracker> eventTrackerProvider,
            Provider<UserModel> cmsModelProvider,
            Provider<TransitionTimer> utilityProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<StaticPagePresenter> presenterProvider) {
        return new StaticPageActivity_MembersInjector(
                dataManagerProvider, trackerProvider, eventTrackerProvider, cmsModelProvider, utilityProvider, appConfigProvider, presenterProvider);
    }

    @Override
    public void injectMembers(StaticPageActivity instance) {
        // A null instance is rejected with NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Inherited fields are set first, one static helper call per provider.
            LocationActivityMembersInjector.injectDataManager(instance, dataManagerProvider);
            LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
            LocationActivityMembersInjector.injectTrackingManager(instance, eventTrackerProvider);
            LocationActivityMembersInjector.injectRegionRepository(instance, cmsModelProvider);
            LocationActivityMembersInjector.injectUtilsProvider(instance, utilityProvider);
            LocationActivityMembersInjector.injectAnalyticsHelper(instance, appConfigProvider);

            // get is called at injection time, and the field must stay non-private for this direct
            // assignment.
            instance.presenter = this.presenterProvider.get();
        }
    }
}
