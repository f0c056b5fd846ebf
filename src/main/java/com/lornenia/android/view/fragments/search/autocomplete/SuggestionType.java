/*
 * Maps suggestion type codes to icon drawables, REGION and STATE sharing the same icon.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import com.lornenia.android.R;

public enum SuggestionType {

    HOTEL("hotel", R.drawable.ic_local_hotel_24px),
    REGION("region", R.drawable.ic_navigation_24px),
    POINT_OF_INTEREST("point_of_interest", R.drawable.ic_country_24px),
    COUNTRY("country", R.drawable.ic_public_24px),
    STATE("state", R.drawable.ic_navigation_24px),
    CITY("city", R.drawable.ic_location_city_24px),
    DISTRICT("district", R.drawable.ic_district_24px);


    public String value;
    public int iconRes;

    private SuggestionType(String value, int iconRes) {
        this.value = value;
        this.iconRes = iconRes;
    }

    /**
     * A linear, case-sensitive scan for an exact code match, so "city" yields CITY; an unknown
     * code or null yields null.
     */
    public static SuggestionType fromValue(String bookingSource) {
        for (SuggestionType instance : SuggestionType.values()) {
            if (instance.value.equals(bookingSource))
                return instance;
        }
        return null;
    }
}
