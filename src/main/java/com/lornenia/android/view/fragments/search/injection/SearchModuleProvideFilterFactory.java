/*
 * Factory that builds the search presenter by resolving its three dependency providers and passing
 * them to SearchModule.provideFilter. Instances are created through create, and the component
 * wraps this factory in DoubleCheck so get() runs once per component.
 */
package com.lornenia.android.view.fragments.search.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.search.autocomplete.SearchHandler;
import com.lornenia.android.view.fragments.search.autocomplete.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchModuleProvideFilterFactory implements Factory<SearchPresenter> {
  private final SearchModule module;
  private final Provider<PreferencesManager> repositoryProvider;
  private final Provider<RequestExecutor> configProvider;
  private final Provider<SearchHandler> paramsProvider;

  /**
   * The null checks are Java assertions and are skipped unless assertions are enabled.
   */
  public SearchModuleProvideFilterFactory(SearchModule module,
      Provider<PreferencesManager> repositoryProvider,
      Provider<RequestExecutor> configProvider,
      Provider<SearchHandler> paramsProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  /**
   * Each call resolves all three providers before invoking the module; a null presenter from the
   * module throws NullPointerException.
   */
  @Override
  public SearchPresenter get() {  
    return  Preconditions.checkNotNull(
        module.provideFilter(repositoryProvider.get(), configProvider.get(), paramsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchPresenter> create(SearchModule module,
      Provider<PreferencesManager> repositoryProvider,
      Provider<RequestExecutor> configProvider,
      Provider<SearchHandler> paramsProvider) {  
    return new SearchModuleProvideFilterFactory(module, repositoryProvider, configProvider, paramsProvider);
  }
}
