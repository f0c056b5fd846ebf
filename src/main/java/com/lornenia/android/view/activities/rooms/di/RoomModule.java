/*
 * Supplies the room detail presenter as a RoomDetailView2 from the four dependencies that
 * RoomPresenterFactory passes in.
 */
package com.lornenia.android.view.activities.rooms.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.rooms.RoomDetailPresenter;
import com.lornenia.android.view.activities.rooms.RoomDetailView2;

/**
 * Module that provides the room detail presenter.
 */
public class RoomModule {

    /**
     * Returns a new RoomDetailPresenter on every call; any sharing comes from the DoubleCheck
     * wrapper in RoomDetailComponentImpl, not from here.
     */
    RoomDetailView2 provideRoomView(PreferencesManager dataSource, RequestExecutor paymentConfig, EventTracker tracker,
                                    AnalyticsTracker analytics) {
        return new RoomDetailPresenter(dataSource, paymentConfig, tracker, analytics);
    }
}
