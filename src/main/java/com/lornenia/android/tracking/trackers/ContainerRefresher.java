/*
 * Limits Google Tag Manager container refreshes to at most one per hour, using static state shared
 * across the process. setContainer must be called before refreshIfStale, which calls refresh on
 * the stored holder.
 */
package com.lornenia.android.tracking.trackers;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.lornenia.android.utils.logging.AppLog;

public class ContainerRefresher {
	private static final String TAG = ContainerRefresher.class.getSimpleName();
	private static ContainerHolder container;
	private static long lastRefreshTime = 0;

	private ContainerRefresher() {
	}

	public static void setContainer(ContainerHolder container) {
		ContainerRefresher.container = container;
	}

	/**
	 * Every hour tell the container to refresh itself.
	 */
	public static void refreshIfStale() {
		long now = System.currentTimeMillis();
		long oneHourMs = 60 * 60 * 1000;
		// lastRefreshTime starts at 0, so the first call always refreshes; after a refresh at time
		// T, calls before T + 3,600,000 ms do nothing.
		if (now > (lastRefreshTime + oneHourMs)) {
			AppLog.debug(TAG, "Performing GTM container refresh");
			lastRefreshTime = now;
			container.refresh();
		}
	}
}
