/*
 * Supplies the search results presenter for the component, keeping the fragment it was created
 * for.
 */
package com.lornenia.android.view.fragments.search.presenter.injection;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.fragments.search.results.SearchResultsFragment;
import com.lornenia.android.view.fragments.search.results.SearchResultsPresenter;
import com.lornenia.android.view.fragments.search.results.SearchResultsPresenterImpl;

public class SearchModule {

    private final SearchResultsFragment view;

    public SearchModule(SearchResultsFragment view) {
        this.view = view;
    }

    /**
     * Each call builds a fresh SearchResultsPresenterImpl from the three arguments in the order
     * given. Reuse of one instance comes only from the DoubleCheck wrapper in
     * SearchInjectorComponent.
     */
    public SearchResultsPresenter providePresenter(EventTracker trackerHub,
                                                   AnalyticsTracker listTracker, PreferencesManager dataRepository) {
        return new SearchResultsPresenterImpl(trackerHub, listTracker, dataRepository);
    }
}
