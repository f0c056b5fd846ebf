/*
 * Dagger module for the autocomplete search screen. It creates a fresh SearchHandler and builds an
 * AutocompletePresenterImpl from the preferences manager, the request executor and that handler.
 */
package com.lornenia.android.view.fragments.search.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.search.autocomplete.AutoCompleteFragment;
import com.lornenia.android.view.fragments.search.autocomplete.AutocompletePresenterImpl;
import com.lornenia.android.view.fragments.search.autocomplete.SearchHandler;
import com.lornenia.android.view.fragments.search.autocomplete.SearchPresenter;

@SuppressWarnings("unused")
public class SearchModule {

    protected final AutoCompleteFragment search;

    public SearchModule(AutoCompleteFragment search) {
        this.search = search;
    }

    /**
     * Returns a new handler on each call; sharing comes only from the DoubleCheck wrapper in the
     * component.
     */
    SearchHandler provideParams() {
        return new SearchHandler();
    }

    /**
     * The component passes the memoized handler here, so the presenter and any other user of the
     * handler within one component share a single instance.
     */
    SearchPresenter provideFilter(PreferencesManager repository, RequestExecutor config, SearchHandler params) {
        return new AutocompletePresenterImpl(repository, config, params);
    }

}
