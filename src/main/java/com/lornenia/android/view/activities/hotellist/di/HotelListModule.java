/*
 * Supplies the hotel list screen's SearchParamsFactory to HotelListComponentImpl, built from a
 * PreferencesManager.
 */
package com.lornenia.android.view.activities.hotellist.di;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.hotellist.SearchParamsFactory;
import com.lornenia.android.view.activities.hotellist.SearchParamsFactoryImpl;

@SuppressWarnings("WeakerAccess")
public class HotelListModule {
    private final HotelListActivity activity;

    public HotelListModule(HotelListActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new SearchParamsFactoryImpl on each call; the component's DoubleCheck wrapper
     * keeps only the first one.
     */
    SearchParamsFactory providePresenter(PreferencesManager dataManager) {
        return new SearchParamsFactoryImpl(dataManager);
    }

}
