/*
 * Drives the hotel search results screen. It keeps the current page, the sort and filter options
 * reported with the results, and the applied filters, while the search parameters live in the
 * PreferencesManager and are reread through getSearchFragment on every use. Request bodies are
 * rebuilt from those parameters and the page whenever asked for, and saveSearchBody snapshots one
 * into the extras bundle. applySort writes the chosen sort into the parameters and asks the view
 * to reload. The tracking methods forward search, sort, filter, price and listing data to the two
 * trackers.
 */
package com.lornenia.android.view.fragments.search.results;

import android.content.Context;
import android.os.Bundle;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelSortOption;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.request.HotelListRequest;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter para la lista de hoteles del buscado
 */
public class SearchResultsPresenterImpl extends BasePresenter<SearchResultsView> implements SearchResultsPresenter {
    private final EventTracker trackerHub;
    private final AnalyticsTracker listTracker;
    private final PreferencesManager dataRepository;
    /**
     * One list request task, built once with a single retry and reused for the whole screen;
     * detachView cancels its current subscription.
     */
    private final ApiCallTask subscription;
    /**
     * Holds the snapshot written by saveSearchBody under the key "search_body".
     */
    private final Bundle extras;
    /**
     * Pages start at 1 and feed every body built by getSearchBody and saveSearchBody.
     */
    private int page = 1;
    private HotelSortOption[] sortOptions;
    private HotelFilterOption[] filterOptions;
    private SearchFilter[] filters;

    /**
     * @param trackerHub     Manager encargado de mandar los eventos a todos los trackers externos necesarios
     * @param listTracker    Tracker especializado en eventos que acontecen en la página de resultados
     * @param dataRepository Repositorio para guardar y obtener los parámetros de búsqueda y los últimos resultados
     */
    public SearchResultsPresenterImpl(EventTracker trackerHub,
                                      AnalyticsTracker listTracker,
                                      final PreferencesManager dataRepository) {
        this.trackerHub = trackerHub;
        this.listTracker = listTracker;
        this.dataRepository = dataRepository;
        subscription = new HotelListRequest()
                .setMaxRetries(1);
        extras = new Bundle();
    }

    @Override
    public void detachView() {
        // After the view is released, any active subscription of the list request is cancelled so
        // its result is not delivered to this presenter.
        super.detachView();
        if (this.subscription != null && this.subscription.getSubscription() != null) {
            subscription.getSubscription().unsubscribe();
        }
    }

    @Override
    public ApiCallTask getSubscription() {
        return subscription;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public HotelSortOption[] getSortOptions() {
        return sortOptions;
    }

    @Override
    public void setSortOptions(HotelSortOption[] sortOptions) {
        this.sortOptions = sortOptions;
        SearchBody body = getSearchBody();
        // Sorting by distance is only offered for nearby searches
        if (body != null && !body.getSearchModel().getType().equals("nearby")) {
            for (int i = 0; i < this.sortOptions.length; i++) {
                if (this.sortOptions[i].getLabel().equalsIgnoreCase("DISTANCE")) {
                    this.sortOptions = AppUtils.removeFromArray(HotelSortOption.class,this.sortOptions, this.sortOptions[i]);
                }
            }
        }
    }

    @Override
    public void setFilterOptions(HotelFilterOption[] filterOptions) {
        SearchParams fragment = this.getSearchFragment();
        this.filterOptions = filterOptions;
        fragment.setHotelOptions(this.filterOptions);
        // Only when no option is selected yet, the option keyed "PRICE" (any case) becomes the
        // selection. If several match, the last one wins.
        if (fragment.getSelectedOption() == null && this.filterOptions != null) {
            for (HotelFilterOption option : this.filterOptions) {
                if (option.getKey().equalsIgnoreCase("PRICE")) {
                    fragment.setSelectedOption(option);
                }
            }
        }
    }

    @Override
    public HotelFilterOption[] getFilterOptions() {
        // Never null: an empty array stands in until options arrive, so tracking code can iterate
        // without checks.
        return filterOptions != null ? filterOptions : new HotelFilterOption[0];
    }

    @Override
    public void setFilters(SearchFilter[] filters) {
        this.filters = filters;
        // A null array clears the field but leaves the search parameters and the saved body
        // untouched. A non-null one is also pushed into the parameters and the body snapshot is
        // refreshed to match.
        if (this.filters != null) {
            this.getSearchFragment().setFilters(this.filters);
            this.saveSearchBody();
        }
    }

    @Override
    public SearchFilter[] getFilters() {
        return filters != null ? filters : new SearchFilter[0];
    }

    @Override
    public String getTitle(Context context) {
        return this.getSearchFragment().getDisplayName(context);
    }

    @Override
    public String getSearchQuery() {
        SearchBody body = getSearchBody();
        return (body != null && body.getSearchModel() != null) ?
                UiHelper.getSearchSummary(body.getSearchModel()) : "";
    }

    @Override
    public String getDestination() {
        SearchParams model = getSearchFragment();
        return model != null && model.getCustomTitle() != null ? model.getCustomTitle() : "";
    }

    @Override
    public SearchBody getSearchBody() {
        SearchParams model = getSearchFragment();
        // The filters and sort come from the stored parameters, not from this presenter's filters
        // field.
        return SearchBody.buildSearchBody(model, page, model.getFilters(), model.getSort());
    }

    @Override
    public void saveSearchBody() {
        SearchParams model = getSearchFragment();
        // The snapshot uses the page at the time of the call; later setPage calls are not
        // reflected until this runs again.
        extras.putParcelable("search_body", SearchBody.buildSearchBody(model, page, model.getFilters(), model.getSort()));
    }

    @Override
    public void applySort(HotelSortOption sortOption) {
        // Key and order are stored as a SearchSort in the parameters before the view reloads, so
        // the reload's body carries the new sort. getView2() is dereferenced here without the null
        // check used in hideLoading. The boolean from hasResults is not used.
        SearchSort sort = new SearchSort(sortOption.getKey(), sortOption.getOrder());
        getSearchFragment().setSort(sort);
        trackerHub.trackSort(sort);
        getView2().reloadResults();
        getView2().hasResults();
        getView2().updateSortLabel();
    }

    @Override
    public void hideLoading() {
        if (this.getView2() != null) {
            this.getView2().setLoading(false);
        }
    }

    @Override
    public void trackSearch(Context context) {
        SearchParams model = this.getSearchFragment();
        // The same eight values go to three trackerHub calls, then filters and sort go to
        // listTracker. Any exception is logged and dropped, so a failure in one call skips all
        // calls after it.
        try {
            String checkIn = model.formatCheckIn();
            String checkOut = model.formatCheckOut();
            String adults = model.getAdults().toString();
            String kids = model.getChildren().toString();
            String destination = model.getTitle(context);
            String latitude = model.getLocationName();
            String cachedPrediction = model.getTypeName();
            String cachedResult = model.getIdName();
            trackerHub.trackAdjustSearchWithFilters(
                    checkIn, checkOut, adults, kids, destination, latitude, cachedPrediction, cachedResult,
                    this.getFilters(), model.getSort()
            );
            trackerHub.trackAdjustFbSearch(
                    checkIn, checkOut, adults, kids, destination, latitude, cachedPrediction, cachedResult,
                    this.getFilters(), model.getSort()
            );
            trackerHub.trackAdjustRtSearch(
                    checkIn, checkOut, adults, kids, destination, latitude, cachedPrediction, cachedResult,
                    this.getFilters(), model.getSort()
            );

            listTracker.trackSearchFilters(getFilterOptions(), getFilters());
            listTracker.trackSort(model.getSort());

        } catch (Exception e) {
            AppLog.error("TRACK SEARCH", "ERROR TRACKING SEARCH: " + e.getMessage());
        }
    }

    @Override
    public void trackResultsShown() {
        this.listTracker.trackSpecialEvent();
    }

    @Override
    public void trackLowestPrice(	List<HotelListItem> hotelList) {
        // An empty list tracks nothing. Each item's first featured-room rate is used, preferring
        // promotionPrice over price. For example, A with promotion "80" and B with price "100"
        // report 80. A rate with neither keeps price at the current minimum, so it never changes
        // it. If no item yields a price, -1 is reported. Non-numeric price strings make
        // parseDouble throw NumberFormatException, which is not caught here.
        if(!hotelList.isEmpty()){
            double lowestPrice = -1;

            for ( HotelListItem item : hotelList) {
                double price;
                // Items that are null, have an empty id, or lack a featured room or its first rate
                // are skipped without affecting the minimum.
                if (item == null || item.getId().isEmpty()) { continue; }
                if (item.getFeaturedRoom() == null) { continue; }
                if (item.getFeaturedRoom().getRates() == null || item.getFeaturedRoom().getRates().isEmpty()) { continue; }
                if (item.getFeaturedRoom().getRates().get(0) == null) { continue; }
                RoomRate restRate = item.getFeaturedRoom().getRates().get(0);

                if (restRate.getPromotionPrice() != null && !restRate.getPromotionPrice().isEmpty()) {
                    price = Double.parseDouble(restRate.getPromotionPrice());
                } else if (restRate.getPrice() != null && !restRate.getPrice().isEmpty()) {
                    price = Double.parseDouble(restRate.getPrice());
                } else {
                    price = lowestPrice;
                }

                if (lowestPrice < 0 || price < lowestPrice) {
                    lowestPrice = price;
                }
            }
            listTracker.trackLastSearchBestPrice(lowestPrice);
        }
    }

    @Override
    public void trackItems(HotelListItem[] hotelList){
        trackerHub.trackAdjustViewListingRt(hotelList);
        trackerHub.trackAdjustViewListingFb(hotelList);
    }

    @Override
    public void trackSearchResults(String resultsTitle, int totalResults, long startTime) {
        // The page path is the results path with the title appended. Elapsed time is now minus
        // startTime, for example 1500 ms for a search started 1.5 s earlier.
        trackerHub.trackCatalog(
                PageName.SEARCH_RESULTS.getPath() + resultsTitle,
                PageName.SEARCH_RESULTS,
                (System.currentTimeMillis() - startTime),
                getSearchBody(),
                totalResults
        );
    }

    @Override
    public void saveHotelList(List<HotelListItem> results) {
        dataRepository.setLastHotelResults(results);
    }

    @Override
    public void trackHotelListView() {
        listTracker.trackViewState("HOTELLIST");
    }

    @Override
    public void trackHotelListLoaded() {
        listTracker.trackHotelBrowsing();
    }

    @Override
    public SearchParams getSearchFragment() {
        // Without a repository a new empty SearchParams is returned on each call, so changes made
        // to it are not kept.
        return dataRepository != null ? dataRepository.getSearchParams() : new SearchParams();
    }

    @Override
    public void setSearchFragment(SearchParams searchParams) {
        this.dataRepository.setSearchParams(searchParams);
    }

}
