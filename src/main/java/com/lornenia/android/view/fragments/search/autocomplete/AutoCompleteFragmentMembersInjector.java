package com.lornenia.android.view.fragments.search.autocomplete;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.form.FormFragmentMembersInjector;

public final class AutoCompleteFragmentMembersInjector
    implements a.a_2<AutoCompleteFragment> {

  
  private final javax.a.a_2<PreferencesManager> dataManagerProvider;
  
  
  private final javax.a.a_2<EventTracker> trackerProvider;
  
  
  private final javax.a.a_2<AnalyticsTracker> analyticsProvider;
  
  
  private final javax.a.a_2<UserModel> settingsProvider;
  
  
  private final javax.a.a_2<AppConfig> appSettingsProvider;
  
  
  private final javax.a.a_2<SearchPresenter> presenterProvider;

  public AutoCompleteFragmentMembersInjector(
      javax.a.a_2<PreferencesManager> dataManagerProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsProvider,
      javax.a.a_2<UserModel> settingsProvider,
      javax.a.a_2<AppConfig> appSettingsProvider,
      javax.a.a_2<SearchPresenter> presenterProvider) {  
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

  public static a.a_2<AutoCompleteFragment> createFactory(
      javax.a.a_2<PreferencesManager> dataManagerProvider,
      javax.a.a_2<EventTracker> trackerProvider,
      javax.a.a_2<AnalyticsTracker> analyticsProvider,
      javax.a.a_2<UserModel> settingsProvider,
      javax.a.a_2<AppConfig> appSettingsProvider,
      javax.a.a_2<SearchPresenter> presenterProvider) {
    return new AutoCompleteFragmentMembersInjector(
        dataManagerProvider,
        trackerProvider,
        analyticsProvider,
        settingsProvider,
        appSettingsProvider,
        presenterProvider);
  }

  @Override
  public void a(AutoCompleteFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FormFragmentMembersInjector.injectSession(instance, dataManagerProvider);
    FormFragmentMembersInjector.injectTracker(instance, trackerProvider);
    FormFragmentMembersInjector.injectAnalytics(instance, analyticsProvider);
    FormFragmentMembersInjector.injectSettings(instance, settingsProvider);
    FormFragmentMembersInjector.injectPaymentApi(instance, appSettingsProvider);
    instance.presenter = presenterProvider.b();
  }
}
