/*
 * Declares the single injection entry point for the hotel detail activity.
 */
package com.lornenia.android.view.activities.hoteldetail.injection;

import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;

public interface HotelDetailComponent {
    void inject(HotelDetailActivity hotelDetailActivity);
}
