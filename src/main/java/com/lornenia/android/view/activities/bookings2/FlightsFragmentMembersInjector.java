/*
 * Fills a flights fragment's dependencies from six providers. The first five go to the shared
 * form-fragment helpers, which set the inherited fields. The sixth is read on each injection and
 * stored in the fragment's presenter field. The component makes one through create and calls
 * injectMembers on every inject.
 */
package com.lornenia.android.view.activities.bookings2;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FlightsFragmentMembersInjector implements MembersInjector<FlightsFragment> {
  /**
   * Providers are matched to helpers by position, so the UserModel provider goes to injectSettings
   * and the AppConfig provider to injectPaymentApi.
   */
  private final Provider<PreferencesManager> dataManager;
  private final Provider<EventTracker> tracker;
  private final Provider<AnalyticsTracker> analytics;
  private final Provider<UserModel> appConfig;
  private final Provider<AppConfig> preferences;
  private final Provider<FlightsPresenter> presenter2;

  public FlightsFragmentMembersInjector(
      Provider<PreferencesManager> dataManager,
      Provider<EventTracker> tracker,
      Provider<AnalyticsTracker> analytics,
      Provider<UserModel> appConfig,
      Provider<AppConfig> preferences,
      Provider<FlightsPresenter> presenter2) {
    // These null checks run only when Java assertions are enabled.
    assert dataManager != null;
    this.dataManager = dataManager;
    assert tracker != null;
    this.tracker = tracker;
    assert analytics != null;
    this.analytics = analytics;
    assert appConfig != null;
    this.appConfig = appConfig;
    assert preferences != null;
    this.preferences = preferences;
    assert presenter2 != null;
    this.presenter2 = presenter2;
  }

  public static MembersInjector<FlightsFragment> create(
      Provider<PreferencesManager> dataManager,
      Provider<EventTracker> tracker,
      Provider<AnalyticsTracker> analytics,
      Provider<UserModel> appConfig,
      Provider<AppConfig> preferences,
      Provider<FlightsPresenter> presenter2) {
    return new FlightsFragmentMembersInjector(
        dataManager, tracker, analytics, appConfig, preferences, presenter2);
  }

  @Override
  public void injectMembers(FlightsFragment instance) {
    // A null fragment is rejected up front instead of failing inside a helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FormFragmentMembersInjector.injectSession(instance, dataManager);
    FormFragmentMembersInjector.injectTracker(instance, tracker);
    FormFragmentMembersInjector.injectAnalytics(instance, analytics);
    FormFragmentMembersInjector.injectSettings(instance, appConfig);
    FormFragmentMembersInjector.injectPaymentApi(instance, preferences);
    // The component wraps this provider in DoubleCheck, so repeated injections through one
    // component receive the same presenter.
    instance.presenter = presenter2.get();
  }
}
