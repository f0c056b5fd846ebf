/*
 * Gson model of one page of a hotel list: the hotels, the filter and sort options offered with
 * them, and a Pager. There are only getters, so instances are filled by Gson; each getter returns
 * the stored array itself, and a key missing from the JSON leaves its field null.
 */
package com.lornenia.android.data.model.pojos.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;

public class HotelList {
    @SerializedName(JsonKey.HOTELS)
    @Expose private HotelListItem[] hotels;
    @SerializedName(JsonKey.FILTERS)
    @Expose private HotelFilterOption[] filters;
    @SerializedName(JsonKey.SORTING)
    @Expose private HotelSortOption[] sorting;
    @SerializedName(JsonKey.PAGER)
    @Expose private Pager pager;

    public HotelListItem[] getHotels() {
        return hotels;
    }

    public HotelFilterOption[] getFilters() {
        return filters;
    }

    public HotelSortOption[] getSorting() {
        return sorting;
    }

    public Pager getPager() {
        return pager;
    }

    private static final class JsonKey {
        static final String HOTELS = "hotels";
        static final String FILTERS = "filters";
        static final String SORTING = "sorting";
        static final String PAGER = "pager";
    }
}
