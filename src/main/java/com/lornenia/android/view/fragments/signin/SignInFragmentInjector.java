package com.lornenia.android.view.fragments.signin;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

public final class SignInFragmentInjector implements a.a_2<SignInFragment> {
  private final javax.a.a_2<PreferencesManager> userRepositoryProvider;

  private final javax.a.a_2<EventTracker> trackerProvider;

  private final javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final javax.a.a_2<UserModel> userModelProvider;

  private final javax.a.a_2<AppConfig> apiProvider;

  private final javax.a.a_2<SignInPresenter> presenterProvider;

  public SignInFragmentInjector(
      javax.a.a_2<PreferencesManager> userRepositoryProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> userModelProvider,
      javax.a.a_2<AppConfig> apiProvider,
      javax.a.a_2<SignInPresenter> presenterProvider) {
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a_2<SignInFragment> create(
      javax.a.a_2<PreferencesManager> userRepositoryProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsTrackerProvider,
      javax.a.a_2<UserModel> userModelProvider,
      javax.a.a_2<AppConfig> apiProvider,
      javax.a.a_2<SignInPresenter> presenterProvider) {
    return new SignInFragmentInjector(
        userRepositoryProvider,
        trackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        apiProvider,
        presenterProvider);
  }

  @Override
  public void a(SignInFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FormFragmentMembersInjector.injectSession(instance, userRepositoryProvider);
    FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
    FormFragmentMembersInjector.injectSettings(instance, userModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
    instance.presenter = presenterProvider.b();
  }
}
