/*
 * Dagger factory for AppConfig. It keeps the three providers and, on each get, asks each one for
 * an instance and passes the three to a new AppConfig. Nothing is cached, so every get call builds
 * a new AppConfig.
 */
package com.lornenia.android.deeplink;

import android.content.Context;

import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppProvidersModuleHolder implements Factory<AppConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UserModel> userModelProvider;

  public AppProvidersModuleHolder(
      Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserModel> userModelProvider) {
    // The asserts run only when assertions are enabled, which is not the default on Android, so a
    // null provider usually gets through here and fails later in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert userModelProvider != null;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public AppConfig get() {
    return new AppConfig(
        contextProvider.get(), preferencesManagerProvider.get(), userModelProvider.get());
  }

  /**
   * Static entry point for generated components; it does the same as calling the constructor.
   */
  public static Factory<AppConfig> create(
      Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UserModel> userModelProvider) {
    return new AppProvidersModuleHolder(
        contextProvider, preferencesManagerProvider, userModelProvider);
  }
}
