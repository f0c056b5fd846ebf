package com.lornenia.android.view.activities.accountdetails;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class MyAccountActivity_MembersInjector implements a.a_2<MyAccountActivity> {
    private final javax.a.a_2<PreferencesManager> dataSourceProvider;
    private final javax.a.a_2<EventTracker> trackerProvider;
    private final javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;
    private final javax.a.a_2<UserModel> modelProvider;
    private final javax.a.a_2<TransitionTimer> utilsProvider;
    private final javax.a.a_2<AppConfig> componentProvider;

    public MyAccountActivity_MembersInjector(javax.a.a_2<PreferencesManager> dataSourceProvider, javax.a.a_2<EventTracker> trackerProvider, javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider, javax.a.a_2<UserModel> modelProvider, javax.a.a_2<TransitionTimer> utilsProvider, javax.a.a_2<AppConfig> componentProvider) {
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
    }

    public static a.a_2<MyAccountActivity> create(javax.a.a_2<PreferencesManager> dataSourceProvider, javax.a.a_2<EventTracker> trackerProvider, javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider, javax.a.a_2<UserModel> modelProvider, javax.a.a_2<TransitionTimer> utilsProvider, javax.a.a_2<AppConfig> componentProvider) {
        return new MyAccountActivity_MembersInjector(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, utilsProvider, componentProvider);
    }

    @Override
    public void a(MyAccountActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            LocationActivityMembersInjector.injectPreferencesManager(instance, this.dataSourceProvider);
            LocationActivityMembersInjector.injectEventTracker(instance, this.trackerProvider);
            LocationActivityMembersInjector.injectAnalyticsTracker(instance, this.analyticsTrackerProvider);
            LocationActivityMembersInjector.injectUserModel(instance, this.modelProvider);
            LocationActivityMembersInjector.injectTransitionTimer(instance, this.utilsProvider);
            LocationActivityMembersInjector.injectAppConfig(instance, this.componentProvider);
        }
    }
}
