/*
 * Sends a fixed set of app events to the Adjust SDK and configures that SDK for the production
 * environment. Callers take the single shared instance, store a bundle with withExtras, then call
 * track. track needs an "event_token" key in that bundle to build an AdjustEvent, and copies every
 * bundle entry into callback and partner parameters; a "revenue" key also sets revenue in EUR.
 * initAdjust must run before any tracking so the SDK has its config. Its attribution listener
 * stores the install network, campaign, ad group and creative in preferences and then reports an
 * install event.
 */
package com.lornenia.android.tracking.trackers;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.EventType;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.components.helpers.UiHelper;

import java.util.HashSet;
import java.util.Set;

public class AdjustTracker implements Tracker {
	public static final String TAG = AdjustTracker.class.getSimpleName();
	private static final AdjustTracker INSTANCE = new AdjustTracker();
	/**
	 * Filled once in the static block and read only by isTracked; only ADJ_-prefixed types are
	 * added, so a plain type such as LOGIN returns false here.
	 */
	private static final Set<EventType> adjustEvents = new HashSet<>();
	/**
	 * Holds the last bundle given to withExtras and is never cleared, so a track call without a
	 * fresh withExtras resends the previous data.
	 */
	private Bundle extras;

	static {
		adjustEvents.add(EventType.ADJ_LAUNCH);
		adjustEvents.add(EventType.ADJ_LOGIN);
		adjustEvents.add(EventType.ADJ_LOGOUT);
		adjustEvents.add(EventType.ADJ_SIGNUP);
		adjustEvents.add(EventType.ADJ_BOOK_NOW);
		adjustEvents.add(EventType.ADJ_CHECKOUT_SUCCESS);
		adjustEvents.add(EventType.ADJ_FIRST_TIME_CHECKOUT_SUCCESS);
		adjustEvents.add(EventType.ADJ_SEARCH_WITH_FILTERS);
		adjustEvents.add(EventType.ADJ_RT_SEARCH);
		adjustEvents.add(EventType.ADJ_RT_TRANSACTION);
		adjustEvents.add(EventType.ADJ_RT_VIEW_BOOKING);
		adjustEvents.add(EventType.ADJ_RT_VIEW_LISTING);
		adjustEvents.add(EventType.ADJ_RT_VIEW_HOME);
		adjustEvents.add(EventType.ADJ_RT_VIEW_HOTEL);
		adjustEvents.add(EventType.ADJ_RT_VIEW_ROOM);

		adjustEvents.add(EventType.ADJ_FB_VIEW_HOME);
		adjustEvents.add(EventType.ADJ_FB_SEARCH);
		adjustEvents.add(EventType.ADJ_FB_VIEW_LISTING);
		adjustEvents.add(EventType.ADJ_FB_VIEW_HOTEL);
		adjustEvents.add(EventType.ADJ_FB_VIEW_ROOM);
		adjustEvents.add(EventType.ADJ_FB_VIEW_BOOKING);
		adjustEvents.add(EventType.ADJ_FB_TRANSACTION);
	}

	public static AdjustTracker getInstance() {
		return INSTANCE;
	}

	public static void initAdjust() {

		final String appToken = LorneniaApplication.getAppContext().getString(R.string.adjust_app_token);

		AppLog.info(TAG, "Adjust stated in PRODUCTION");

		AdjustConfig config = new AdjustConfig(LorneniaApplication.getAppContext(), appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
		// An empty default-tracker resource skips setDefaultTracker, leaving the SDK's own default
		// attribution in place.
		if (!TextUtils.isEmpty(LorneniaApplication.getAppContext().getString(R.string.adjust_default_tracker))) {
			config.setDefaultTracker(LorneniaApplication.getAppContext().getString(R.string.adjust_default_tracker));
		}

		config.setLogLevel(LogLevel.INFO);
		// With buffering on, the SDK may hold events and send them in batches rather than one
		// request per event.
		config.setEventBufferingEnabled(true);
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
				// The four attribution fields are saved to preferences before the install event is
				// tracked, so preferences are already updated when EventTracker runs.
				LorneniaApplication.getInstance().getPreferencesManager().setInstallNetwork(attribution.network);
				LorneniaApplication.getInstance().getPreferencesManager().setInstallCampaign(attribution.campaign);
				LorneniaApplication.getInstance().getPreferencesManager().setInstallAdgroup(attribution.adgroup);
				LorneniaApplication.getInstance().getPreferencesManager().setInstallCreative(attribution.creative);
				EventTracker.trackAppInstall(attribution.network, attribution.adgroup, attribution.campaign, attribution.creative);
			}
		});
		// Starting the SDK with this config is why initAdjust has to precede any track call.
		Adjust.onCreate(config);

	}

	@Override
	public boolean isTracked(EventType eventType) {
		return adjustEvents.contains(eventType);
	}

	@Override
	public Tracker withExtras(Bundle extras) {
		this.extras = extras;
		return this;
	}

	@Override
	public void track(EventType eventType) {
		// A fresh callback is built on every call; it receives whichever bundle withExtras stored
		// last.
		createCallback().onEvent(eventType, extras);
	}

	private static Tracker.Callback createCallback() {
		return new Tracker.Callback() {
			@Override
			public void onEvent(EventType eventType, Bundle eventData) {
				// Bundles that are null, empty or lack "event_token" are dropped silently, since
				// an AdjustEvent cannot be created without a token.
				if (eventData != null && !eventData.isEmpty() && eventData.containsKey("event_token")) {
					String eventToken = eventData.getString("event_token");

					AdjustEvent event = new AdjustEvent(eventToken);
					addParameters(eventType, eventData, event);

					Adjust.trackEvent(event);

				}
			}
		};
	}

	/**
	 * Every key becomes a parameter, including "event_token" and "revenue" themselves. For
	 * example, {event_token: "abc", revenue: "12.50", hotel: "7"} sets revenue from "12.50" in EUR
	 * and adds all three keys as both callback and partner parameters.
	 */
	private static void addParameters(EventType eventType, Bundle eventData, AdjustEvent event) {
		if (!eventData.isEmpty()) {
			Set<String> keys = eventData.keySet();

			for (String key : keys) {
				if (key.equals("revenue")) {
					// The value is read as a string and converted by UiHelper.parseAmount; the
					// currency passed is always EUR.
					event.setRevenue(UiHelper.parseAmount(eventData.getString(key)), "EUR");
				}

				AppLog.debug(TAG, "TRACKING STUFF" + eventType.getEventName() + " - " + key + " -> " + eventData.get(key));

				// String.valueOf turns a null value into the text "null", which is not empty, so
				// only empty-string values are skipped here.
				if (!String.valueOf(eventData.get(key)).isEmpty()) {
					event.addCallbackParameter(key, String.valueOf(eventData.get(key)));
					event.addPartnerParameter(key, String.valueOf(eventData.get(key)));
				}
			}
		}
	}

}
