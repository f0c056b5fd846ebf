package com.lornenia.android.data.preferences.search;

import com.lornenia.android.data.model.pojos.hotels.HotelListItem;

import java.util.List;

/**
 * The last hotel results, as loaded from the preferences.
 */
public class SearchData {
    public List<HotelListItem> lastHotelResults;
}
