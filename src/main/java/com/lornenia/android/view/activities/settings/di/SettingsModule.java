/*
 * Supplies the SettingsPresenter implementation. providePresenter is static, so
 * SettingsPresenterFactory calls it without an instance, and it builds a new SettingsPresenter2
 * from the five dependencies, passed in the same order.
 */
package com.lornenia.android.view.activities.settings.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.settings.SettingsPresenter;
import com.lornenia.android.view.activities.settings.SettingsPresenter2;

public class SettingsModule {

  public SettingsModule() { }

  /**
   * Every call creates a new presenter; reuse depends on the caller caching the result.
   */
  static SettingsPresenter providePresenter(final PreferencesManager accountManager,
                                            final UserModel currencyRepository,
                                            final RequestExecutor requestExecutor,
                                            final EventTracker userTracker,
                                            final AnalyticsTracker analyticsTracker) {
    return new SettingsPresenter2(accountManager, currencyRepository, requestExecutor, userTracker, analyticsTracker);
  }
}
