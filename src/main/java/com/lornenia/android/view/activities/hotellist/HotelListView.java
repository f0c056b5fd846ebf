/*
 * Marker view type for the hotel list screen, adding nothing to MvpView; HotelListActivity
 * implements it.
 */
package com.lornenia.android.view.activities.hotellist;

import com.lornenia.android.view.mvp.MvpView;

public interface HotelListView extends MvpView {
}
