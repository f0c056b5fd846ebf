/*
 * Attaches seven injected dependencies to a RoomDetailActivity. The constructor and create only
 * store the providers. Each injectMembers call does the work. Six providers are passed,
 * unresolved, to the static inject helpers of LocationActivityMembersInjector. The seventh is
 * resolved with get() into the activity's presenter field. Each provider field's name does not
 * match the type it holds, so pair providers by type and position, not by name.
 */
package com.lornenia.android.view.activities.rooms;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomDetailActivityMembersInjector implements MembersInjector<RoomDetailActivity> {
  private final Provider<PreferencesManager> dataStore;

  private final Provider<EventTracker> tracker;

  private final Provider<AnalyticsTracker> trackingManager;

  private final Provider<UserModel> searchModelProvider;

  private final Provider<TransitionTimer> settingsProvider;

  private final Provider<AppConfig> bookingProvider;

  private final Provider<RoomDetailView2> presenterProvider;

  public RoomDetailActivityMembersInjector(
      Provider<PreferencesManager> dataStore,
      Provider<EventTracker> tracker,
      Provider<AnalyticsTracker> trackingManager,
      Provider<UserModel> searchModelProvider,
      Provider<TransitionTimer> settingsProvider,
      Provider<AppConfig> bookingProvider,
      Provider<RoomDetailView2> presenterProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as is, and nothing complains until it is used.
    assert dataStore != null;
    this.dataStore = dataStore;
    assert tracker != null;
    this.tracker = tracker;
    assert trackingManager != null;
    this.trackingManager = trackingManager;
    assert searchModelProvider != null;
    this.searchModelProvider = searchModelProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert bookingProvider != null;
    this.bookingProvider = bookingProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * This is a static factory with the same parameter order as the constructor. Callers must pass
   * the providers in exactly this order, because several share no type that would catch a swap.
   */
  public static MembersInjector<RoomDetailActivity> create(
      Provider<PreferencesManager> dataStore,
      Provider<EventTracker> tracker,
      Provider<AnalyticsTracker> trackingManager,
      Provider<UserModel> searchModelProvider,
      Provider<TransitionTimer> settingsProvider,
      Provider<AppConfig> bookingProvider,
      Provider<RoomDetailView2> presenterProvider) {
    return new RoomDetailActivityMembersInjector(
        dataStore,
        tracker,
        trackingManager,
        searchModelProvider,
        settingsProvider,
        bookingProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(RoomDetailActivity instance) {
    // A null activity is rejected before any provider is touched, so no helper ever sees a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers themselves are passed, not their values, so the helper decides when get() is
    // called for each base-class dependency.
    LocationActivityMembersInjector.injectDataManager(instance, dataStore);
    LocationActivityMembersInjector.injectTracker(instance, tracker);
    LocationActivityMembersInjector.injectTrackingManager(instance, trackingManager);
    LocationActivityMembersInjector.injectRegionRepository(
        instance, searchModelProvider);
    LocationActivityMembersInjector.injectUtilsProvider(instance, settingsProvider);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, bookingProvider);
    // The presenter is resolved at injection time. Each injectMembers call stores whatever
    // instance the provider yields at that moment.
    instance.presenter = presenterProvider.get();
  }
}
