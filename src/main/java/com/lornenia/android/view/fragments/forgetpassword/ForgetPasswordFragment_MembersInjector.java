/*
 * Fills the injectable members of ForgetPasswordFragment from six providers. The five shared
 * superclass members are set through static helpers in FormFragmentMembersInjector, and the
 * presenter is then assigned directly to its package-visible field. create is the static entry
 * point and only wraps the constructor, so both paths give the same injector.
 */
package com.lornenia.android.view.fragments.forgetpassword;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgetPasswordFragment_MembersInjector implements MembersInjector<ForgetPasswordFragment> {
  /**
   * Providers are stored as they are and queried only inside injectMembers, so each injection
   * receives whatever instance the provider yields at that moment.
   */
  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<ForgetPasswordView> presenterProvider;

  public ForgetPasswordFragment_MembersInjector(
      Provider<PreferencesManager> preferencesProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ForgetPasswordView> presenterProvider) {
    // These checks run only when assertions are enabled; without them a null provider is accepted
    // here and fails later, during injection.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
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

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    // Fails at once with a clear message instead of failing inside one of the helper calls below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are set first, in a fixed order, and the presenter is set last.
    FormFragmentMembersInjector.injectSession(instance, preferencesProvider);
    FormFragmentMembersInjector.injectTracker(instance, eventTrackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsTrackerProvider);
    FormFragmentMembersInjector.injectSettings(instance, userModelProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, appConfigProvider);
    // get() is called on every injection, so whether fragments share a presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ForgetPasswordFragment> create(
      Provider<PreferencesManager> preferencesProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<UserModel> userModelProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ForgetPasswordView> presenterProvider) {
    return new ForgetPasswordFragment_MembersInjector(
        preferencesProvider,
        eventTrackerProvider,
        analyticsTrackerProvider,
        userModelProvider,
        appConfigProvider,
        presenterProvider);
  }
}
