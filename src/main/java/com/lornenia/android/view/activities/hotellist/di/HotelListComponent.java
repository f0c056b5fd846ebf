/*
 * Declares the single inject() entry point that fills a HotelListActivity's dependencies.
 */
package com.lornenia.android.view.activities.hotellist.di;

import com.lornenia.android.view.activities.hotellist.HotelListActivity;

@SuppressWarnings("WeakerAccess")
public interface HotelListComponent {

    void inject(HotelListActivity activity);

}
