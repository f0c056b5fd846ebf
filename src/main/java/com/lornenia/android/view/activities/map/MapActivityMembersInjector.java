package com.lornenia.android.view.activities.map;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

public final class MapActivityMembersInjector implements a.a_2<MapActivity> {
  private final javax.a.a_2<PreferencesManager> repositoryProvider;

  private final javax.a.a_2<EventTracker> trackerProvider;

  private final javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final javax.a.a_2<UserModel> modelProvider;

  private final javax.a.a_2<TransitionTimer> utilsProvider;

  private final javax.a.a_2<AppConfig> configProvider;

  private final javax.a.a_2<MapPresenter> presenterProvider;

  public MapActivityMembersInjector(
      javax.a.a_2<PreferencesManager> repositoryProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> modelProvider,
      javax.a.a_2<TransitionTimer> utilsProvider,
      javax.a.a_2<AppConfig> configProvider,
      javax.a.a_2<MapPresenter> presenterProvider) {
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

  public static a.a_2<MapActivity> create(
      javax.a.a_2<PreferencesManager> repositoryProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> modelProvider,
      javax.a.a_2<TransitionTimer> utilsProvider,
      javax.a.a_2<AppConfig> configProvider,
      javax.a.a_2<MapPresenter> presenterProvider) {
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
  public void a(MapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    LocationActivityMembersInjector.injectDataManager(instance, repositoryProvider);
    LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
    LocationActivityMembersInjector.injectTrackingManager(instance, analyticsTrackerProvider);
    LocationActivityMembersInjector.injectRegionRepository(instance, modelProvider);
    LocationActivityMembersInjector.injectUtilsProvider(instance, utilsProvider);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, configProvider);
    instance.presenter = presenterProvider.b();
  }
}
