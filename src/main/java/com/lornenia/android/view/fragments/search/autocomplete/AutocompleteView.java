/*
 * Methods the presenter calls on its screen: whether it is active, the pending query and the typed
 * term, a retry snackbar, starting a search with the query bundle, and showing or dismissing
 * suggestions or a single chosen model.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.os.Bundle;

import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.GenericSearchModel;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.MvpView;

import java.util.List;

interface AutocompleteView extends MvpView {

    boolean isActive();

    String getPendingQuery();

    String getSearchTerm();

    void showErrorSnackbar(int messageResId, int actionTextId, DebouncedClickListener onClickListener);

    void startSearch(Bundle searchArgs);

    void dismissSuggestions();

    void showSuggestions(List<Autocomplete> autocompleteList);

    void showSearchModel(GenericSearchModel autocompleteModel);
}
