/*
 * Produces the main screen's presenter by pulling three dependencies from their providers and
 * passing them to MainModule.providePresenter. MainComponentImpl wraps this factory in a caching
 * provider, and the factory itself does no caching.
 */
package com.lornenia.android.view.activities.main.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.main.MainPresenter;

public final class MainPresenterFactory implements dagger.internal.Factory<MainPresenter> {
  private final MainModule module;

  private final javax.inject.Provider<PreferencesManager> repositoryProvider;

  private final javax.inject.Provider<RequestExecutor> searchProvider;

  private final javax.inject.Provider<StartupPreloader> dateFormatterProvider;

  public MainPresenterFactory(
      MainModule module,
      javax.inject.Provider<PreferencesManager> repositoryProvider,
      javax.inject.Provider<RequestExecutor> searchProvider,
      javax.inject.Provider<StartupPreloader> dateFormatterProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert searchProvider != null;
    this.searchProvider = searchProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call asks every provider again and builds a new presenter. A null from the module
    // method becomes a NullPointerException carrying the message below.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePresenter(
            repositoryProvider.get(), searchProvider.get(), dateFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by MainComponentImpl; it is equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<MainPresenter> create(
      MainModule module,
      javax.inject.Provider<PreferencesManager> repositoryProvider,
      javax.inject.Provider<RequestExecutor> searchProvider,
      javax.inject.Provider<StartupPreloader> dateFormatterProvider) {
    return new MainPresenterFactory(module, repositoryProvider, searchProvider, dateFormatterProvider);
  }
}
