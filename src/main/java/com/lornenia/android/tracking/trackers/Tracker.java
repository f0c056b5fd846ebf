package com.lornenia.android.tracking.trackers;

import android.os.Bundle;

import com.lornenia.android.tracking.events.EventType;

/**
 * Callers check isTracked, set extras with withExtras, then call track. Implementations store
 * extras on the instance, so they carry over to later track calls until replaced.
 */
public interface Tracker {
	interface Callback {
		void onEvent(EventType eventType, Bundle eventData);
	}

	/**
	 * Returns true if this tracker processes/supports the given event.
	 *
	 * @param eventType the event type to verify
	 * @return true iff this tracker supports the provided event
	 */
	boolean isTracked(EventType eventType);

	/**
	 * Set the extras bundle.
	 *
	 * @param extras the bundle to set
	 * @return this instance
	 */
	Tracker withExtras(Bundle extras);

	/**
	 * Tracks the given event. See {@link Tracker#isTracked(EventType)}.
	 *
	 * @param eventType the type of event to track
	 */
	void track(EventType eventType);
}
