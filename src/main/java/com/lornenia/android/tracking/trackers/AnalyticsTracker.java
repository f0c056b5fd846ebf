/*
 * Pushes user, search, booking and marketing facts to the A4S analytics SDK as device-info
 * attributes, events, leads and purchases. Every tracking method checks one flag read from
 * resources at construction. Each method builds a fresh Bundle with only the attributes it changes
 * and sends it through sendDeviceInfo. Counters and "most used" statistics live in a TrackingStats
 * object that is read from PreferencesManager, changed and written back with setCustomer in the
 * same call, so they persist across calls and app restarts.
 */
package com.lornenia.android.tracking.trackers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.analytics.Lead;
import com.ad4screen.sdk.analytics.Purchase;
import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelFilterOptionValue;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.events.TrackingStats;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.checkout.model.CheckoutData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AnalyticsTracker {

	/**
	 * Log tag used for the info lines written when activities start or stop and when a view state
	 * is tracked.
	 */
	private static final String TAG = AnalyticsTracker.class.getSimpleName();

	/**
	 * Kept for reading resources such as the enable flag and the default tracking currency used in
	 * trackBooking.
	 */
	private final Context context;
	/**
	 * Source of the user, language, bookings and the persisted TrackingStats that the counter
	 * methods read, update and write back.
	 */
	private final PreferencesManager session;
	private final A4S analytics;
	/**
	 * Gates every track method except the push setters; it starts false and is set once in the
	 * constructor, so it cannot change at runtime.
	 */
	private boolean trackingEnabled = false;

	/**
	 * Holds the SDK instance from A4S.get for the whole life of the tracker and applies the stored
	 * push preference right away.
	 */
	public AnalyticsTracker(Context context, PreferencesManager session) {
		this.context = context;
		this.session = session;
		this.analytics = A4S.get(this.context);
		// The push preference is applied even when tracking is disabled by the resource flag,
		// because only the track methods check that flag.
		this.analytics.setPushEnabled(session.isPushNotifications());
		// Reads the boolean resource a4spush_enabled; when it is false, every track method does
		// nothing and only the push setters still reach the SDK.
		trackingEnabled = this.context.getResources().getBoolean(R.bool.a4spush_enabled);
	}

	/**
	 * Opt-in/Opt-out push notifications
	 * 
	 * @param enabled
	 *            true if push notifications should be enabled, false if push
	 *            notifications should be disabled
	 */
	public void setPushEnabled(boolean enabled) {
		// Not gated by trackingEnabled, so the push opt-in reaches the SDK even when tracking is
		// switched off.
		analytics.setPushEnabled(enabled);
	}

	/**
	 * Passes the lock flag straight to the SDK, with no trackingEnabled check, the same way
	 * setPushEnabled does.
	 */
	public void setPushNotificationLocked(boolean enabled) {
		analytics.setPushNotificationLocked(enabled);
	}

	/**
	 * Tracking the Activity Start
	 *
	 */
	public void trackActivityStarted(Activity activity) {
		// Must be paired with trackActivityStopped for the same activity so the SDK sees matching
		// start and stop calls.
		if (trackingEnabled && analytics != null) {
			AppLog.info(TAG, "Started Activity -> " + activity.getLocalClassName());
			analytics.startActivity(activity);
		}
	}

	/**
	 * Tracking the Activity Stopped
	 *
	 */
	public void trackActivityStopped(Activity activity) {
		if (trackingEnabled && analytics != null) {
			AppLog.info(TAG, "Stopped Activity -> " + activity.getLocalClassName());
			analytics.stopActivity(activity);
		}
	}

	/***************** View State tracking Methods *****************/

	public void trackViewState(String value) {
		// The same value is sent both as the "view" state and as the current view, so the two
		// always agree.
		if (analytics != null && trackingEnabled) {
			AppLog.info(TAG, "View state tracked -> view=" + value);
			analytics.putState("view", value);
			analytics.setView(value);
		}
	}

	/***************** User Profile tracking Methods *****************/

	public void trackUserProfile() {
		// Rebuilds the whole profile from the session, sending empty strings for fields that have
		// no logged-in user rather than leaving them out.
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			String language = session.getLanguage().getCode();
			profileEvent.putString("selected_language", language); // String value
			// A non-null session user is taken as a finished registration; with no user,
			// registrationStatus is sent as an empty string.
			String registrationStatus = session.getUser() != null ? "done" : "";
			profileEvent.putString("registrationStatus", registrationStatus); // String value
			String userName = session.getUser() != null ? session.getUser().getUser().getName() : "";
			profileEvent.putString("user_name", userName); // String value
			String userID = session.getUser() != null ? session.getUser().getUser().getId() : "";
			profileEvent.putString("user_id", userID); // String value
			String gender = "";
			profileEvent.putString("gender", gender); // String value

			// Nested ternary with three outcomes: no user gives "", a user with at least one
			// booking gives "customer", and a user with a null or empty bookings array gives
			// "prospect".
			String status = session.getUser() != null ? session.getBookings() != null
					&& session.getBookings().length > 0 ? "customer" : "prospect" : "";
			profileEvent.putString("status", status); // String value
			String orderStatus = "";
			profileEvent.putString("orderStatus", orderStatus); // String value
			// Gender and orderStatus are always sent as empty strings from this method.
			sendDeviceInfo(profileEvent);
		}
	}

	public void trackIpCountry(String value) {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			profileEvent.putString("ip_country", value); // String value
			sendDeviceInfo(profileEvent);
		}
	}

	public void trackLanguage(String value) {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			profileEvent.putString("selected_language", value); // String value
			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Sent after the registration is fully completed
	 */
	public void trackRegistrationDone() {
		// Sends the profile, then a Lead, then event 1005; the event text reuses the user_id
		// already put in the Bundle, so all three carry the same id, or an empty one when no user
		// is logged in.
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			// Built on each call with the default locale and time zone; "zzz" appends the zone
			// name, so the same instant can render differently on devices in other zones.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

			String status = "done";
			profileEvent.putString("registrationStatus", status); // String value
			// SimpleDateFormat.format(Object) accepts a Number as milliseconds, so the autoboxed
			// current time formats as the current date.
			String loginDate = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("LoginDate", loginDate); // String value
			String userName = session.getUser() != null ? session.getUser().getUser().getName() : "";
			profileEvent.putString("user_name", userName); // String value
			String userID = session.getUser() != null ? session.getUser().getUser().getId() : "";
			profileEvent.putString("user_id", userID); // String value
			String gender = "";
			profileEvent.putString("gender", gender); // String value
			String s = session.getUser() != null ? session.getBookings() != null
					&& session.getBookings().length > 0 ? "customer" : "prospect" : "";
			profileEvent.putString("status", s); // String value
			sendDeviceInfo(profileEvent);
			Lead lead = new Lead("Registration done with user ID",
					session.getUser() != null ? session.getUser().getUser().getId() : "");
			analytics.trackLead(lead);
			analytics.trackEvent(1005L, "user_id=" + profileEvent.getString("user_id"));
		}
	}

	/**
	 * Unlike trackRegistrationDone, the user id comes from the caller rather than the session, and
	 * it is put only in the event text, not in the profile Bundle.
	 */
	public void trackRegistrationWithId(String userId) {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

			String status = "done";
			profileEvent.putString("registrationStatus", status); // String value
			String registrationDate = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("registrationDate", registrationDate); // String value
			sendDeviceInfo(profileEvent);
			analytics.trackEvent(1004L, "user_id=" + userId);
		}
	}

	/**
	 * Sends an empty registrationStatus, the same value trackUserProfile sends when no user is
	 * logged in.
	 */
	public void trackRegistrationReset() {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			String status = "";
			profileEvent.putString("registrationStatus", status); // String value
			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Marks registration as "started"; later calls to trackRegistrationDone or
	 * trackRegistrationWithId overwrite the same attribute with "done".
	 */
	public void trackRegistrationStarted() {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			String status = "started";
			profileEvent.putString("registrationStatus", status); // String value
			sendDeviceInfo(profileEvent);
		}
	}

	/***************** Location tracking Methods *****************/

	/**
	 * Send geolocation data to Accengage
	 * 
	 * @param location
	 *            the location of the device
	 */
	public void trackGeolocation(Location location) {
		// The Location is handed to the SDK unchanged; no check is made here for null or stale
		// fixes.
		if (trackingEnabled) {
			analytics.updateGeolocation(location);
		}
	}

	/***************** Hotel tracking Methods *****************/

	/**
	 * Increments the hotel browsing counter and records the browsing date
	 */
	public void trackHotelBrowsing() {
		// Each call adds one to the persisted session counter and sends the new value, so the
		// first call on fresh stats sends 1 when the stored count starts at 0.
		if (trackingEnabled) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			Bundle profileEvent = new Bundle();

			// The stats are changed and then saved with setCustomer before anything is sent, so
			// the counter grows even if sending fails later.
			TrackingStats stats = session.getCustomer();

			int counter = stats.getSessionCount() + 1;
			stats.setSessionCount(counter);
			session.setCustomer(stats);
			profileEvent.putInt("hotelBrowsingCounter", counter); // int value
			String lastHotelBrowsingDate = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("lastHotelBrowsingDate", lastHotelBrowsingDate); // String
																					// value
			sendDeviceInfo(profileEvent);
			analytics.trackEvent(1001L, "");

		}
	}

	/**
	 * Sent as a double attribute on its own, with no counter or stats update.
	 */
	public void trackLastSearchBestPrice(double value) {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			profileEvent.putDouble("lastSearchBestPrice", value); // double value
			sendDeviceInfo(profileEvent);
		}
	}

	public void trackSearch(String lastSearchTerm, String lastSearchItem, String lastSearchItemType,
			String lastSearchId, String lastSearchCheckinDate, String lastSearchCheckoutDate, int lastSearchRoomsNumber,
			int lastSearchAdultsNumber) {
		// Uses the persisted page counter as the search counter; it is increased and saved first,
		// and the increased value is sent as searchCounter.
		if (trackingEnabled) {
			TrackingStats stats = session.getCustomer();

			int counter = stats.getPageCount() + 1;
			stats.setPageCount(counter);
			session.setCustomer(stats);

			SimpleDateFormat outDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

			// Input dates are expected as dd/MM/yyyy and are converted to the common "yyyy-MM-dd
			// HH:mm:ss zzz" output; for example 05/03/2024 becomes midnight of that day in the
			// device zone.
			SimpleDateFormat inDateFormat = new SimpleDateFormat("dd/MM/yyyy");

			String stringCheckIn = "";
			// On a ParseException the check-in attribute stays an empty string instead of stopping
			// the event.
			try {
				stringCheckIn = outDateFormat.format(inDateFormat.parse(lastSearchCheckinDate));
			} catch (ParseException e) {
			}

			// Same fallback as check-in: an unparsable checkout date is sent as an empty string.
			String stringCheckOut = "";
			try {
				stringCheckOut = outDateFormat.format(inDateFormat.parse(lastSearchCheckoutDate));
			} catch (ParseException e) {
			}

			Bundle profileEvent = new Bundle();
			profileEvent.putString("lastSearchTerm", lastSearchTerm); // String
																		// value

			profileEvent.putString("lastSearchItem", lastSearchItem); // String
																		// value
			profileEvent.putString("lastSearchItemType", lastSearchItemType); // String
																				// value
			profileEvent.putString("lastSearchId", lastSearchId); // String
																	// value
			profileEvent.putString("lastSearchCheckinDate", stringCheckIn); // String
																			// value
			profileEvent.putString("lastSearchCheckoutDate", stringCheckOut); // String
																				// value
			profileEvent.putInt("lastSearchRoomsNumber", lastSearchRoomsNumber); // int
																					// value
			profileEvent.putInt("lastSearchAdultsNumber", lastSearchAdultsNumber); // int
																					// value
			String lastSearchDate = outDateFormat.format(System.currentTimeMillis());
			profileEvent.putString("lastSearchDate", lastSearchDate); // String
																		// value
			profileEvent.putInt("searchCounter", stats.getPageCount()); // int
																		// value
			sendDeviceInfo(profileEvent);
			// Event 1002 repeats the term, item, id and type as one comma-separated text, separate
			// from the profile attributes.
			analytics.trackEvent(1002L,
					"search=" + lastSearchTerm + ", searchItem=" + lastSearchItem + ", searchItemId=" + lastSearchId
							+ ", searchItemType=" + lastSearchItemType);
		}
	}

	/**
	 * Folds the active filters into one text per category, counts each text as a whole combination
	 * in its own persisted map, and sends both the latest values and the most frequent key of each
	 * map. A category with no active filter is sent as an empty string and its map is left
	 * unchanged.
	 */
	public void trackSearchFilters(HotelFilterOption[] locationSource, SearchFilter[] searchfilters) {
		if (trackingEnabled) {
			String lastFilterPriceRange = "";
			String lastFilterStarRating = "";
			String lastFilterDeals = "";
			String lastFilterAmenities = "";
			String lastFilterLocations = "";
			String lastFilterLocationsID = "";
			// A null or empty filter array leaves every last-filter value empty, but the most-used
			// values are still read from the stored maps and sent.
			if (searchfilters != null && searchfilters.length > 0) {
				for (SearchFilter filter : searchfilters) {
					if (filter != null) {
						// Switching on a String throws NullPointerException when getKey() returns
						// null, so each filter must carry a key.
						switch (filter.getKey()) {
							case "PRICE":
								if (filter.getValues() != null) {
									String fromString = "";
									String tofString = "";
									// Scans for FROM and TO in any case and stops early once both
									// are found. For example FROM=50 and TO=200 gives "50-200";
									// only FROM=50 gives "50-", which is still counted as a range.
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("FROM") && filter.getValues().get(key) != null) {
											fromString = "" + filter.getValues().get(key);
										} else if (key.equalsIgnoreCase("TO") && filter.getValues().get(key) != null) {
											tofString = "" + filter.getValues().get(key);
										}
										if (!fromString.isEmpty() && !tofString.isEmpty()) {
											break;
										}
									}
									lastFilterPriceRange = fromString + "-" + tofString;
								}
								break;
							case "STARS":
								if (filter.getValues() != null) {
									// Star keys are turned into digits in the order the values map
									// iterates. For example TWO_STAR and FOUR_STAR give "2,4", and
									// that whole text is one counting key.
									lastFilterStarRating = "";
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("ONE_STAR")) {
											lastFilterStarRating = lastFilterStarRating + (!lastFilterStarRating.isEmpty() ? "," : "") + 1;
										} else if (key.equalsIgnoreCase("TWO_STAR")) {
											lastFilterStarRating = lastFilterStarRating + (!lastFilterStarRating.isEmpty() ? "," : "") + 2;
										} else if (key.equalsIgnoreCase("THREE_STAR")) {
											lastFilterStarRating = lastFilterStarRating + (!lastFilterStarRating.isEmpty() ? "," : "") + 3;
										} else if (key.equalsIgnoreCase("FOUR_STAR")) {
											lastFilterStarRating = lastFilterStarRating + (!lastFilterStarRating.isEmpty() ? "," : "") + 4;
										} else if (key.equalsIgnoreCase("FIVE_STAR")) {
											lastFilterStarRating = lastFilterStarRating + (!lastFilterStarRating.isEmpty() ? "," : "") + 5;
										}
									}
								}
								break;
							case "LORNENIA_SELECTION":
								if (filter.getValues() != null) {
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("STATUS") && filter.getValues().get(key) != null) {
											// Boolean.valueOf is true only for the text "true" in
											// any case, so any other STATUS value leaves the deal
											// out.
											if (Boolean.valueOf(filter.getValues().get(key).toString())) {
												// Deals from the four toggle filters share
												// lastFilterDeals, joined by commas in array order.
												// For example PAYATHOTEL then FREE_CANCELLATION
												// gives "PAYATHOTEL,FREE_CANCELLATION".
												lastFilterDeals = !lastFilterDeals.isEmpty() ? lastFilterDeals + ","
														+ "LORNENIA_SELECTION" : lastFilterDeals + "LORNENIA_SELECTION";
												break;
											}
										}
									}
								}
								break;
							case "PAYATHOTEL":
								if (filter.getValues() != null) {
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("STATUS") && filter.getValues().get(key) != null) {
											if (Boolean.valueOf(filter.getValues().get(key).toString())) {
												lastFilterDeals = !lastFilterDeals.isEmpty() ? lastFilterDeals + ","
														+ "PAYATHOTEL" : lastFilterDeals + "PAYATHOTEL";
												break;
											}
										}
									}
								}
								break;
							case "FREE_CANCELLATION":
								if (filter.getValues() != null) {
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("STATUS") && filter.getValues().get(key) != null) {
											if (Boolean.valueOf(filter.getValues().get(key).toString())) {
												lastFilterDeals = !lastFilterDeals.isEmpty() ? lastFilterDeals + ","
														+ "FREE_CANCELLATION" : lastFilterDeals + "FREE_CANCELLATION";
												break;
											}
										}
									}
								}
								break;
							case "SHOW_RESIDENT_RATES":
								if (filter.getValues() != null) {
									for (String key : filter.getValues().keySet()) {
										if (key.equalsIgnoreCase("STATUS") && filter.getValues().get(key) != null) {
											if (Boolean.valueOf(filter.getValues().get(key).toString())) {
												lastFilterDeals = !lastFilterDeals.isEmpty() ? lastFilterDeals + ","
														+ "SHOW_RESIDENT_RATES" : lastFilterDeals + "SHOW_RESIDENT_RATES";
												break;
											}
										}
									}
								}
								break;
							case "AMENITIES":
								if (filter.getValues() != null) {
									StringBuilder builder = new StringBuilder();
									int i = 0;
									// Joins the map values, not the keys, with commas; a null
									// value is appended as the text "null" by StringBuilder.
									for(String key : filter.getValues().keySet()) {
										if(i > 0) {
											builder.append(",");
										}
										++i;
										builder.append(filter.getValues().get(key));
									}
									lastFilterAmenities = builder.toString();
								}
								break;
							case "LOCATIONS":
								if (filter.getValues() != null) {
									StringBuilder builder = new StringBuilder();
									StringBuilder builderID = new StringBuilder();
									HotelFilterOption filterOption = null;
									if (locationSource != null) {
										// The loop does not break, so if several options have the
										// key LOCATIONS, the last one is used for label lookup.
										for (HotelFilterOption filterOpt : locationSource) {
											if (filterOpt.getKey().equalsIgnoreCase("LOCATIONS")) {
												filterOption = filterOpt;
											}
										}
									}
									int i = 0;
									for (String key : filter.getValues().keySet()) {
										if (i > 0) {
											builder.append(",");
											builderID.append(",");
										}
										++i;
										// The cast requires each location value to be a String; a
										// value of another type throws ClassCastException.
										String value = (String) filter.getValues().get(key);
										// Keeps only the text after the last slash unless the
										// value ends with a slash. For example "europe/spain/42"
										// becomes "42", while "europe/" stays unchanged.
										if (!value.isEmpty() && value.contains("/") && value.charAt(value.length() - 1) != '/') {
											value = value.substring(value.lastIndexOf("/") + 1);
										}
										builder.append(value);
										// When no option value matches the key, only the comma is
										// appended to builderID, so labels stay aligned by
										// position with the values in builder.
										if (filterOption != null) {
											for (HotelFilterOptionValue filterOptionValue : filterOption.getValues()) {
												if (filterOptionValue.getKey().equalsIgnoreCase(key)) {
													builderID.append(filterOptionValue.getLabel());
													break;
												}
											}
										}
									}
									// lastFilterLocationsID receives the trimmed values and
									// lastFilterLocations receives the matched labels; the label
									// text is counted in filterCounts and the value text in
									// roomCounts.
									lastFilterLocationsID = builder.toString();
									lastFilterLocations = builderID.toString();
								}
								break;
							default:
								break;
						}
					}
				}
			}

			// The stats maps are reused per category: screenCounts for price range, eventCounts
			// for stars, hotelCounts for deals, searchCounts for amenities, filterCounts for
			// location labels and roomCounts for location values.
			TrackingStats stats = session.getCustomer();

			// Calculating most used PRICE RANGE ========================================================== start
			HashMap<String, Integer> screenCounts = stats.getScreenCounts();
			// A range seen before gets +1, a new one starts at 1. For example a stored
			// {"50-200":2} becomes 3 after another "50-200".
			if (!lastFilterPriceRange.isEmpty()) {
				int value = screenCounts.containsKey(lastFilterPriceRange) ? screenCounts.get(lastFilterPriceRange) + 1 : 1;
				screenCounts.put(lastFilterPriceRange, value);
				stats.setScreenCounts(screenCounts);
			}
			// Computed even when nothing was added, so the stored most-used value is sent again
			// while the last-used value is empty.
			String mostUsedFilterPriceRange = TrackingStats.mostFrequentKey(screenCounts);
			// Calculating most used PRICE RANGE ========================================================== end

			// Calculating most used STAR RATING ========================================================== start
			HashMap<String, Integer> eventCounts = stats.getEventCounts();
			if (!lastFilterStarRating.isEmpty()) {
				int value = eventCounts.containsKey(lastFilterStarRating) ? eventCounts.get(lastFilterStarRating) + 1 : 1;
				eventCounts.put(lastFilterStarRating, value);
				stats.setEventCounts(eventCounts);
			}
			String mostUsedFilterStarRating = TrackingStats.mostFrequentKey(eventCounts);
			// Calculating most used STAR RATING ========================================================== end

			// Calculating most used DEALS ========================================================== start
			HashMap<String, Integer> hotelCounts = stats.getHotelCounts();
			// Counted by the whole joined deals text, so "PAYATHOTEL" and
			// "PAYATHOTEL,FREE_CANCELLATION" count as separate keys.
			if (!lastFilterDeals.isEmpty()) {
				int value = hotelCounts.containsKey(lastFilterDeals) ? hotelCounts.get(lastFilterDeals) + 1 : 1;
				hotelCounts.put(lastFilterDeals, value);
				stats.setHotelCounts(hotelCounts);
			}
			String mostUsedFilterDeals = TrackingStats.mostFrequentKey(hotelCounts);
			// Calculating most used DEALS ========================================================== end

			// Calculating most used AMENITIES ========================================================== start
			HashMap<String, Integer> searchCounts = stats.getSearchCounts();
			if (!lastFilterAmenities.isEmpty()) {
				int value = searchCounts.containsKey(lastFilterAmenities) ? searchCounts.get(lastFilterAmenities) + 1 : 1;
				searchCounts.put(lastFilterAmenities, value);
				stats.setSearchCounts(searchCounts);
			}
			String mostUsedFilterAmenities = TrackingStats.mostFrequentKey(searchCounts);
			// Calculating most used AMENITIES ========================================================== end

			// Calculating most used LOCATIONS ========================================================== start
			HashMap<String, Integer> filterCounts = stats.getFilterCounts();
			if (!lastFilterLocations.isEmpty()) {
				int value = filterCounts.containsKey(lastFilterLocations) ? filterCounts.get(lastFilterLocations) + 1 : 1;
				filterCounts.put(lastFilterLocations, value);
				stats.setFilterCounts(filterCounts);
			}
			String mostUsedFilterLocations = TrackingStats.mostFrequentKey(filterCounts);
			// Calculating most used LOCATIONS ========================================================== end

			// Calculating most used LOCATIONS ID ========================================================== start
			HashMap<String, Integer> mediumCounts = stats.getRoomCounts();
			if (!lastFilterLocationsID.isEmpty()) {
				int value = mediumCounts.containsKey(lastFilterLocationsID) ? mediumCounts.get(lastFilterLocationsID) + 1 : 1;
				mediumCounts.put(lastFilterLocationsID, value);
				stats.setRoomCounts(mediumCounts);
			}
			String mostUsedFilterLocationsID = TrackingStats.mostFrequentKey(mediumCounts);
			// Calculating most used LOCATIONS ID ========================================================== end

			session.setCustomer(stats);

			// Built only after session.setCustomer has saved the updated maps, so the most-used
			// values sent include this call's counts.
			Bundle profileEvent = new Bundle();
			profileEvent.putString("lastFilterPriceRange", lastFilterPriceRange); // String
																					// value
			profileEvent.putString("lastFilterStarRating", lastFilterStarRating); // String
																					// value
			profileEvent.putString("lastFilterDeals", lastFilterDeals); // String
																		// value
			profileEvent.putString("lastFilterAmenities", lastFilterAmenities); // String
																				// value
			profileEvent.putString("lastFilterLocations", lastFilterLocations); // String
																				// value
			profileEvent.putString("lastFilterLocationsID", lastFilterLocationsID); // String
																					// value
			profileEvent.putString("mostUsedFilterPriceRange", mostUsedFilterPriceRange); // String
																							// value
			profileEvent.putString("mostUsedFilterStarRating", mostUsedFilterStarRating); // String
																							// value
			profileEvent.putString("mostUsedFilterDeals", mostUsedFilterDeals); // String
																				// value
			profileEvent.putString("mostUsedFilterAmenities", mostUsedFilterAmenities); // String
																						// value
			profileEvent.putString("mostUsedFilterLocations", mostUsedFilterLocations); // String
																						// value
			profileEvent.putString("mostUsedFilterLocationsID", mostUsedFilterLocationsID); // String
																							// value
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			// Sent as dateOfLastSearch; the date of the search itself is set in trackSearch under
			// lastSearchDate.
			String dateOfLastSearch = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("dateOfLastSearch", dateOfLastSearch); // String
																			// value


			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Counts sort choices in the persisted sortCounts map and sends the last and most used choice
	 * with the current time.
	 */
	public void trackSort(SearchSort sort) {
		if (trackingEnabled) {
			TrackingStats stats = session.getCustomer();
			HashMap<String, Integer> sortCounts = stats.getSortCounts();

			String lastSortOptionUsed = "";
			// A null sort, a null field or a blank field skips counting and sends an empty
			// LastSortOptionUsed, while MostUsedSortOption still comes from the stored counts.
			if (sort != null && sort.getField() != null && !sort.getField().trim().isEmpty()) {
				// The key joins field and order with a space, for example "price ASC"; a null
				// order gives "price null" by string concatenation.
				lastSortOptionUsed = sort.getField() + " " + sort.getOrder();

				if (!lastSortOptionUsed.isEmpty()) {
					int sortValue = sortCounts.containsKey(lastSortOptionUsed) ? sortCounts.get(lastSortOptionUsed)
							: 0;
					sortCounts.put(lastSortOptionUsed, sortValue + 1);
					stats.setSortCounts(sortCounts);
					session.setCustomer(stats);
				}
			}

			// Read after any update, so a first choice of "price ASC" on empty counts already
			// shows up as the most used option.
			String mostUsedSortOption = TrackingStats.mostFrequentKey(sortCounts);

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");

			Bundle profileEvent = new Bundle();
			profileEvent.putString("LastSortOptionUsed", lastSortOptionUsed); // String
																				// value
			profileEvent.putString("MostUsedSortOption", mostUsedSortOption); // String
																				// value
			String dateofLastSortOption = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("DateofLastSortOption", dateofLastSortOption); // String
																					// value
			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Converts the dd/MM/yyyy stay dates to the common output format and sends the viewed hotel's
	 * details with the time of the view.
	 */
	public void trackHotelView(String lastViewedHotelID, String lastViewedHotelName, String lastViewedHotelLocation,
			String lastViewedHotelLocationID, String lastViewedHotelCheckin, String lastViewedHotelCheckout,
			int lastViewedHotelRoomCount, int lastViewedHotelAdultNumber) {
		if (trackingEnabled) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			SimpleDateFormat checkDateFormat = new SimpleDateFormat("dd/MM/yyyy");

			// An unparsable date leaves 0, which formats as the epoch instant in the device zone
			// rather than being omitted.
			long checkinTime = 0;
			try {
				checkinTime = checkDateFormat.parse(lastViewedHotelCheckin).getTime();
			} catch (ParseException e) {
			}
			long checkoutTime = 0;
			try {
				checkoutTime = checkDateFormat.parse(lastViewedHotelCheckout).getTime();
			} catch (ParseException e) {
			}

			Bundle profileEvent = new Bundle();
			// Concatenating with "" turns a null id into the text "null", while name, location and
			// location id fall back to an empty string.
			profileEvent.putString("lastViewedHotelID", "" + lastViewedHotelID); // String
																					// value
			profileEvent.putString("lastViewedHotelName", lastViewedHotelName == null ? "" : lastViewedHotelName); // String
																													// value
			profileEvent.putString("lastViewedHotelLocation",
					lastViewedHotelLocation == null ? "" : lastViewedHotelLocation); // String
																						// value
			profileEvent.putString("lastViewedHotelLocationID",
					lastViewedHotelLocationID == null ? "" : lastViewedHotelLocationID); // String
																							// value
			String hotelViewDate = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("lastViewedHotelDate", hotelViewDate); // String
																			// value
			profileEvent.putString("lastViewedHotelCheckin", dateFormat.format(checkinTime)); // String
																								// value
			profileEvent.putString("lastViewedHotelCheckout", dateFormat.format(checkoutTime)); // String
																								// value
			profileEvent.putInt("lastViewedHotelRoomCount", lastViewedHotelRoomCount); // int
																						// value
			profileEvent.putInt("lastViewedHotelAdultNumber", lastViewedHotelAdultNumber); // int
																							// value
			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * The room id is sent as an int, and a null category is replaced by an empty string.
	 */
	public void trackRoomView(String lastViewedRoomCategory, int lastViewedRoomID) {
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			profileEvent.putString("lastViewedRoomCategory", lastViewedRoomCategory == null ? "" : lastViewedRoomCategory); // String
																															// value
			profileEvent.putInt("lastViewedRoomID", lastViewedRoomID); // int
																		// value
			sendDeviceInfo(profileEvent);
		}
	}

	/***************** Order tracking Methods *****************/

	/**
	 * Sent when the order procedure has started to happen
	 */
	public void trackOrderStarted() {
		// Sets orderStatus to "started"; trackAbandonedBooking and trackBooking later overwrite it
		// with "abandoned" or "done".
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			String orderStatus = "started";
			profileEvent.putString("orderStatus", orderStatus); // String value
			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Both arguments may be null; each attribute falls back to an empty string or zero when its
	 * source object is missing.
	 */
	public void trackAbandonedBooking(OrderSummary orderSummary, CheckoutHotelRoomRate checkoutHotelRoomRate) {
		if (trackingEnabled) {

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			// Booking dates here are expected as yyyy-MM-dd, unlike the dd/MM/yyyy format used by
			// the search and hotel-view methods.
			SimpleDateFormat checkDateFormat = new SimpleDateFormat("yyyy-MM-dd");

			String lastAbandonedBookingHotelId = "",
					lastAbandonedBookingHotelName = "",
					lastAbandonedBookingCityId = "",
					lastAbandonedBookingCityName = "",
					lastAbandonedBookingRoomId = "",
					lastAbandonedBookingRoomCategory = "";
			double lastAbandonedBookingTotalPrice = 0.;
			int lastAbandonedBookingRoomCount = 0, lastAbandonedBookingAdultNumber = 0;
			long lastAbandonedBookingCheckin = 0,
					lastAbandonedBookingCheckout = 0;

			// City id and name are taken from the hotel's region and need the hotel, its location
			// and the region to be non-null; otherwise they stay empty.
			if (checkoutHotelRoomRate != null) {
				lastAbandonedBookingHotelId = checkoutHotelRoomRate.getHotel() != null ? String.valueOf(checkoutHotelRoomRate.getHotel().getId())
						: "";
				lastAbandonedBookingHotelName = checkoutHotelRoomRate.getHotel() != null ? checkoutHotelRoomRate.getHotel().getName() : "";
				lastAbandonedBookingCityId = checkoutHotelRoomRate.getHotel() != null
						&& checkoutHotelRoomRate.getHotel().getLocation() != null
						&& checkoutHotelRoomRate.getHotel().getLocation().getHotelRegion() != null
						? checkoutHotelRoomRate.getHotel().getLocation().getHotelRegion().getId() : "";
				lastAbandonedBookingCityName = checkoutHotelRoomRate.getHotel() != null
						&& checkoutHotelRoomRate.getHotel().getLocation() != null
						&& checkoutHotelRoomRate.getHotel().getLocation().getHotelRegion() != null
						? checkoutHotelRoomRate.getHotel().getLocation().getHotelRegion().getName() : "";
				lastAbandonedBookingRoomId = checkoutHotelRoomRate.getRoom() != null ? checkoutHotelRoomRate.getRoom().getRoomId() : "";
				lastAbandonedBookingRoomCategory = checkoutHotelRoomRate.getRoom() != null ? checkoutHotelRoomRate.getRoom().getName() : "";
			}

			if (orderSummary != null) {
				// The total must be numeric text when price details exist, because
				// Double.parseDouble throws on null or non-numeric input.
				lastAbandonedBookingTotalPrice = orderSummary.getPriceDetails() != null ? Double
						.parseDouble(orderSummary.getPriceDetails().getTotalPriceBaseCurrency()) : 0.;
				lastAbandonedBookingRoomCount = orderSummary.getBookingDetails() != null
						? orderSummary.getBookingDetails().getNrRooms() : 0;
				lastAbandonedBookingAdultNumber = orderSummary.getBookingDetails() != null ? orderSummary.getBookingDetails().getNrAdults() : 0;
				// Check-in and checkout are parsed separately, so one bad date leaves only that
				// value at 0, which then formats as the epoch instant.
				if (orderSummary.getBookingDetails() != null) {
					try {
						lastAbandonedBookingCheckin = checkDateFormat.parse(orderSummary.getBookingDetails().getCheckin()).getTime();
					} catch (ParseException e) {
					}
					try {
						lastAbandonedBookingCheckout = checkDateFormat.parse(orderSummary.getBookingDetails().getCheckout()).getTime();
					} catch (ParseException e) {
					}
				}
			}

			// Adds orderStatus "abandoned" to the booking details in the same Bundle, so both
			// reach the SDK in one update.
			Bundle profileEvent = new Bundle();
			profileEvent.putString("lastAbandonedBookingHotelId", lastAbandonedBookingHotelId); // String
																								// value
			profileEvent.putString("lastAbandonedBookingHotelName", lastAbandonedBookingHotelName); // String
																									// value
			profileEvent.putString("lastAbandonedBookingCityId", lastAbandonedBookingCityId); // String
																								// value
			profileEvent.putString("lastAbandonedBookingCityName", lastAbandonedBookingCityName); // String
																									// value
			profileEvent.putString("lastAbandonedBookingRoomId", lastAbandonedBookingRoomId); // String
																								// value
			profileEvent.putString("lastAbandonedBookingRoomCategory", lastAbandonedBookingRoomCategory); // String
																											// value
			profileEvent.putDouble("lastAbandonedBookingTotalPrice", lastAbandonedBookingTotalPrice); // double
																										// value
			profileEvent.putInt("lastAbandonedBookingRoomCount", lastAbandonedBookingRoomCount); // int
																									// value
			profileEvent.putInt("lastAbandonedBookingAdultNumber", lastAbandonedBookingAdultNumber); // int
																										// value
			profileEvent.putString("lastAbandonedBookingCheckin", dateFormat.format(lastAbandonedBookingCheckin)); // Date
																													// value
			profileEvent.putString("lastAbandonedBookingCheckout", dateFormat.format(lastAbandonedBookingCheckout)); // Date
																														// value
			String lastAbandonedBookingDate = dateFormat.format(System.currentTimeMillis());
			profileEvent.putString("lastAbandonedBookingDate", lastAbandonedBookingDate); // Date
																							// value

			profileEvent.putString("orderStatus", "abandoned"); // String value

			sendDeviceInfo(profileEvent);
		}
	}

	/**
	 * Sent when a reservation is made by the user
	 */
	public void trackBooking(CheckoutData checkoutData, int hotelRegionDuration) {
		// Expects the full chain from checkoutData to booking, hotel, location, region, room, room
		// rate and order summary to be non-null; any missing link throws NullPointerException
		// before anything is sent.
		if (trackingEnabled) {
			TrackingStats stats = this.session.getCustomer();

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			SimpleDateFormat checkDateFormat = new SimpleDateFormat("yyyy-MM-dd");

			// Reuses TrackingStats fields: startTime holds the last booking time and endTime the
			// last check-in. The previous values are read before being replaced so the day gaps
			// can be computed.
			long previousBookingDate = stats.getStartTime();
			long lastBookingDate = System.currentTimeMillis();
			stats.setStartTime(lastBookingDate);

			String lastBookedCityName = checkoutData.getBookingResponse().getBooking().getItem().getHotel().getLocation()
					.getHotelRegion().getName(), lastBookedCityNameID = checkoutData.getBookingResponse().getBooking().getItem()
					.getHotel().getLocation().getHotelRegion().getId(), lastBookedHotelID = checkoutData.getBookingResponse()
					.getBooking().getItem().getHotel().getId() + "", lastBookedHotelName = checkoutData.getBookingResponse()
					.getBooking().getItem().getHotel().getName(), lastBookedRoomCategory = checkoutData.getCheckoutRoomRate().getRoom()
					.getName(), lastBookedRoomID = checkoutData.getCheckoutRoomRate().getRoom().getRoomId();

			// endTime is replaced only when the new check-in parses, so a bad date keeps the
			// earlier check-in.
			long previousCheckin = stats.getEndTime();
			long lastBookedHotelCheckin = 0, lastBookedHotelCheckout = 0;

			try {
				lastBookedHotelCheckin = checkDateFormat.parse(checkoutData.getOrderSummary().getBookingDetails().getCheckin())
						.getTime();
				stats.setEndTime(lastBookedHotelCheckin);
			} catch (ParseException e) {
			}

			try {
				lastBookedHotelCheckout = checkDateFormat.parse(checkoutData.getOrderSummary().getBookingDetails().getCheckout())
						.getTime();
			} catch (ParseException e) {
			}

			// Builds the deals text with a comma and space. For example a selection hotel at a
			// resident rate gives "LORNENIA_SELECTION, SHOW_RESIDENT_RATES", and a resident rate
			// alone gives "SHOW_RESIDENT_RATES".
			String lastBookedHotelDeals = checkoutData.getCheckoutRoomRate().getHotel().getHotelProperties().isLorneniaSelection() ? ""
					+ "LORNENIA_SELECTION" : "";

			lastBookedHotelDeals = checkoutData.getCheckoutRoomRate().getRoomRate().getLocalResident() ? !lastBookedHotelDeals
					.isEmpty() ? lastBookedHotelDeals + ", SHOW_RESIDENT_RATES" : "SHOW_RESIDENT_RATES"
					: lastBookedHotelDeals;

			// Both prices must be numeric text, since Double.parseDouble throws otherwise and the
			// booking event is then not sent.
			double lastBookedRoomPrice = Double.parseDouble(checkoutData.getCheckoutRoomRate().getRoomRate().getBasePrice()), avgBookedRoomPrice = 0, lastBookingTotalPrice = Double
					.parseDouble(checkoutData.getOrderSummary().getPriceDetails().getTotalPriceBaseCurrency()), totalBookedRoomsValue = 0, totalNumberOfBookedRooms = 0;

			int lastBookedHotelDuration = hotelRegionDuration;

			// Holds only this booking's room count, which is also stored as lastIndex and sent as
			// a double.
			totalNumberOfBookedRooms = checkoutData.getOrderSummary().getBookingDetails().getNrRooms();
			stats.setLastIndex((int) totalNumberOfBookedRooms);

			// Blends the stored value and the new price equally, so older prices weigh less with
			// each booking. For example a stored 100 and a price of 200 give 150, then a price of
			// 300 gives 225.
			avgBookedRoomPrice = (stats.getRatio() + lastBookedRoomPrice) / 2;
			stats.setRatio(avgBookedRoomPrice);

			// The score keeps a running sum of booking totals. For example a stored 500 plus a
			// total of 120 gives 620.
			totalBookedRoomsValue = stats.getScore() + lastBookingTotalPrice;
			stats.setScore(totalBookedRoomsValue);

			// lastSeen keeps the earliest check-in seen so far and is sent as firstCheckinDate; 0
			// means nothing is stored yet.
			long totalNumberBetweenCheckin = 0, lastSeen = stats.getLastSeen();
			if (lastSeen == 0 || lastBookedHotelCheckin < lastSeen) {
				stats.setLastSeen(lastBookedHotelCheckin);
				lastSeen = lastBookedHotelCheckin;
			}

			// firstSeen keeps the earliest booking time and is sent as firstBookedDate; a first
			// booking sets it to now.
			long firstSeen = stats.getFirstSeen();
			if (firstSeen == 0 || firstSeen > lastBookingDate) {
				stats.setFirstSeen(lastBookingDate);
				firstSeen = lastBookingDate;
			}

			// Days since the previous booking and since the previous check-in
			long totalNumberBetweenBookings = (lastBookingDate - previousBookingDate) / 86400000;
			// Integer division by 86,400,000 ms per day cuts off partial days. For example a gap
			// of 36 hours gives 1, and check-ins 10 days apart give 10.
			totalNumberBetweenCheckin = (lastBookedHotelCheckin - previousCheckin) / 86400000;

			// Calculating most used CITY ========================================================== start
			HashMap<String, Integer> categoryCounts = stats.getCategoryCounts();
			// Increments four persisted maps in turn: categoryCounts by city name, sourceCounts by
			// city id, mediumCounts by hotel name and campaignCounts by hotel id; null or empty
			// keys are not counted.
			if (lastBookedCityName != null && !lastBookedCityName.isEmpty()) {
				int counter = categoryCounts.containsKey(lastBookedCityName)
						? categoryCounts.get(lastBookedCityName) : 0;
				categoryCounts.put(lastBookedCityName, counter + 1);
				stats.setCategoryCounts(categoryCounts);
			}
			String mostBookedCityName = TrackingStats.mostFrequentKey(categoryCounts);

			HashMap<String, Integer> sourceCounts = stats.getSourceCounts();
			if (lastBookedCityNameID != null && !lastBookedCityNameID.isEmpty()) {
				int counter = sourceCounts.containsKey(lastBookedCityNameID)
						? sourceCounts.get(lastBookedCityNameID) : 0;
				sourceCounts.put(lastBookedCityNameID, counter + 1);
				stats.setSourceCounts(sourceCounts);
			}
			String mostBookedCityNameID = TrackingStats.mostFrequentKey(sourceCounts);
			// Calculating most used CITY ========================================================== end

			// Calculating most used HOTEL ========================================================== start
			HashMap<String, Integer> mediumCounts = stats.getMediumCounts();
			if (lastBookedHotelName != null && !lastBookedHotelName.isEmpty()) {
				int counter = mediumCounts.containsKey(lastBookedHotelName)
						? mediumCounts.get(lastBookedHotelName) : 0;
				mediumCounts.put(lastBookedHotelName, counter + 1);
				stats.setMediumCounts(mediumCounts);
			}
			String mostBookedHotelName = TrackingStats.mostFrequentKey(mediumCounts);

			HashMap<String, Integer> campaignCounts = stats.getCampaignCounts();
			if (lastBookedHotelID != null && !lastBookedHotelID.isEmpty()) {
				int counter = campaignCounts.containsKey(lastBookedHotelID)
						? campaignCounts.get(lastBookedHotelID) : 0;
				campaignCounts.put(lastBookedHotelID, counter + 1);
				stats.setCampaignCounts(campaignCounts);
			}
			String mostBookedHotelNameID = TrackingStats.mostFrequentKey(campaignCounts);
			// Calculating most used HOTEL ========================================================== end

			session.setCustomer(stats);

			// These three strings describe this booking; they are reused under the most-booked
			// city and hotel keys only when the conditions below hold.
			String lastCheckinInMostBookedCity = dateFormat.format(lastBookedHotelCheckin);
			String lastCheckoutInMostBookedCity = dateFormat.format(lastBookedHotelCheckout);
			String lastBookingDateInMostBookedCity = dateFormat.format(lastBookingDate);

			// Sends orderStatus "done" and sets status to "customer" only when a session user
			// exists.
			Bundle profileEvent = new Bundle();
			profileEvent.putString("orderStatus", "done"); // String value

			profileEvent.putString("lastBookingDate", lastBookingDateInMostBookedCity); // Date
																						// value
			profileEvent.putString("lastBookedCityName", lastBookedCityName); // String
																				// value
			profileEvent.putString("lastBookedCityNameID", lastBookedCityNameID); // String
																					// value
			profileEvent.putString("lastBookedHotelID", lastBookedHotelID); // String
																			// value
			profileEvent.putString("lastBookedHotelName", lastBookedHotelName); // String
																				// value
			profileEvent.putString("lastBookedRoomCategory", lastBookedRoomCategory); // String
																						// value
			profileEvent.putString("lastBookedRoomID", lastBookedRoomID); // String
																			// value
			profileEvent.putString("lastBookedHotelCheckinDate", lastCheckinInMostBookedCity); // Date
																								// value
			profileEvent.putString("lastBookedHotelCheckoutDate", lastCheckoutInMostBookedCity); // Date
																									// value
			profileEvent.putInt("lastBookedHotelDuration", lastBookedHotelDuration); // int
																						// value
			profileEvent.putString("lastBookedHotelDeals", lastBookedHotelDeals); // String
																					// values
			profileEvent.putDouble("lastBookedRoomPrice", lastBookedRoomPrice); // double
																				// value
			profileEvent.putDouble("avgBookedRoomPrice", avgBookedRoomPrice); // double
																				// value
			profileEvent.putDouble("lastBookingTotalPrice", lastBookingTotalPrice); // double
																					// value
			profileEvent.putDouble("totalNumberOfBookedRooms", totalNumberOfBookedRooms); // double
																							// value
			profileEvent.putDouble("totalBookedRoomsValue", totalBookedRoomsValue); // double
																					// value
			profileEvent.putString("mostBookedCityName", mostBookedCityName); // String
																				// value
			profileEvent.putString("mostBookedCityNameID", mostBookedCityNameID); // String
																					// value
			profileEvent.putString("mostBookedHotelName", mostBookedHotelName); // String
																				// value
			profileEvent.putString("mostBookedHotelNameID", mostBookedHotelNameID); // String
																					// value
			profileEvent.putLong("totalNumberBetweenBookings", totalNumberBetweenBookings); // Long
																							// value
			profileEvent.putLong("totalNumberBetweenCheckin", totalNumberBetweenCheckin); // Long
																							// value
			profileEvent.putString("firstBookedDate", dateFormat.format(firstSeen)); // Date
																						// value
			profileEvent.putString("firstCheckinDate", dateFormat.format(lastSeen)); // Date
																						// value
			if(session.getUser() != null) {
				profileEvent.putString("status", "customer"); // String value
			}

			// When this booking's city id is also the most booked one, its check-in, checkout and
			// booking dates are sent as the dates in the most booked city. This needs
			// mostFrequentKey to return a non-null value.
			if (mostBookedCityNameID.equalsIgnoreCase(lastBookedCityNameID)) {
				profileEvent.putString("lastCheckinInMostBookedCity", lastCheckinInMostBookedCity); // Date
																									// value
				profileEvent.putString("lastCheckoutInMostBookedCity", lastCheckoutInMostBookedCity); // Date
																										// value
				profileEvent.putString("lastBookingDateInMostBookedCity", lastBookingDateInMostBookedCity); // Date
																											// value
			}

			// Same rule as the city branch, applied to the hotel id and the most-booked hotel.
			if (mostBookedHotelNameID.equalsIgnoreCase(lastBookedHotelID)) {
				profileEvent.putString("lastCheckinInMostBookedHotel", lastCheckinInMostBookedCity); // Date
																										// value
				profileEvent.putString("lastCheckoutInMostBookedHotel", lastCheckoutInMostBookedCity); // Date
																										// value
				profileEvent.putString("lastBookingDateInMostBookedHotel", lastBookingDateInMostBookedCity); // Date
																											// value
			}

			sendDeviceInfo(profileEvent);

			// The purchase uses the booking hash as its id, the currency from resources and the
			// base-currency total; it is tracked after the profile update, followed by event 1003.
			Purchase purchase = new Purchase(checkoutData.getBookingResponse().getBooking().getHash(), context.getResources()
					.getString(R.string.default_tracking_currency), lastBookingTotalPrice);

			analytics.trackPurchase(purchase);
			analytics.trackEvent(1003L,
					"");
		}
	}

	/**
	 * Sends event 1008 with an empty text and no attributes.
	 */
	public void trackSpecialEvent() {
		if (trackingEnabled) {
			analytics.trackEvent(1008L, "");
		}
	}

	/***************** Acquisition tracking Methods *****************/

	public void trackCampaign(String network, String adgroup, String campaign, String creative) {
		// The four acquisition values go into the profile first, then event 1010 is sent with an
		// empty text.
		if (trackingEnabled) {
			Bundle profileEvent = new Bundle();
			profileEvent.putString("network", network); // String value
			profileEvent.putString("campaign", campaign); // String value
			profileEvent.putString("adgroup", adgroup); // String value
			profileEvent.putString("creative", creative); // String value
			sendDeviceInfo(profileEvent);
			analytics.trackEvent(1010L, "");
		}
	}

	public void trackMessageAction(String action, String type, String campaignId, String campaignName, String messageId,
			Long timeStamp, String buttonSelected) {
		// Each argument is stored under its own key; only the timestamp is optional and is left
		// out when null.
		if (trackingEnabled) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			Bundle messageActionEvent = new Bundle();
			messageActionEvent.putString("action", action); // String value
			messageActionEvent.putString("type", type); // String value
			messageActionEvent.putString("campaignId", campaignId); // String
																	// value
			messageActionEvent.putString("campaignName", campaignName); // String
																			// value
			messageActionEvent.putString("messageId", messageId); // String
																	// value
			if (timeStamp != null) {
				// The Long is formatted as milliseconds through DateFormat.format(Object).
				messageActionEvent.putString("timeStamp", dateFormat.format(timeStamp)); // String
																							// value
			}
			messageActionEvent.putString("buttonSelected", buttonSelected); // String
																			// value
			sendDeviceInfo(messageActionEvent);
		}
	}

	/**
	 * Records a rate-the-app answer, with the optional timestamp formatted the same way as in
	 * trackMessageAction.
	 */
	public void trackRateTheApp(String id, Long timeStamp, String buttonSelected) {
		if (trackingEnabled) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
			Bundle rateTheAppEvent = new Bundle();
			rateTheAppEvent.putString("rateTheAppId", id); // String value
			if (timeStamp != null) {
				rateTheAppEvent.putString("rateTheAppTimeStamp", dateFormat.format(timeStamp)); // String
																								// value
			}
			rateTheAppEvent.putString("rateTheAppButtonSelected", buttonSelected); // String
																					// value
			sendDeviceInfo(rateTheAppEvent);
		}
	}

	/***************** Utility Methods *****************/

	/**
	 * Send the given attributes as Accengage device information
	 * 
	 * @param deviceInfo
	 *            a reference to a Bundle containing the information to send
	 */
	private void sendDeviceInfo(Bundle deviceInfo) {
		// The only path to updateDeviceInfo; callers check trackingEnabled before they reach this
		// method, and it does not check the flag itself.
		analytics.updateDeviceInfo(deviceInfo);
	}
}
