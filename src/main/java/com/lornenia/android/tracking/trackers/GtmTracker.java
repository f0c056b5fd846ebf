/*
 * Pushes app events into the Google Tag Manager data layer, queueing them until a container has
 * loaded. The constructor, run through getInstance or reset, reads debug and manual-dispatch
 * flags, checks Google Play services and starts an asynchronous container load whose callback
 * marks the container available. track converts the extras bundle to a map and calls pushEvent,
 * which adds the GA property id. pushEvent then either flushes the queue and pushes the event, or
 * queues it. With manual dispatch on, each push is dispatched at once.
 */
package com.lornenia.android.tracking.trackers;

import android.os.Bundle;
import android.support.v4.util.Pair;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.tracking.events.EventType;
import com.lornenia.android.utils.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GtmTracker implements Tracker {
	private static final String TAG = GtmTracker.class.getSimpleName();
	private static volatile GtmTracker instance = null;
	/**
	 * False from construction until the load callback succeeds; reset constructs again and sets it
	 * back to false, so events queue during a reload.
	 */
	private static boolean containerAvailable = false;
	/**
	 * Static, so queued events survive reset; it is touched only inside the synchronized static
	 * methods pushEvent and processPendingEvents, which share the class lock.
	 */
	private static final ArrayList<Pair<EventType, Map<String, Object>>> pendingEvents = new ArrayList<>();
	private static final Set<EventType> trackedEvents = new HashSet<>();
	/**
	 * Reassigned on each construction; processPendingEvents fetches it again if it is still null.
	 */
	private static DataLayer gtmContainer;
	private static String propertyId;
	volatile Container containerHolder;


	static {
		trackedEvents.add(EventType.APP_INSTALL);
		trackedEvents.add(EventType.OPEN_APP);
		trackedEvents.add(EventType.OPEN_SCREEN);
		trackedEvents.add(EventType.LANG_CHANGE);
		trackedEvents.add(EventType.CURRENCY_CHANGE);
		trackedEvents.add(EventType.LOGIN);
		trackedEvents.add(EventType.FAILED_LOGIN);
		trackedEvents.add(EventType.LOGOUT);
		trackedEvents.add(EventType.REGISTER);
		trackedEvents.add(EventType.REGISTER_FAILED);
		trackedEvents.add(EventType.PASSWORD_FORGOTTEN);
		trackedEvents.add(EventType.HOME_SEARCH);
		trackedEvents.add(EventType.MAIN_SEARCH);
		trackedEvents.add(EventType.HOTELS_AROUND_ME);
		trackedEvents.add(EventType.CATALOG);
		trackedEvents.add(EventType.FILTER);
		trackedEvents.add(EventType.SORT);
		trackedEvents.add(EventType.HOTEL_DETAILS);
		trackedEvents.add(EventType.ROOM_DETAILS);
		trackedEvents.add(EventType.HOTEL_MAIN_BOOK);
		trackedEvents.add(EventType.CHECKOUT_STEP);
		trackedEvents.add(EventType.CHECKOUT_VOUCHER);
		trackedEvents.add(EventType.CHECKOUT_PAYMENT_FAILED);
		trackedEvents.add(EventType.CHECKOUT_SUCCESS);
		trackedEvents.add(EventType.ADD_SPECIAL_REQUESTS);
		trackedEvents.add(EventType.CALL_LORNENIA);
		trackedEvents.add(EventType.IN_APP_MESSAGE);
	}

	/**
	 * Name of the Google Tag Manager container id as defined in strings.xml.
	 */
	private final String containerId;
	private final boolean playServicesAvailable;
	/**
	 * When true, the GA local dispatch period is set to 0 and every push is followed by an
	 * explicit dispatch.
	 */
	private final boolean manualDispatch;
	private final TagManager gtmManager;
	private Bundle extras;

	private static boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		// 0 is the success result code
		return (apiAvailability.isGooglePlayServicesAvailable(LorneniaApplication.getAppContext()) == 0);
	}

	private GtmTracker() {
		AppLog.debug(TAG, " STARTING GTM TRACKING");
		gtmManager = TagManager.getInstance(LorneniaApplication.getAppContext());
		containerAvailable = false;

		boolean debugEnabled = LorneniaApplication.getAppContext().getResources().getBoolean(R.bool.gtm_debug);
		manualDispatch = LorneniaApplication.getAppContext().getResources().getBoolean(R.bool.gtm_manual_dispatch);
		gtmManager.setVerboseLoggingEnabled(debugEnabled);

		playServicesAvailable = checkPlayServices();

		if (manualDispatch) {
			// A dispatch period of 0 turns off periodic dispatch, so hits leave only when dispatch
			// or dispatchLocalHits is called.
			GoogleAnalytics.getInstance(LorneniaApplication.getAppContext()).setLocalDispatchPeriod(0);
		}

		gtmContainer = gtmManager.getDataLayer();

		propertyId = LorneniaApplication.getAppContext().getString(R.string.ga_trackingId);

		containerId = LorneniaApplication.getAppContext().getString(R.string.gtm_container_id);
		AppLog.error(TAG, "init id:" + containerId);
		// The bundled raw container is the fallback; the result arrives on the callback below,
		// which is given a 2-second limit.
		PendingResult<ContainerHolder> pending = gtmManager.loadContainerPreferNonDefault(containerId, R.raw.gtm_default_container);

		pending.setResultCallback(new ResultCallback<ContainerHolder>() {
			@Override
			public void onResult(ContainerHolder cHolder) {
				// The holder is stored before the status check, so even a failed load leaves
				// ContainerRefresher with a holder to refresh.
				ContainerRefresher.setContainer(cHolder);
				containerHolder = cHolder.getContainer();
				// On failure it returns before registering the listener or setting the flag, so
				// events keep queuing until a later load succeeds, for example after reset.
				if (!cHolder.getStatus().isSuccess()) {
					AppLog.error(TAG, "failure loading container");
					return;
				}
				ContainerRefresher.setContainer(cHolder);
				// When a newer container becomes available, the listener sets the flag again and
				// drains the queue.
				cHolder.setContainerAvailableListener(new ContainerHolder.ContainerAvailableListener() {
					@Override
					public void onContainerAvailable(ContainerHolder cHolder, String s) {
						AppLog.error(TAG, "onContainerAvailable");
						containerAvailable = true;
						processPendingEvents();
					}
				});
				// Events queued before this point are not drained here; they go out through the
				// listener or at the start of the next pushEvent.
				containerAvailable = true;
			}
		}, 2, TimeUnit.SECONDS);
	}

	public static GtmTracker getInstance() {
		if (instance == null) {
			instance = new GtmTracker();
		}
		return instance;
	}

	/**
	 * Always builds a new instance, which reloads the container and clears the available flag,
	 * while the pending queue is kept.
	 */
	public static void reset() {
		instance = new GtmTracker();
	}

	/**
	 * Pushes queued events in insertion order. The class lock is reentrant, so pushEvent can call
	 * this while holding it. getInstance is called here and would construct an instance if none
	 * exists.
	 */
	private static synchronized void processPendingEvents() {
		AppLog.debug(TAG, "GTM TRACKING -> processPendingEvents()");
		try {
			if (pendingEvents != null) {
				for (Pair<EventType, Map<String, Object>> event : pendingEvents) {
					AppLog.debug(TAG, "GTM TRACKING -> processPendingEvents() -> Event : " + event.first.getEventName());
					if(gtmContainer ==null){
						gtmContainer = getInstance().gtmManager.getDataLayer();
					}
					gtmContainer.pushEvent(event.first.getEventName(), event.second);
				}
				// If a push throws, the catch skips this clear, so the whole list stays queued,
				// including events that were already pushed.
				pendingEvents.clear();

				// Uses the Tag Manager dispatch when Play services are available, otherwise
				// dispatches the local GA hits directly.
				if (getInstance().manualDispatch) {
					if (getInstance().playServicesAvailable) {
						getInstance().gtmManager.dispatch();
					} else {
						GoogleAnalytics.getInstance(LorneniaApplication.getAppContext()).dispatchLocalHits();
					}
				}
			}
		} catch (Exception e) {
			AppLog.verboseWithThrowable(TAG, "Error when processing events", e);
		}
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
		AppLog.debug(TAG, "GTM is Tracking...");
		createCallback().onEvent(eventType, extras);
	}

	/**
	 * Pushes the given event to GTM if currently possible to do so, otherwise
	 * the event is placed in a PENDING state allowing it to occur later when
	 * processPendingEvents() is called - this should be done after the Google
	 * Tag Manager container has loaded.
	 *
	 * @param event     the type of the event
	 * @param eventData the data associated with the event
	 */
	private static synchronized void pushEvent(EventType event, Map<String, Object> eventData) {
		// Adds a "property_id" entry to the caller's map, so queued and pushed events both carry
		// it.
		if (propertyId != null) {
			eventData.put("property_id", propertyId);
		}

		if (containerAvailable) {
			AppLog.debug(TAG, "GTM TRACKING -> Pushing data for event [" + event.getEventName() + "]");
			AppLog.debug(TAG, "GTM TRACKING -> Event Data: [");

			Set<String> keys = eventData.keySet();

			for (String key : keys) {
				AppLog.debug(TAG, "GTM TRACKING -> " + key + " = " + eventData.get(key));
			}
			AppLog.debug(TAG, "GTM TRACKING -> ]");

			AppLog.debug(TAG, "GTM TRACKING -> Pending events size: " + (pendingEvents != null ? pendingEvents.size() : 0));

			// Queued events go out before the current one to keep order: with A and B queued and C
			// arriving once available, the layer receives A, B, then C.
			if (pendingEvents != null && !pendingEvents.isEmpty()) {
				processPendingEvents();
				pendingEvents.clear();
			}

			gtmContainer.pushEvent(event.getEventName(), eventData);


			if (getInstance().manualDispatch) {
				if (getInstance().playServicesAvailable) {
					getInstance().gtmManager.dispatch();
				} else {
					GoogleAnalytics.getInstance(LorneniaApplication.getAppContext()).dispatchLocalHits();
				}
			}

			// Each successful push gives the container a chance to refresh if an hour has passed
			// since the last refresh.
			ContainerRefresher.refreshIfStale();

			AppLog.debug(TAG, "Sent event " + event.getEventName());

		} else {
			AppLog.debug(TAG, "GTM Container not available, event state is now PENDING.");
			// The stored map already includes property_id, so it needs no changes when it is
			// pushed later.
			pendingEvents.add(new Pair<>(event, eventData));
		}
	}

	private static Tracker.Callback createCallback() {
		return new Tracker.Callback() {
			@Override
			public void onEvent(EventType eventType, Bundle eventData) {
				if (eventData != null && !eventData.isEmpty()) {
					// Null or empty bundles are dropped without being queued.
					pushEvent(eventType, bundleToMap(eventType, eventData));
				}
			}
		};
	}

	/**
	 * Nested bundles become one-element lists and throwables are left out. For example, {price:
	 * 10, room: Bundle{id: "5"}, err: an exception} gives {price: 10, room: [{id: "5"}]}.
	 */
	private static Map bundleToMap(EventType event, Bundle eventData) {
		Map out = new HashMap<>();
		Set<String> keys = eventData.keySet();
		for (String key : keys) {
			if (eventData.get(key) != null && eventData.get(key) instanceof Bundle) {
				List argList = new LinkedList<>();
				argList.add(bundleToMap(event, (Bundle) eventData.get(key)));
				out.put(key, argList);
			} else if (eventData.get(key) != null && eventData.get(key) instanceof Throwable) {
				Class clazz = eventData.get(key).getClass();
				AppLog.debug(TAG, "Caught throwable instanceof " + clazz.getSimpleName());
			} else {
				AppLog.debug(TAG, event.getEventName() + " - " + key + " -> " + eventData.get(key));
				out.put(key, eventData.get(key));
			}
		}
		return out;
	}
}
