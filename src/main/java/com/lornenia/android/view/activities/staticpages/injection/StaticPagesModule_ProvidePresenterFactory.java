/*
 * Adapts StaticPagesModule.providePresenter to Dagger's Factory interface, pulling both arguments
 * from providers at the moment get is called.
 */
package com.lornenia.android.view.activities.staticpages.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.staticpages.StaticPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StaticPagesModule_ProvidePresenterFactory implements Factory<StaticPagePresenter> {
  private final StaticPagesModule module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  /**
   * The asserts only fire with assertions enabled; otherwise a null provider surfaces later as a
   * NullPointerException in get.
   */
  public StaticPagesModule_ProvidePresenterFactory(StaticPagesModule module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestExecutor> requestExecutorProvider) {  
    assert module != null;
    this.module = module;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  /**
   * Each call fetches fresh arguments and builds a new presenter; any caching is left to the
   * caller, such as the DoubleCheck wrapper in StaticPagesComponentImpl. A null presenter throws
   * NullPointerException.
   */
  @Override
  public StaticPagePresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferencesManagerProvider.get(), requestExecutorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<StaticPagePresenter> create(StaticPagesModule module,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RequestExecutor> requestExecutorProvider) {  
    return new StaticPagesModule_ProvidePresenterFactory(
        module, preferencesManagerProvider, requestExecutorProvider);
  }
}
