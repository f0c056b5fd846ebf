/*
 * Keeps the hotels a map screen shows, looks up each marker's details by hotel uri, and carries
 * the search label, input and model across state saves. restoreState must run before any lookup,
 * because the hotel list starts empty and is filled only there; saveState writes the same bundle
 * keys back. A single hotel is kept in the bundle itself, while a full result list is read again
 * from the preferences on each restore.
 */
package com.lornenia.android.view.activities.map;

import android.net.Uri;
import android.os.Bundle;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the hotels shown on the map (keyed by their uri, the title of their marker) and the search
 * they come from.
 */
public class MapPresenterImpl extends BasePresenter<MapView> implements MapPresenter {

    private final PreferencesManager preferences;
    /**
     * Filled only by restoreState and returned live by getHotels, so callers see, and can change,
     * the same list that the lookups search.
     */
    private final List<HotelListItem> hotels = new ArrayList<>();
    private String searchLabel;
    private String searchInput;
    private SearchModel searchModel;

    public MapPresenterImpl(PreferencesManager preferences) {
        this.preferences = preferences;
    }

    @Override
    public void restoreState(Bundle state) {
        HotelListItem hotel = state.getParcelable("map_hotel_to_display");
        // Clearing first keeps a second restore from adding the hotels again.
        hotels.clear();
        // A single hotel in the bundle takes priority over the stored results, so a map opened for
        // one hotel shows only that marker.
        if (hotel != null) {
            hotels.add(hotel);
        } else if (preferences.getLastHotelResults() != null) {
            hotels.addAll(preferences.getLastHotelResults());
        }
        searchLabel = state.getString("search_last_selected");
        searchInput = state.getString("search_last_input");
        searchModel = state.getParcelable("search_model");
    }

    @Override
    public void saveState(Bundle outState) {
        // Only a one-hotel list is written; a longer list is left out of the bundle and is rebuilt
        // from the preferences' last results on restore.
        outState.putParcelable("map_hotel_to_display", hotels.size() == 1 ? hotels.get(0) : null);
        outState.putString("search_last_selected", searchLabel);
        outState.putString("search_last_input", searchInput);
        outState.putParcelable("search_model", searchModel);
    }

    @Override
    public HotelListItem findHotel(final String hotelId) {
        // A linear scan that returns the first hotel whose uri equals the id; hotels without a uri
        // are skipped, and an unknown or null id gives null.
        for (HotelListItem hotel : hotels) {
            if (hotel.getUri() != null && hotel.getUri().equals(hotelId)) {
                return hotel;
            }
        }
        return null;
    }

    @Override
    public List<HotelListItem> getHotels() {
        return hotels;
    }

    @Override
    public String getHotelName(final String hotelId) {
        HotelListItem hotel = findHotel(hotelId);
        return hotel != null ? hotel.getName() : null;
    }

    // The price of the featured rate, the promotion price when there is one
    @Override
    public String getHotelPrice(final String hotelId) {
        HotelListItem hotel = findHotel(hotelId);
        if (hotel == null || hotel.getFeaturedRoom() == null || hotel.getFeaturedRoom().getRates() == null
                || hotel.getFeaturedRoom().getRates().isEmpty()) {
            return null;
        }
        // Only the first rate of the featured room is priced.
        RoomRate rate = hotel.getFeaturedRoom().getRates().get(0);
        // The search's currency comes first; the user's preferred currency is used when there is
        // no search model or it has no currency.
        String currency = searchModel != null && searchModel.getCurrency() != null
                ? searchModel.getCurrency() : preferences.getCurrency().getCode();
        if (rate.getPromotionPrice() != null) {
            return UiHelper.formatPriceForProvider(rate.getPromotionPrice(), currency, hotel.getSupplier());
        }
        return rate.getPrice() != null ? UiHelper.formatPriceForProvider(rate.getPrice(), currency, hotel.getSupplier()) : null;
    }

    @Override
    public float getHotelRating(final String hotelId) {
        HotelListItem hotel = findHotel(hotelId);
        // An unknown hotel rates 0 stars instead of failing.
        return hotel != null ? hotel.getStars() : 0;
    }

    @Override
    public Uri getHotelImage(final String hotelId) {
        HotelListItem hotel = findHotel(hotelId);
        // The first entry of getHotelImages(true) becomes the marker image; a hotel with no images
        // gets null.
        if (hotel == null || hotel.getHotelImages(true).isEmpty()) {
            return null;
        }
        return Uri.parse(hotel.getHotelImages(true).get(0));
    }

    @Override
    public String getSearchLabel() {
        return searchLabel;
    }

    @Override
    public String getSearchInput() {
        return searchInput;
    }

    @Override
    public SearchModel getSearchModel() {
        return searchModel;
    }

    // The current search, for the hotel detail opened from the map
    @Override
    public SearchParams getSearchFragment() {
        // A search that was never saved gives default SearchParams, so callers never get null.
        return preferences.getSearchParams() != null ? preferences.getSearchParams() : new SearchParams();
    }
}
