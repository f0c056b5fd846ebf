/*
 * Fills a MapActivity's injected members. Six providers go to LocationActivityMembersInjector's
 * static helpers, one per helper, and the presenter is fetched and assigned directly. create and
 * the constructor do the same thing. The providers are stored once and reused on every
 * injectMembers call.
 */
package com.lornenia.android.view.activities.map;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class MapActivityMembersInjector implements dagger.MembersInjector<MapActivity> {
  private final javax.inject.Provider<PreferencesManager> repositoryProvider;

  private final javax.inject.Provider<EventTracker> trackerProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final javax.inject.Provider<UserModel> modelProvider;

  private final javax.inject.Provider<TransitionTimer> utilsProvider;

  private final javax.inject.Provider<AppConfig> configProvider;

  private final javax.inject.Provider<MapPresenter> presenterProvider;

  public MapActivityMembersInjector(
      javax.inject.Provider<PreferencesManager> repositoryProvider,
      javax.inject.Provider<EventTracker> trackerProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider,
      javax.inject.Provider<UserModel> modelProvider,
      javax.inject.Provider<TransitionTimer> utilsProvider,
      javax.inject.Provider<AppConfig> configProvider,
      javax.inject.Provider<MapPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise null providers are stored as
    // given.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<MapActivity> create(
      javax.inject.Provider<PreferencesManager> repositoryProvider,
      javax.inject.Provider<EventTracker> trackerProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider,
      javax.inject.Provider<UserModel> modelProvider,
      javax.inject.Provider<TransitionTimer> utilsProvider,
      javax.inject.Provider<AppConfig> configProvider,
      javax.inject.Provider<MapPresenter> presenterProvider) {
    return new MapActivityMembersInjector(
        repositoryProvider,
        trackerProvider,
        analyticsTrackerProvider,
        modelProvider,
        utilsProvider,
        configProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider-to-helper pairing below decides which base-class member receives which object:
    // repository, tracker, analytics tracker, model, utils and then config.
    LocationActivityMembersInjector.injectDataManager(instance, repositoryProvider);
    LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
    LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTrackerProvider);
    LocationActivityMembersInjector.injectRegionRepository(instance, modelProvider);
    LocationActivityMembersInjector.injectUtilsProvider(instance, utilsProvider);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, configProvider);
    // The presenter is the only member set directly, which requires MapActivity.presenter to be
    // non-private and in this package.
    instance.presenter = presenterProvider.get();
  }
}
