/*
 * Fills a MainActivity's injected fields from seven providers. create() and the constructor only
 * store the providers. injectMembers sets the fields shared with the base activity through
 * LocationActivityMembersInjector's static helpers, then sets presenter and appUpdateChecker
 * directly. The AppConfig provider feeds both a base helper and appUpdateChecker.
 */
package com.lornenia.android.view.activities.main;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferencesManager> dataManagerProvider;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserModel> modelProvider;

  private final Provider<TransitionTimer> utilsProvider;

  private final Provider<AppConfig> appUpdateCheckerProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivityMembersInjector(
      Provider<PreferencesManager> dataManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> modelProvider,
      Provider<TransitionTimer> utilsProvider,
      Provider<AppConfig> appUpdateCheckerProvider,
      Provider<MainPresenter> presenterProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null provider is stored here
    // and fails only when injectMembers uses it.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert appUpdateCheckerProvider != null;
    this.appUpdateCheckerProvider = appUpdateCheckerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferencesManager> dataManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> modelProvider,
      Provider<TransitionTimer> utilsProvider,
      Provider<AppConfig> appUpdateCheckerProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(
        dataManagerProvider,
        trackerProvider,
        analyticsTrackerProvider,
        modelProvider,
        utilsProvider,
        appUpdateCheckerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Null is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    LocationActivityMembersInjector.injectDataManager(instance, dataManagerProvider);
    LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
    LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTrackerProvider);
    LocationActivityMembersInjector.injectRegionRepository(instance, modelProvider);
    LocationActivityMembersInjector.injectUtilsProvider(instance, utilsProvider);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, appUpdateCheckerProvider);
    // Calls get() on each injection, so whether two activities share a presenter depends on that
    // provider's scoping.
    instance.presenter = presenterProvider.get();
    // The same provider was already given to injectAnalyticsHelper, so whether both fields hold
    // one AppConfig depends on that provider.
    instance.appUpdateChecker = appUpdateCheckerProvider.get();
  }
}
