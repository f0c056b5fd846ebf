/*
 * Fills a SignInFragment's fields. Five providers go to FormFragmentMembersInjector helpers for
 * the form base-class fields, and the sixth supplies the presenter, which is assigned directly to
 * the package-private field. The providers are stored at construction and used on each
 * injectMembers call, so every injection resolves them again rather than reusing earlier results.
 */
package com.lornenia.android.view.fragments.signin;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SignInFragmentInjector implements MembersInjector<SignInFragment> {
  private final Provider<PreferencesManager> userRepositoryProvider;

  private final Provider<EventTracker> trackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<AppConfig> apiProvider;

  private final Provider<SignInPresenter> presenterProvider;

  public SignInFragmentInjector(
      Provider<PreferencesManager> userRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> apiProvider,
      Provider<SignInPresenter> presenterProvider) {
    // Java assertions are off unless enabled at runtime, so a null provider normally passes here
    // and fails only during injection.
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

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<SignInFragment> create(
      Provider<PreferencesManager> userRepositoryProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> apiProvider,
      Provider<SignInPresenter> presenterProvider) {
    return new SignInFragmentInjector(
        userRepositoryProvider,
        trackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        apiProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Rejects null with an explicit NullPointerException before any helper sees the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the presenter, and each helper receives the provider itself
    // rather than a resolved value.
    FormFragmentMembersInjector.injectSession(instance, userRepositoryProvider);
    FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
    FormFragmentMembersInjector.injectSettings(instance, userModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, apiProvider);
    // Resolved with get at injection time, so whether fragments share one presenter depends on the
    // provider passed to create.
    instance.presenter = presenterProvider.get();
  }
}
