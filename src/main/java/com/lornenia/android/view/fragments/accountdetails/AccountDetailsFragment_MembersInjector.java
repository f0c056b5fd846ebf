package com.lornenia.android.view.fragments.accountdetails;

import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

public final class AccountDetailsFragment_MembersInjector
        implements a.a_2<AccountDetailsFragment> {
  private final javax.a.a_2<PreferencesManager> preferencesManagerProvider;

  private final javax.a.a_2<EventTracker> eventTrackerProvider;

  private final javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final javax.a.a_2<UserModel> userModelProvider;

  private final javax.a.a_2<AppConfig> appConfigProvider;

  private final javax.a.a_2<AccountDetailsPresenter> presenterProvider;

  public AccountDetailsFragment_MembersInjector(
      javax.a.a_2<PreferencesManager> preferencesManagerProvider,
      javax.a.a_2<EventTracker> eventTrackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> userModelProvider,
      javax.a.a_2<AppConfig> appConfigProvider,
      javax.a.a_2<AccountDetailsPresenter> presenterProvider) {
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

  public static a.a_2<AccountDetailsFragment> create(
      javax.a.a_2<PreferencesManager> preferencesManagerProvider,
      javax.a.a_2<EventTracker> eventTrackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> userModelProvider,
      javax.a.a_2<AppConfig> appConfigProvider,
      javax.a.a_2<AccountDetailsPresenter> presenterProvider) {
    return new AccountDetailsFragment_MembersInjector(
        preferencesManagerProvider,
        eventTrackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        appConfigProvider,
        presenterProvider);
  }

  @Override
  public void a(AccountDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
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
    instance.presenter = presenterProvider.b();
  }
}
