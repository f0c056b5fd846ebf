/*
 * Sends page-load timing hits to Google Analytics for four event types: opening a screen, the
 * catalog, hotel details and room details. A lazily created single instance builds its GA tracker
 * from the tracking id in string resources. Callers store a bundle with withExtras and call track,
 * which passes it through a fresh callback to trackTiming. A hit is sent only when screenName and
 * screenType are present, with category = event name, value = loadTime, variable = screenName and
 * label = screenType.
 */
package com.lornenia.android.tracking.trackers;

import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.EventType;
import com.lornenia.android.utils.logging.AppLog;

import java.util.HashSet;
import java.util.Set;

public class GoogleAnalyticsTracker implements Tracker {
	public static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();
	private static volatile GoogleAnalyticsTracker instance = null;
	private static String propertyId;
	private static final Set<EventType> trackedEvents = new HashSet<>();
	private final com.google.android.gms.analytics.Tracker gaTracker;
	/**
	 * Last bundle from withExtras; it stays in place across track calls until replaced.
	 */
	private Bundle extras;

	static {
		trackedEvents.add(EventType.OPEN_SCREEN);
		trackedEvents.add(EventType.CATALOG);
		trackedEvents.add(EventType.HOTEL_DETAILS);
		trackedEvents.add(EventType.ROOM_DETAILS);
	}

	private GoogleAnalyticsTracker() {
		AppLog.debug(TAG, " STARTING GA TRACKING");
		propertyId = LorneniaApplication.getAppContext().getString(R.string.ga_trackingId);
		gaTracker = GoogleAnalytics.getInstance(LorneniaApplication.getAppContext()).newTracker(propertyId);
		AppLog.error(TAG, "GA property id:" + propertyId);
	}

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	@Override
	public boolean isTracked(EventType eventType) {
		return trackedEvents.contains(eventType);
	}

	@Override
	public Tracker withExtras(Bundle extras) {
		this.extras = extras;
		return this;
	}

	@Override
	public void track(EventType eventType) {
		AppLog.debug(TAG, "GA is Tracking...");
		createCallback().onEvent(eventType, extras);
	}

	private static Tracker.Callback createCallback() {
		return new Tracker.Callback() {
			@Override
			public void onEvent(EventType eventType, Bundle eventData) {
				// Null or empty bundles are dropped before any event type is checked.
				if (eventData != null && !eventData.isEmpty()) {
					trackEvent(eventType, eventData);
				}
			}
		};
	}

	private static void trackEvent(EventType eventType, Bundle eventData) {
		// The cases match the four types in trackedEvents; any other type reaches the default
		// branch and sends nothing.
		switch (eventType) {
			case OPEN_SCREEN:
			case CATALOG:
			case HOTEL_DETAILS:
			case ROOM_DETAILS:
				trackTiming(eventType, eventData);
				break;
			default:
				break;
		}
	}

	private static void trackTiming(EventType eventType, Bundle eventData) {
		AppLog.debug(TAG, "GA TRACKING -> Pushing data for timing event [" + eventType.getEventName() + "]");
		AppLog.debug(TAG, "GA TRACKING -> Event Data: [");

		Set<String> keys = eventData.keySet();

		for (String key : keys) {
			AppLog.debug(TAG, "GA TRACKING -> " + key + " = " + eventData.get(key));
		}

		// Bundle.getLong returns 0 for a missing key, so an absent load time is sent as 0 ms
		// whenever both screen strings are present.
		Long loadTime = eventData.getLong("loadTime");
		String screenName = eventData.getString("screenName");
		String screenType = eventData.getString("screenType");

		if (loadTime != null && screenName != null && screenType != null) {
			// The GA tracker is read from the static instance, which getInstance has already set
			// by the time track runs on that instance.
			instance.gaTracker.send(new com.google.android.gms.analytics.HitBuilders.TimingBuilder().setCategory(eventType.getEventName()).setValue(loadTime.longValue()).setVariable(screenName).setLabel(screenType).build());

		} else {
			AppLog.debug(TAG, "GA TRACKING -> Could not trackView the timing for event [" + eventType.getEventName() + "]");
		}

	}

}
