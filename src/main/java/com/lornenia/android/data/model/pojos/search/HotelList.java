package com.lornenia.android.data.model.pojos.search;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;

public class HotelList {
    @c_2(a = JsonKey.HOTELS)
    @a_2 private HotelListItem[] hotels;
    @c_2(a = JsonKey.FILTERS)
    @a_2 private HotelFilterOption[] filters;
    @c_2(a = JsonKey.SORTING)
    @a_2 private HotelSortOption[] sorting;
    @c_2(a = JsonKey.PAGER)
    @a_2 private Pager pager;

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
