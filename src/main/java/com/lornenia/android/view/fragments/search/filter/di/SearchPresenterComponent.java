/*
 * Declares the single injection entry point that fills a SearchFilterFragment's dependencies.
 */
package com.lornenia.android.view.fragments.search.filter.di;

import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;

public interface SearchPresenterComponent {

    void inject(SearchFilterFragment searchFragment);
}
