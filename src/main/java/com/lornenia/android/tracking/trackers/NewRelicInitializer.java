package com.lornenia.android.tracking.trackers;

import android.content.Context;

import com.lornenia.android.R;
import com.lornenia.android.utils.logging.AppLog;
import com.newrelic.agent.android.NewRelic;

public class NewRelicInitializer {

	private static final String TAG = NewRelicInitializer.class.getSimpleName();

	/**
	 * Initialize new relic app agent with the new relic token
	 * @param context application context
	 */
	public static void initNewRelic(Context context) {
			// A null context only logs a warning and the agent is not started. The token comes
			// from a string resource, and agent logging is turned off.
			if(context != null) {
				AppLog.debug(TAG, "Initing new relic");
				NewRelic.withApplicationToken(
						context.getString(R.string.newrelic_token)
				).withLoggingEnabled(false).start(context);
			} else {
				AppLog.warning(TAG, "Cannot init new relic without context");
			}
	}
}
