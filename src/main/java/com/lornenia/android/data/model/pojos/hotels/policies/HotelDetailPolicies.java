/*
 * Immutable title and description pair; both values are fixed in the constructor, null is accepted
 * for either, and afterwards they are only read.
 */
package com.lornenia.android.data.model.pojos.hotels.policies;

/**
 * A policy row of the hotel detail screen.
 */
public class HotelDetailPolicies {

    private final String mTitle;
    private final String mDescription;

    public HotelDetailPolicies(String title, String description) {
        mTitle = title;
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
