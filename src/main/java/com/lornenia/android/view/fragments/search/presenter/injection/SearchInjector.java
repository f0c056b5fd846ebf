/*
 * Declares the single operation that fills a search results fragment's dependencies.
 */
package com.lornenia.android.view.fragments.search.presenter.injection;

import com.lornenia.android.view.fragments.search.results.SearchResultsFragment;

public interface SearchInjector{
    void inject(SearchResultsFragment fragment);
}
