/*
 * Dagger members injector for MyBookingsActivity. It holds seven providers. The first six are
 * passed to LocationActivityMembersInjector's static inject helpers to fill inherited fields, and
 * the last one supplies the presenter field directly. The component creates one instance and
 * reuses it for every inject call.
 */
package com.lornenia.android.view.activities.bookings;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.base.LocationActivityMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyBookingsActivity_MembersInjector implements MembersInjector<MyBookingsActivity> {
  private final Provider<PreferencesManager> dataManager;
  private final Provider<EventTracker> analytics;
  private final Provider<AnalyticsTracker> tracker;
  private final Provider<UserModel> bookingRepository;
  private final Provider<TransitionTimer> formatter;
  private final Provider<AppConfig> appConfig;
  private final Provider<MyBookingsPresenter> presenterProvider;

  public MyBookingsActivity_MembersInjector(
      Provider<PreferencesManager> dataManager,
      Provider<EventTracker> analytics,
      Provider<AnalyticsTracker> tracker,
      Provider<UserModel> bookingRepository,
      Provider<TransitionTimer> formatter,
      Provider<AppConfig> appConfig,
      Provider<MyBookingsPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored
    // without a check.
    assert dataManager != null;
    this.dataManager = dataManager;
    assert analytics != null;
    this.analytics = analytics;
    assert tracker != null;
    this.tracker = tracker;
    assert bookingRepository != null;
    this.bookingRepository = bookingRepository;
    assert formatter != null;
    this.formatter = formatter;
    assert appConfig != null;
    this.appConfig = appConfig;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that the component uses; it is equivalent to calling the constructor.
   */
  public static MembersInjector<MyBookingsActivity> create(
      Provider<PreferencesManager> dataManager,
      Provider<EventTracker> analytics,
      Provider<AnalyticsTracker> tracker,
      Provider<UserModel> bookingRepository,
      Provider<TransitionTimer> formatter,
      Provider<AppConfig> appConfig,
      Provider<MyBookingsPresenter> presenterProvider) {
    return new MyBookingsActivity_MembersInjector(
        dataManager, analytics, tracker, bookingRepository, formatter, appConfig, presenterProvider);
  }

  @Override
  public void injectMembers(MyBookingsActivity instance) {
    // Rejects a null activity with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first and the presenter last; each helper receives the provider
    // itself, not a value.
    LocationActivityMembersInjector.injectDataManager(instance, dataManager);
    LocationActivityMembersInjector.injectTracker(instance, analytics);
    LocationActivityMembersInjector.injectTrackingManager(instance, tracker);
    LocationActivityMembersInjector.injectRegionRepository(instance, bookingRepository);
    LocationActivityMembersInjector.injectUtilsProvider(instance, formatter);
    LocationActivityMembersInjector.injectAnalyticsHelper(instance, appConfig);
    // The presenter field is package-private and is assigned directly. The component wraps this
    // provider in DoubleCheck, so every activity injected through one component gets the same
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
