/*
 * Factory that wraps SearchModule.provideParams. It rejects a null SearchHandler, and each get()
 * returns a fresh instance unless the caller memoizes it.
 */
package com.lornenia.android.view.fragments.search.injection;

import com.lornenia.android.view.fragments.search.autocomplete.SearchHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModuleProvideParamsFactory implements Factory<SearchHandler> {
  private final SearchModule module;

  public SearchModuleProvideParamsFactory(SearchModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every get(); the component's DoubleCheck is what limits this to one call.
   */
  @Override
  public SearchHandler get() {  
    return  Preconditions.checkNotNull(
        module.provideParams(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchHandler> create(SearchModule module) {  
    return new SearchModuleProvideParamsFactory(module);
  }
}
