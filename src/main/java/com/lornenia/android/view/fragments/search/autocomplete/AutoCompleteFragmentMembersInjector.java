/*
 * Fills an AutoCompleteFragment's injected fields from six providers. Fields inherited from the
 * base class are set through FormFragmentMembersInjector's static helpers, and presenter is then
 * assigned directly, which is why that field is package-private. The constructor checks the
 * providers only with assert, which has no effect unless assertions are enabled.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutoCompleteFragmentMembersInjector
    implements MembersInjector<AutoCompleteFragment> {

  
  private final Provider<PreferencesManager> dataManagerProvider;
  
  
  private final Provider<EventTracker> trackerProvider;
  
  
  private final Provider<AnalyticsTracker> analyticsProvider;
  
  
  private final Provider<UserModel> settingsProvider;
  
  
  private final Provider<AppConfig> appSettingsProvider;
  
  
  private final Provider<SearchPresenter> presenterProvider;

  public AutoCompleteFragmentMembersInjector(
      Provider<PreferencesManager> dataManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserModel> settingsProvider,
      Provider<AppConfig> appSettingsProvider,
      Provider<SearchPresenter> presenterProvider) {  
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;    
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;    
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;    
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;    
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;    
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
  }

  /**
   * Only wraps the constructor and adds no checks of its own.
   */
  public static MembersInjector<AutoCompleteFragment> createFactory(
      Provider<PreferencesManager> dataManagerProvider,
      Provider<EventTracker> trackerProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserModel> settingsProvider,
      Provider<AppConfig> appSettingsProvider,
      Provider<SearchPresenter> presenterProvider) {
    return new AutoCompleteFragmentMembersInjector(
        dataManagerProvider,
        trackerProvider,
        analyticsProvider,
        settingsProvider,
        appSettingsProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(AutoCompleteFragment instance) {
    // A null fragment fails immediately with a NullPointerException instead of partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is passed, not resolved, so the helper decides when to call get().
    FormFragmentMembersInjector.injectSession(instance, dataManagerProvider);
    FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsProvider);
    FormFragmentMembersInjector.injectSettings(instance, settingsProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, appSettingsProvider);
    // Resolves a presenter on each injection; whether instances are shared is decided by the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
