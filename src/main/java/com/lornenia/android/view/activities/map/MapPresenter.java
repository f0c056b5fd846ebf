/*
 * Defines what the map screen asks of its presenter: the hotel list, per-hotel details looked up
 * by a string id, and the last search's label, input, model and params.
 */
package com.lornenia.android.view.activities.map;

import android.net.Uri;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface MapPresenter extends MvpPresenter<MapView> {
    /**
     * MapActivity passes a marker title, which is the hotel's URI, as this id.
     */
    HotelListItem findHotel(final String hotelId);

    List<HotelListItem> getHotels();

    String getHotelName(final String hotelId);

    String getHotelPrice(final String hotelId);

    float getHotelRating(final String hotelId);

    Uri getHotelImage(final String hotelId);

    String getSearchLabel();

    String getSearchInput();

    SearchModel getSearchModel();

    SearchParams getSearchFragment();
}
