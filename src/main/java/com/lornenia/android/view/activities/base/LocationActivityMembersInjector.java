/*
 * Static helpers that fill LocationActivity's protected service fields. Each reads one
 * javax.inject Provider and stores the result. They set the same fields that injectDependencies
 * sets, so whichever runs last decides the values.
 */
package com.lornenia.android.view.activities.base;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;

import javax.inject.Provider;

public final class LocationActivityMembersInjector {

  /**
   * Only static methods; the class is never instantiated.
   */
  private LocationActivityMembersInjector() {}

  public static void injectDataManager(
      LocationActivity instance, Provider<PreferencesManager> dataManagerProvider) {
    // get() is called once here; later values from the provider are not seen until injection runs
    // again.
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectTracker(LocationActivity instance, Provider<EventTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectTrackingManager(
      LocationActivity instance, Provider<AnalyticsTracker> trackingManagerProvider) {
    instance.trackingManager = trackingManagerProvider.get();
  }

  public static void injectRegionRepository(
      LocationActivity instance, Provider<UserModel> regionRepositoryProvider) {
    instance.regionRepository = regionRepositoryProvider.get();
  }

  public static void injectUtilsProvider(
      LocationActivity instance, Provider<TransitionTimer> utilsProvider) {
    instance.transitionTimer = utilsProvider.get();
  }

  public static void injectAnalyticsHelper(
      LocationActivity instance, Provider<AppConfig> analyticsHelperProvider) {
    instance.appUpdater = analyticsHelperProvider.get();
  }
}
