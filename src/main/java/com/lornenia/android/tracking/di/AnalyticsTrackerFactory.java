/*
 * Dagger factory for AnalyticsTracker that delegates to TrackerModule.provideAnalyticsTracker,
 * taking the context and the preferences manager from their providers on each get. The module's
 * result is checked, so a null return fails at once with NullPointerException instead of being
 * injected.
 */
package com.lornenia.android.tracking.di;

import android.content.Context;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final TrackerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> sessionProvider;

  public AnalyticsTrackerFactory(
      TrackerModule module, Provider<Context> contextProvider, Provider<PreferencesManager> sessionProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Both providers are asked, context first, every time get is called, and no result is kept
    // between calls.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTracker(contextProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(
      TrackerModule module, Provider<Context> contextProvider, Provider<PreferencesManager> sessionProvider) {
    return new AnalyticsTrackerFactory(module, contextProvider, sessionProvider);
  }
}
