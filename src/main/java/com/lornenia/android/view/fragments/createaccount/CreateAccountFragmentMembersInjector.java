/*
 * Fills the injected fields of a CreateAccountFragment from six providers. The first five go to
 * fields of the form base class through the static helpers of FormFragmentMembersInjector, and the
 * last supplies the presenter. create only calls the constructor. injectMembers must be called
 * with a non-null fragment before the fragment uses any of these fields.
 */
package com.lornenia.android.view.fragments.createaccount;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CreateAccountFragmentMembersInjector implements MembersInjector<CreateAccountFragment> {
  private final Provider<PreferencesManager> userRepositoryProvider;
  private final Provider<EventTracker> crashLoggerProvider;
  private final Provider<AnalyticsTracker> sessionTrackerProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<AppConfig> apiProvider;
  private final Provider<CreateAccountPresenter> presenterProvider;

  public CreateAccountFragmentMembersInjector(
          Provider<PreferencesManager> userRepositoryProvider,
          Provider<EventTracker> crashLoggerProvider,
          Provider<AnalyticsTracker> sessionTrackerProvider,
          Provider<UserModel> userModelProvider,
          Provider<AppConfig> apiProvider,
          Provider<CreateAccountPresenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled, so in a normal run a null
    // provider is stored without complaint.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert crashLoggerProvider != null;
    this.crashLoggerProvider = crashLoggerProvider;
    assert sessionTrackerProvider != null;
    this.sessionTrackerProvider = sessionTrackerProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateAccountFragment> create(
      Provider<PreferencesManager> userRepositoryProvider,
      Provider<EventTracker> crashLoggerProvider,
      Provider<AnalyticsTracker> sessionTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> apiProvider,
      Provider<CreateAccountPresenter> presenterProvider) {
    return new CreateAccountFragmentMembersInjector(
        userRepositoryProvider,
        crashLoggerProvider,
        sessionTrackerProvider,
        userModelProvider,
        apiProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(CreateAccountFragment instance) {
    // A null fragment fails at once with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the presenter, and each helper is handed the provider
    // itself rather than a value.
    FormFragmentMembersInjector.injectSession(instance, userRepositoryProvider);
    FormFragmentMembersInjector.injectTracker(instance, crashLoggerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, sessionTrackerProvider);
    FormFragmentMembersInjector.injectSettings(instance, userModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
    // get is called on every injection, so whether fragments share a presenter depends on how that
    // provider behaves.
    instance.presenter = presenterProvider.get();
  }
}
