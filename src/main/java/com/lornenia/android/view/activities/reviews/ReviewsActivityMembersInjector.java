package com.lornenia.android.view.activities.reviews;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class ReviewsActivityMembersInjector implements a.a_2<ReviewsActivity> {
    private final javax.a.a_2<PreferencesManager> dataProvider;
    private final javax.a.a_2<EventTracker> trackerProvider;
    private final javax.a.a_2<AnalyticsTracker> analyticsProvider2;
    private final javax.a.a_2<UserModel> modelProvider3;
    private final javax.a.a_2<TransitionTimer> utilsProvider;
    private final javax.a.a_2<AppConfig> appProvider;
    private final javax.a.a_2<ReviewsView> presenterProvider;

    public ReviewsActivityMembersInjector(
            javax.a.a_2<PreferencesManager> dataProvider,
            javax.a.a_2<EventTracker> trackerProvider,
            javax.a.a_2<AnalyticsTracker> analyticsProvider,
            javax.a.a_2<UserModel> modelProvider,
            javax.a.a_2<TransitionTimer> utilsProvider,
            javax.a.a_2<AppConfig> appProvider,
            javax.a.a_2<ReviewsView> presenterProvider) {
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

    public static a.a_2<ReviewsActivity> create(
            javax.a.a_2<PreferencesManager> dataProvider,
            javax.a.a_2<EventTracker> trackerProvider,
            javax.a.a_2<AnalyticsTracker> analyticsProvider,
            javax.a.a_2<UserModel> modelProvider,
            javax.a.a_2<TransitionTimer> utilsProvider,
            javax.a.a_2<AppConfig> appProvider,
            javax.a.a_2<ReviewsView> presenterProvider) {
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
    public void a(ReviewsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        LocationActivityMembersInjector.injectDataManager(instance, dataProvider);
        LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
        LocationActivityMembersInjector.injectTrackingManager(instance, analyticsProvider2);
        LocationActivityMembersInjector.injectRegionRepository(instance, modelProvider3);
        LocationActivityMembersInjector.injectUtilsProvider(instance, utilsProvider);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, appProvider);
        instance.presenter = presenterProvider.b();
    }
}
