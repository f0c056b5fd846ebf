/*
 * Maps a SearchModel into a new SearchParams. It copies dates, sort, filters and coordinates,
 * wraps type, region and hotel provider in an Autocomplete, and falls back to the currency held by
 * PreferencesManager. A null model yields null, which makes HotelListActivity go back.
 */
package com.lornenia.android.view.activities.hotellist;

import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.BasePresenter;

public class SearchParamsFactoryImpl extends BasePresenter<HotelListView> implements SearchParamsFactory {

    private final PreferencesManager dataManager;

    public SearchParamsFactoryImpl(final PreferencesManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public SearchParams createSearchParams(SearchModel searchModel, String searchLastInput) {
        // Stays null for a null model, and callers must handle that.
        SearchParams searchParams = null;

        if (searchModel != null) {
            searchParams = new SearchParams();

            // A null input leaves the custom title unset, so the Autocomplete name below becomes
            // empty.
            if (searchLastInput != null) {
                searchParams.setCustomTitle(searchLastInput);
            }

            searchParams.setChildren(searchModel.getNrAdults() != null ? searchModel.getNrAdults() : 0);

            searchParams.setCheckInDay(searchModel.getCheckinDay());
            searchParams.setCheckInMonth(searchModel.getCheckinMonth());
            searchParams.setCheckInYear(searchModel.getCheckinYear());

            searchParams.setCheckOutDay(searchModel.getCheckoutDay());
            searchParams.setCheckOutMonth(searchModel.getCheckoutMonth());
            searchParams.setCheckOutYear(searchModel.getCheckoutYear());

            // Cleared explicitly instead of being taken from the model, like the search tag
            // further down.
            searchParams.setHotelOptions(null);
            searchParams.setSelectedOption(null);

            searchParams.setSubtitle(searchModel.getHotelProvider());
            // Location search only when coordinates exist; without them, latitude and longitude
            // are set to null rather than to zero.
            searchParams.setWhereToSearch(searchModel.getCoordinates() != null);
            searchParams.setLatitude(searchModel.getCoordinates() != null ? searchModel.getCoordinates().getLatitude() : null);
            searchParams.setLongitude(searchModel.getCoordinates() != null ? searchModel.getCoordinates().getLongitude() : null);

            Autocomplete autocomplete = new Autocomplete();

            autocomplete.setType(searchModel.getType());
            autocomplete.setUri(searchModel.getRegion());
            autocomplete.setName(searchParams.getCustomTitle() != null ? searchParams.getCustomTitle() : "");
            autocomplete.setHotelProvider(searchModel.getHotelProvider());

            searchParams.setSearchModel(autocomplete);
            searchParams.setAdults(searchModel.getNrRooms());
            // The filter list is copied into an array of exactly its size, and a missing list
            // stays null.
            searchParams.setFilters(searchModel.getFilters() != null ? searchModel.getFilters().toArray(new SearchFilter[searchModel.getFilters().size()]) : null);
            searchParams.setSearchTag(null);
            searchParams.setSort(searchModel.getSort());

            // The model's currency is preferred; otherwise the code of the PreferencesManager
            // currency is used, which needs getCurrency() to return non-null.
            searchParams.setPlaceKey(searchModel.getCurrency() != null ? searchModel.getCurrency() : dataManager.getCurrency().getCode());
        }

        return searchParams;
    }
}
