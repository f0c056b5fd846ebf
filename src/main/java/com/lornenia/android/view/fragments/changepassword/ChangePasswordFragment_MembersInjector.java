/*
 * Dagger MembersInjector that fills a ChangePasswordFragment's injected fields from six providers
 * supplied at construction. Five of them are handed, still as providers, to the static
 * FormFragmentMembersInjector helpers for the inherited fields. The sixth is resolved here into
 * the fragment's own presenter field. Inherited fields are filled before the fragment's own field,
 * and a null fragment is rejected before any field is touched.
 */
package com.lornenia.android.view.fragments.changepassword;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector
        implements MembersInjector<ChangePasswordFragment> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ChangePasswordPresenter> presenterProvider) {
    // Checked only when assertions are enabled; without them a null provider is kept as it is and
    // only surfaces once injectMembers passes or calls it.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordFragment_MembersInjector(
        preferencesManagerProvider,
        eventTrackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        appConfigProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers follow the inherited field names, so the preferences, event tracker, analytics,
    // user model and app config providers go to injectSession, injectTracker, injectAnalytics,
    // injectSettings and injectPaymentApi in that order.
    FormFragmentMembersInjector.injectSession(
        instance, preferencesManagerProvider);
    FormFragmentMembersInjector.injectTracker(
        instance, eventTrackerProvider);
    FormFragmentMembersInjector.injectAnalytics(
        instance, analyticsTrackerProvider);
    FormFragmentMembersInjector.injectSettings(
        instance, userModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(
        instance, appConfigProvider);
    // The field is assigned directly, so it must be visible from this package; the provider is
    // asked once per injection.
    instance.presenter = presenterProvider.get();
  }
}
