/*
 * Dagger factory for EventTracker that delegates to TrackerModule.provideEventTracker, taking the
 * context and the preferences manager from their providers on each get. A null result from the
 * module is turned into a NullPointerException with the given message instead of being injected.
 */
package com.lornenia.android.tracking.di;

import android.content.Context;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<EventTracker> {
  private final TrackerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> sessionProvider;

  public TrackerFactory(
      TrackerModule module, Provider<Context> contextProvider, Provider<PreferencesManager> sessionProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EventTracker get() {
    // Both providers are queried on each call and nothing is cached, so the module decides whether
    // instances are new or shared.
    return Preconditions.checkNotNull(
        module.provideEventTracker(contextProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventTracker> create(
      TrackerModule module, Provider<Context> contextProvider, Provider<PreferencesManager> sessionProvider) {
    return new TrackerFactory(module, contextProvider, sessionProvider);
  }
}
