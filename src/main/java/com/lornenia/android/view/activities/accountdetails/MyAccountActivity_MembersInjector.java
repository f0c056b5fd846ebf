/*
 * Fills a MyAccountActivity by passing each of six providers, held from construction, to a
 * matching static method of LocationActivityMembersInjector. DaggerMyAccountComponent builds this
 * injector once and calls injectMembers on every inject call. No activity is created here; only
 * the fields of the given one are filled.
 */
package com.lornenia.android.view.activities.accountdetails;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class MyAccountActivity_MembersInjector implements dagger.MembersInjector<MyAccountActivity> {
    /**
     * Each provider pairs with one inject method below by position: dataSourceProvider
     * (PreferencesManager) goes to injectDataManager, modelProvider (UserModel) to
     * injectRegionRepository, and componentProvider (AppConfig) to injectAnalyticsHelper.
     */
    private final javax.inject.Provider<PreferencesManager> dataSourceProvider;
    private final javax.inject.Provider<EventTracker> trackerProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final javax.inject.Provider<UserModel> modelProvider;
    private final javax.inject.Provider<TransitionTimer> utilsProvider;
    private final javax.inject.Provider<AppConfig> componentProvider;

    public MyAccountActivity_MembersInjector(javax.inject.Provider<PreferencesManager> dataSourceProvider, javax.inject.Provider<EventTracker> trackerProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<UserModel> modelProvider, javax.inject.Provider<TransitionTimer> utilsProvider, javax.inject.Provider<AppConfig> componentProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored without error.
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

    /**
     * Takes the same argument order as the constructor; DaggerMyAccountComponent calls it once per
     * component.
     */
    public static dagger.MembersInjector<MyAccountActivity> create(javax.inject.Provider<PreferencesManager> dataSourceProvider, javax.inject.Provider<EventTracker> trackerProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<UserModel> modelProvider, javax.inject.Provider<TransitionTimer> utilsProvider, javax.inject.Provider<AppConfig> componentProvider) {
        return new MyAccountActivity_MembersInjector(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, utilsProvider, componentProvider);
    }

    @Override
    public void injectMembers(MyAccountActivity instance) {
        // A null activity fails with NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The providers themselves are handed over, not their values, so when each one is
            // resolved is left to LocationActivityMembersInjector.
            LocationActivityMembersInjector.injectDataManager(instance, this.dataSourceProvider);
            LocationActivityMembersInjector.injectTracker(instance, this.trackerProvider);
            LocationActivityMembersInjector.injectTrackingManager(instance, this.analyticsTrackerProvider);
            LocationActivityMembersInjector.injectRegionRepository(instance, this.modelProvider);
            LocationActivityMembersInjector.injectUtilsProvider(instance, this.utilsProvider);
            LocationActivityMembersInjector.injectAnalyticsHelper(instance, this.componentProvider);
        }
    }
}
