package com.lornenia.android.tracking;

import android.os.Bundle;
import android.os.Handler;

import com.lornenia.android.tracking.events.EventType;
import com.lornenia.android.tracking.trackers.AdjustTracker;
import com.lornenia.android.tracking.trackers.GoogleAnalyticsTracker;
import com.lornenia.android.tracking.trackers.GtmTracker;
import com.lornenia.android.tracking.trackers.Tracker;

/**
 * Hands the tracked events to the trackers (Google Tag Manager, Adjust, Google Analytics).
 */
public class EventDispatcher {

    private EventDispatcher() {
    }

    /**
     * Posts the event to the given handler, which passes it to every tracker that tracks its type.
     *
     * @param handler   the handler that runs the tracking
     * @param eventType the type of the event
     * @param eventData the data of the event (may be null)
     */
    public static void trackEventOnHandler(Handler handler, final EventType eventType, final Bundle eventData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Tracker[] trackers = {GtmTracker.getInstance(), AdjustTracker.getInstance(), GoogleAnalyticsTracker.getInstance()};
                for (Tracker tracker : trackers) {
                    if (tracker.isTracked(eventType)) {
                        tracker.withExtras(eventData).track(eventType);
                    }
                }
            }
        });
    }
}
