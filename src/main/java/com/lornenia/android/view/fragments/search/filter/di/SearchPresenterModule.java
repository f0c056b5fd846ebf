/*
 * Keeps the fragment it was constructed with and builds search filter presenters on request.
 */
package com.lornenia.android.view.fragments.search.filter.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;
import com.lornenia.android.view.fragments.search.filter.SearchFilterPresenter;
import com.lornenia.android.view.fragments.search.filter.SearchFilterView;

public class SearchPresenterModule {

    private final SearchFilterFragment searchView;

    public SearchPresenterModule(SearchFilterFragment searchView) {
        this.searchView = searchView;
    }

    /**
     * Returns a new SearchFilterPresenter on each call; the component's DoubleCheck wrapper is
     * what limits this to one instance per component.
     */
    public SearchFilterView provideSearchPresenter(PreferencesManager repository, EventTracker tracker) {
        return new SearchFilterPresenter(repository, tracker);
    }
}
