/*
 * Supplies the presenter implementation for the flights screen, and the presenter factory calls
 * providePresenter with the preferences manager and request executor it resolves.
 */
package com.lornenia.android.view.activities.flights.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.activities.bookings2.FlightsPresenter;
import com.lornenia.android.view.activities.bookings2.FlightsPresenterImpl;

public class FlightsModule {

    FlightsPresenter providePresenter(PreferencesManager dataManager, RequestExecutor networkUtils) {
        return new FlightsPresenterImpl(dataManager, networkUtils);
    }

}
