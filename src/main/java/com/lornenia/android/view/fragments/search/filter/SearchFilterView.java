/*
 * Presenter contract for the search filter screen, implemented by SearchFilterPresenter. It binds
 * a SearchParams holder, reads its hotel options and current filters, edits the filter set by key,
 * and formats ranges and selected values for display.
 */
package com.lornenia.android.view.fragments.search.filter;

import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

public interface SearchFilterView extends MvpPresenter<SearchFilterScreen> {

    SearchParams getView();

    void setView(SearchParams view);

    HotelFilterOption[] getOptions();

    HotelFilterOption findOption(String key);

    SearchFilter[] getFilters();

    SearchFilter findFilter(String key);

    void addFilter(SearchFilter filter);

    void removeFilter(String key);

    void clearFilters();

    HotelFilterOption getDefaultOption();

    String formatRange(int min, int max, int defaultMin, int defaultMax);

    /**
     * fromValue and toValue are checked against min and max to decide whether the option's filter
     * is removed or stored with an open or closed upper bound.
     */
    void selectOption(HotelFilterOption filtered, int fromValue, int toValue, int min, int max);

    String formatFilterValues(SearchFilter search, String string);

    void trackFilters();
}
