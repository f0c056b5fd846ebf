/*
 * Supplies the hotel detail view by building a HotelDetailPresenter from the network executor,
 * preferences manager and both trackers that the presenter factory passes in.
 */
package com.lornenia.android.view.activities.hoteldetail.injection;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailPresenter;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailView;

public class HotelDetailModule {

    /**
     * Returns a new presenter on every call; only the DoubleCheck wrapper in the component limits
     * this to one per component.
     */
    HotelDetailView providePresenter(RequestExecutor apiService, PreferencesManager repository, EventTracker eventTracker, AnalyticsTracker trackingTracker) {
        return new HotelDetailPresenter(apiService, repository, eventTracker, trackingTracker);
    }

}
