/*
 * Supplies the StartupPreloader by passing the PreferencesManager and AnalyticsTracker from their
 * providers to NetworkModule.provideTrackingRepository. The result is what
 * TrackingServiceFactory's provider hands to the RequestExecutor.
 */
package com.lornenia.android.di.network;

import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingRepositoryFactory implements Factory<StartupPreloader> {
  private final Provider<PreferencesManager> sessionManagerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  // Stores the providers without calling them, so preferences and tracker are only obtained when
  // get() runs.
  public TrackingRepositoryFactory(Provider<PreferencesManager> sessionManagerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public StartupPreloader get() {
    // A new preloader is built on each call; a null from the module method raises a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        NetworkModule.provideTrackingRepository(sessionManagerProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartupPreloader> create(Provider<PreferencesManager> sessionManagerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new TrackingRepositoryFactory(sessionManagerProvider, trackerProvider);
  }
}
