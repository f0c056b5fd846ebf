package com.lornenia.android.view.activities.settings;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

@SuppressWarnings("all")
public final class SettingsActivity_MembersInjector implements a.a_2<SettingsActivity> {
    private final javax.a.a_2<PreferencesManager> dataSource;
    private final javax.a.a_2<EventTracker> tracker;
    private final javax.a.a_2<AnalyticsTracker> analytics;
    private final javax.a.a_2<UserModel> userModel;
    private final javax.a.a_2<TransitionTimer> localeUtils;
    private final javax.a.a_2<AppConfig> appConfig;
    private final javax.a.a_2<SettingsPresenter> presenter;

    public SettingsActivity_MembersInjector(
                    javax.a.a_2<PreferencesManager> dataSource,
                    javax.a.a_2<EventTracker> tracker,
                    javax.a.a_2<AnalyticsTracker> analytics,
                    javax.a.a_2<UserModel> userModel,
                    javax.a.a_2<TransitionTimer> localeUtils,
                    javax.a.a_2<AppConfig> appConfig,
                    javax.a.a_2<SettingsPresenter> presenter) {
        assert dataSource != null;
        this.dataSource = dataSource;
        assert tracker != null;
        this.tracker = tracker;
        assert analytics != null;
        this.analytics = analytics;
        assert userModel != null;
        this.userModel = userModel;
        assert localeUtils != null;
        this.localeUtils = localeUtils;
        assert appConfig != null;
        this.appConfig = appConfig;
        assert presenter != null;
        this.presenter = presenter;
    }

    public static a.a_2<SettingsActivity> create(
                    javax.a.a_2<PreferencesManager> dataSource,
                    javax.a.a_2<EventTracker> tracker,
                    javax.a.a_2<AnalyticsTracker> analytics,
                    javax.a.a_2<UserModel> userModel,
                    javax.a.a_2<TransitionTimer> localeUtils,
                    javax.a.a_2<AppConfig> appConfig,
                    javax.a.a_2<SettingsPresenter> presenter) {
        return new SettingsActivity_MembersInjector(
                        dataSource, tracker, analytics, userModel, localeUtils, appConfig, presenter);
    }

    @Override
    public void a(SettingsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        LocationActivityMembersInjector.injectDataManager(instance, dataSource);
        LocationActivityMembersInjector.injectTracker(instance, tracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, analytics);
        LocationActivityMembersInjector.injectRegionRepository(instance, userModel);
        LocationActivityMembersInjector.injectUtilsProvider(instance, localeUtils);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, appConfig);
        instance.presenter = presenter.b();
    }
}
