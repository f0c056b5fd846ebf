/*
 * Fills a ReviewsActivity's injected members from seven providers that
 * DaggerReviewsActivityComponent passes in through create. injectMembers hands six of them to the
 * static inject helpers of LocationActivityMembersInjector, which cover the base-activity members.
 * It then sets the activity's presenter field from the seventh provider. The constructor only
 * stores the providers, and nothing is fetched until injectMembers runs, so every injection asks
 * the providers again.
 */
package com.lornenia.android.view.activities.reviews;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class ReviewsActivityMembersInjector implements dagger.MembersInjector<ReviewsActivity> {
    /**
     * Each provider field feeds one LocationActivityMembersInjector helper in injectMembers. The
     * numbered field names differ from the constructor parameter names but hold the same objects.
     */
    private final javax.inject.Provider<PreferencesManager> dataProvider;
    private final javax.inject.Provider<EventTracker> trackerProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider2;
    private final javax.inject.Provider<UserModel> modelProvider3;
    private final javax.inject.Provider<TransitionTimer> utilsProvider;
    private final javax.inject.Provider<AppConfig> appProvider;
    private final javax.inject.Provider<ReviewsView> presenterProvider;

    public ReviewsActivityMembersInjector(
            javax.inject.Provider<PreferencesManager> dataProvider,
            javax.inject.Provider<EventTracker> trackerProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<UserModel> modelProvider,
            javax.inject.Provider<TransitionTimer> utilsProvider,
            javax.inject.Provider<AppConfig> appProvider,
            javax.inject.Provider<ReviewsView> presenterProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails later, at the first injectMembers call.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider2 = analyticsProvider;
        assert modelProvider != null;
        this.modelProvider3 = modelProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static entry point used by the component's initialize. It only calls the constructor with
     * the providers in the same order.
     */
    public static dagger.MembersInjector<ReviewsActivity> create(
            javax.inject.Provider<PreferencesManager> dataProvider,
            javax.inject.Provider<EventTracker> trackerProvider,
            javax.inject.Provider<AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<UserModel> modelProvider,
            javax.inject.Provider<TransitionTimer> utilsProvider,
            javax.inject.Provider<AppConfig> appProvider,
            javax.inject.Provider<ReviewsView> presenterProvider) {
        return new ReviewsActivityMembersInjector(
                dataProvider,
                trackerProvider,
                analyticsProvider,
                modelProvider,
                utilsProvider,
                appProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(ReviewsActivity instance) {
        // A null activity is rejected before any helper runs, so no partial injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        LocationActivityMembersInjector.injectDataManager(instance, dataProvider);
        LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
        LocationActivityMembersInjector.injectTrackingManager(instance, analyticsProvider2);
        LocationActivityMembersInjector.injectRegionRepository(instance, modelProvider3);
        LocationActivityMembersInjector.injectUtilsProvider(instance, utilsProvider);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, appProvider);
        // The presenter is fetched after the base members. DaggerReviewsActivityComponent wraps
        // this provider in DoubleCheck, so repeated injections through one component receive the
        // same ReviewsPresenter instance.
        instance.presenter = presenterProvider.get();
    }
}
