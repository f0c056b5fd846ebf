/*
 * Fills a GalleryGridActivity's fields from seven providers supplied at construction. The six
 * shared base-activity dependencies are handed to LocationActivityMembersInjector's static inject
 * methods, and the presenter is written straight into the activity's package-private field.
 * Whether the presenter is shared across injections depends on the provider passed in, since
 * injectMembers calls presenterProvider.get() on every injection.
 */
package com.lornenia.android.view.activities.gallery.grid;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A {@link MembersInjector} for {@link GalleryGridActivity}. */
@SuppressWarnings({
  "cast",
  "RedundantCast",
  "rawtypes",
  "unchecked",
  "ConstantConditions",
  "javadoc"
})
public final class GalleryGridActivity_MembersInjector implements MembersInjector<GalleryGridActivity> {
  // Each provider is checked with an assert, which only fires when assertions are enabled, then
  // stored for later injectMembers calls.
  public GalleryGridActivity_MembersInjector(
      Provider<PreferencesManager> dataRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> logTrackerProvider,
      Provider<UserModel> modelStoreProvider,
      Provider<TransitionTimer> preferenceHelperProvider,
      Provider<AppConfig> analyticsServiceProvider,
      Provider<GalleryGridPresenter> presenterProvider) {
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert logTrackerProvider != null;
    this.logTrackerProvider = logTrackerProvider;
    assert modelStoreProvider != null;
    this.modelStoreProvider = modelStoreProvider;
    assert preferenceHelperProvider != null;
    this.preferenceHelperProvider = preferenceHelperProvider;
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  // Static factory equivalent to the constructor.
  public static MembersInjector<GalleryGridActivity> create(
      Provider<PreferencesManager> dataRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> logTrackerProvider,
      Provider<UserModel> modelStoreProvider,
      Provider<TransitionTimer> preferenceHelperProvider,
      Provider<AppConfig> analyticsServiceProvider,
      Provider<GalleryGridPresenter> presenterProvider) {
    return new GalleryGridActivity_MembersInjector(
        dataRepositoryProvider,
        trackerProvider,
        logTrackerProvider,
        modelStoreProvider,
        preferenceHelperProvider,
        analyticsServiceProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(GalleryGridActivity instance) {
    // Fails fast with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, in this fixed order, through
    // LocationActivityMembersInjector.
    LocationActivityMembersInjector.injectDataManager(instance, dataRepositoryProvider);
    LocationActivityMembersInjector.injectTracker(instance, trackerProvider);
    LocationActivityMembersInjector.injectTrackingManager(instance, logTrackerProvider);
    LocationActivityMembersInjector.injectRegionRepository(instance, modelStoreProvider);
    LocationActivityMembersInjector.injectUtilsProvider(instance, preferenceHelperProvider);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, analyticsServiceProvider);
    // Only the presenter is assigned directly, through the package-private field.
    instance.presenter = presenterProvider.get();
  }

  private final Provider<PreferencesManager> dataRepositoryProvider;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> logTrackerProvider;

  private final Provider<UserModel> modelStoreProvider;

  private final Provider<TransitionTimer> preferenceHelperProvider;

  private final Provider<AppConfig> analyticsServiceProvider;

  private final Provider<GalleryGridPresenter> presenterProvider;
}
