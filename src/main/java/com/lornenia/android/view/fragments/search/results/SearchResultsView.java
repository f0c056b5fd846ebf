package com.lornenia.android.view.fragments.search.results;

import com.lornenia.android.view.mvp.MvpView;

/**
 * View para la lista de hoteles encontrados por la búsqueda
 */
public interface SearchResultsView extends MvpView {
    /**
     * Shows or hides loading. hideLoading calls it with false.
     */
    void setLoading(boolean loading);

    void updateSortLabel();

    void reloadResults();

    boolean hasResults();
}
