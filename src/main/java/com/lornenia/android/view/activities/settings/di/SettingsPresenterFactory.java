/*
 * Creates a SettingsPresenter on demand from five providers: get() delegates to newPresenter,
 * which pulls one instance from each provider and passes them to SettingsModule.providePresenter.
 * Nothing is cached here, so each get() yields a new presenter; DaggerSettingsComponent wraps this
 * factory to reuse one.
 */
package com.lornenia.android.view.activities.settings.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<PreferencesManager> accountManagerProvider;

  private final Provider<UserModel> currencyRepositoryProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  private final Provider<EventTracker> userTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SettingsPresenterFactory(
      Provider<PreferencesManager> accountManagerProvider,
      Provider<UserModel> currencyRepositoryProvider,
      Provider<RequestExecutor> requestExecutorProvider,
      Provider<EventTracker> userTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {  
    // These asserts take effect only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and fails later in newPresenter.
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert currencyRepositoryProvider != null;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
    assert userTrackerProvider != null;
    this.userTrackerProvider = userTrackerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SettingsPresenter get() {  
    // Each call goes to newPresenter and so builds a fresh presenter.
    return newPresenter();
  }

  public SettingsPresenter newPresenter() {
    // The providers are read in the order providePresenter takes its parameters; a null presenter
    // throws a NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        SettingsModule.providePresenter(
            accountManagerProvider.get(),
            currencyRepositoryProvider.get(),
            requestExecutorProvider.get(),
            userTrackerProvider.get(),
            analyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, returned as the Factory interface so callers depend only
   * on get().
   */
  public static Factory<SettingsPresenter> create(
      Provider<PreferencesManager> accountManagerProvider,
      Provider<UserModel> currencyRepositoryProvider,
      Provider<RequestExecutor> requestExecutorProvider,
      Provider<EventTracker> userTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return
        new SettingsPresenterFactory(
            accountManagerProvider,
            currencyRepositoryProvider,
            requestExecutorProvider,
            userTrackerProvider,
            analyticsTrackerProvider);
  }
}
