/*
 * Fills a SettingsActivity's injected state. create and the constructor only store the seven
 * providers. injectMembers passes the activity and six providers to
 * LocationActivityMembersInjector's static helpers, then sets presenter directly from its
 * provider. The presenter provider's get runs once on each injectMembers call.
 */
package com.lornenia.android.view.activities.settings;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

@SuppressWarnings("all")
public final class SettingsActivity_MembersInjector implements dagger.MembersInjector<SettingsActivity> {
    private final javax.inject.Provider<PreferencesManager> dataSource;
    private final javax.inject.Provider<EventTracker> tracker;
    private final javax.inject.Provider<AnalyticsTracker> analytics;
    private final javax.inject.Provider<UserModel> userModel;
    private final javax.inject.Provider<TransitionTimer> localeUtils;
    private final javax.inject.Provider<AppConfig> appConfig;
    private final javax.inject.Provider<SettingsPresenter> presenter;

    /**
     * The asserts check only when assertions are enabled; otherwise a null provider is stored as
     * it is.
     */
    public SettingsActivity_MembersInjector(
                    javax.inject.Provider<PreferencesManager> dataSource,
                    javax.inject.Provider<EventTracker> tracker,
                    javax.inject.Provider<AnalyticsTracker> analytics,
                    javax.inject.Provider<UserModel> userModel,
                    javax.inject.Provider<TransitionTimer> localeUtils,
                    javax.inject.Provider<AppConfig> appConfig,
                    javax.inject.Provider<SettingsPresenter> presenter) {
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

    /**
     * Static entry point that just calls the constructor.
     */
    public static dagger.MembersInjector<SettingsActivity> create(
                    javax.inject.Provider<PreferencesManager> dataSource,
                    javax.inject.Provider<EventTracker> tracker,
                    javax.inject.Provider<AnalyticsTracker> analytics,
                    javax.inject.Provider<UserModel> userModel,
                    javax.inject.Provider<TransitionTimer> localeUtils,
                    javax.inject.Provider<AppConfig> appConfig,
                    javax.inject.Provider<SettingsPresenter> presenter) {
        return new SettingsActivity_MembersInjector(
                        dataSource, tracker, analytics, userModel, localeUtils, appConfig, presenter);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        // A null activity is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper gets the activity and one provider, in the pairing shown, such as
        // injectAnalyticsHelper with the AppConfig provider.
        LocationActivityMembersInjector.injectDataManager(instance, dataSource);
        LocationActivityMembersInjector.injectTracker(instance, tracker);
        LocationActivityMembersInjector.injectTrackingManager(instance, analytics);
        LocationActivityMembersInjector.injectRegionRepository(instance, userModel);
        LocationActivityMembersInjector.injectUtilsProvider(instance, localeUtils);
        LocationActivityMembersInjector.injectAnalyticsHelper(instance, appConfig);
        // Direct assignment depends on presenter being package-private in SettingsActivity.
        // Whether every injection gets a new presenter depends on the provider that was passed in.
        instance.presenter = presenter.get();
    }
}
