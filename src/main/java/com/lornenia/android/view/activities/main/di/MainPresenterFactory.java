package com.lornenia.android.view.activities.main.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.main.MainPresenter;

public final class MainPresenterFactory implements a.a.b_2<MainPresenter> {
  private final MainModule module;

  private final javax.a.a_2<PreferencesManager> repositoryProvider;

  private final javax.a.a_2<RequestExecutor> searchProvider;

  private final javax.a.a_2<StartupPreloader> dateFormatterProvider;

  public MainPresenterFactory(
      MainModule module,
      javax.a.a_2<PreferencesManager> repositoryProvider,
      javax.a.a_2<RequestExecutor> searchProvider,
      javax.a.a_2<StartupPreloader> dateFormatterProvider) {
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
  public MainPresenter b() {
    return a.a.c_2.a(
        module.providePresenter(
            repositoryProvider.b(), searchProvider.b(), dateFormatterProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MainPresenter> create(
      MainModule module,
      javax.a.a_2<PreferencesManager> repositoryProvider,
      javax.a.a_2<RequestExecutor> searchProvider,
      javax.a.a_2<StartupPreloader> dateFormatterProvider) {
    return new MainPresenterFactory(module, repositoryProvider, searchProvider, dateFormatterProvider);
  }
}
