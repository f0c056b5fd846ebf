/*
 * Defines what the search results screen asks of its presenter: the page number, the sort and
 * filter options returned with results, the search parameters and request body, loading state and
 * analytics calls. HotelSortAdapter reads getSortOptions and calls applySort.
 * SearchResultsPresenterImpl implements it, keeping the parameters in preferences.
 */
package com.lornenia.android.view.fragments.search.results;

import android.content.Context;
import android.os.Bundle;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelSortOption;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface SearchResultsPresenter extends MvpPresenter<SearchResultsView> {
    String getTitle(Context context);

    void setPage(int page);

    void applySort(HotelSortOption sortOption);

    void setSearchFragment(SearchParams searchParams);

    /**
     * The implementation reads the second argument as a result total and the third as a start time
     * in milliseconds.
     */
    void trackSearchResults(String resultsTitle, int position, long clicked);

    void trackLowestPrice(List<HotelListItem> hotelList);

    void trackItems(HotelListItem[] hotelList);

    void setFilterOptions(HotelFilterOption[] options);

    void setSortOptions(HotelSortOption[] options);

    void setFilters(SearchFilter[] filters);

    void trackSearch(Context context);

    void saveHotelList(List<HotelListItem> results);

    HotelSortOption[] getSortOptions();

    HotelFilterOption[] getFilterOptions();

    SearchFilter[] getFilters();

    ApiCallTask getSubscription();

    Bundle getExtras();

    int getPage();

    String getDestination();

    String getSearchQuery();

    /**
     * Built from the current search parameters and page on each call rather than stored.
     */
    SearchBody getSearchBody();

    void saveSearchBody();

    void hideLoading();

    void trackHotelListLoaded();

    void trackHotelListView();

    void trackResultsShown();

    SearchParams getSearchFragment();
}
