/*
 * Turns app actions (installs, screens, logins, searches, filters, hotel and room views, checkout
 * steps and bookings) into Bundle payloads and hands each one to
 * EventDispatcher.trackEventOnHandler with its EventType, on a Handler created for the calling
 * thread. The static methods need only their arguments. The instance methods marked for Adjust
 * also read the stored Context for event-token string resources and screen metrics, and the
 * PreferencesManager for language, currency, user and counters. Shared helpers append common
 * device and session fields, optional hotel fields, serialized filter and sort text, and listed
 * hotel ids. Two Adjust calls also update the persisted session and transaction counters, and
 * whether that happens before or after addCommonParams decides which count the event carries,
 * while trackUser sends a network request instead.
 */
package com.lornenia.android.tracking.trackers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.request.UserTrackingRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.tracking.TrackUserRequest;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.EventDispatcher;
import com.lornenia.android.tracking.events.EventType;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.booking.checkout.CheckoutStep;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Tracking helper class.
 */
public class EventTracker {

    /**
     * Used only by the instance methods: to resolve the Adjust event tokens from string resources
     * and, in addCommonParams, to measure the screen diagonal and device type.
     */
    private final Context context;
    /**
     * Read for language, currency, country code, app version, logged-in user and recent searches,
     * and also the place where the session and transaction counters are read and written back.
     */
    private final PreferencesManager session;

    /**
     * Keeps both references as given without checking them, so a null context or session only
     * shows up when an instance method that uses it runs.
     */
    public EventTracker(Context context, PreferencesManager session) {
        this.context = context;
        this.session = session;
    }

    //region Analytics event handlers

    public static void trackAppInstall(String source, String campaign, String medium, String returningDevice) {
        // Each argument goes under a fixed install key, with null becoming an empty string so all
        // four keys are always present: source fills installNetwork, campaign installAdgroup,
        // medium installCampaign and returningDevice installCreative. Like every method here, it
        // builds a Handler with no Looper argument, which Android binds to the calling thread's
        // Looper and refuses to create on a thread that has none.
        Bundle bundle = new Bundle();
        bundle.putString("installNetwork", source == null ? "" : source);
        bundle.putString("installAdgroup", campaign == null ? "" : campaign);
        bundle.putString("installCampaign", medium == null ? "" : medium);
        bundle.putString("installCreative", returningDevice == null ? "" : returningDevice);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.APP_INSTALL, bundle);
    }

    /**
     * Writes isCampaign as a boolean and every String argument under a fixed key, with null
     * becoming an empty string. The first three strings use their own names as keys.
     * returningDevice, subject, idunit and lp fill installNetwork, installAdgroup, installCampaign
     * and installCreative in that order, and triggerConditions is stored under idfa.
     */
    public static void trackOpenApp(boolean isCampaign, String source, String campaign, String medium, String returningDevice, String subject, String idunit, String lp, String selectedLanguage, String localCurrency, String domainProfile, String triggerConditions) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCampaign", isCampaign);
        bundle.putString("source", source == null ? "" : source);
        bundle.putString("campaign", campaign == null ? "" : campaign);
        bundle.putString("medium", medium == null ? "" : medium);
        bundle.putString("installNetwork", returningDevice == null ? "" : returningDevice);
        bundle.putString("installAdgroup", subject == null ? "" : subject);
        bundle.putString("installCampaign", idunit == null ? "" : idunit);
        bundle.putString("installCreative", lp == null ? "" : lp);
        bundle.putString("selected_language", selectedLanguage == null ? "" : selectedLanguage);
        bundle.putString("local_currency", localCurrency == null ? "" : localCurrency);
        bundle.putString("domain_profile", domainProfile == null ? "" : domainProfile);
        bundle.putString("idfa", triggerConditions == null ? "" : triggerConditions);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.OPEN_APP, bundle);
    }

    /**
     * screenName falls back to the path of screenType, and then to an empty string when both are
     * null, while screenType itself is sent by its tracking name rather than its path. loadTime is
     * divided by 1000 in long arithmetic, which truncates: 2750 becomes 2 and 999 becomes 0.
     */
    public static void trackOpenScreen(String screenName, PageName screenType, long loadTime) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName", screenName == null ? (screenType != null ? screenType.getPath() : "") : screenName);
        bundle.putString("screenType", screenType != null ? screenType.getTrackingName() : "");
        bundle.putLong("loadTime", loadTime / 1000);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.OPEN_SCREEN, bundle);
    }

    /**
     * The counters are boxed so callers can pass null, which is sent as 0 rather than leaving the
     * key out.
     */
    public static void trackLogin(String userId, Integer bCount, Integer cCount) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", userId == null ? "" : userId);
        bundle.putInt("bookingCounter", bCount == null ? 0 : bCount);
        bundle.putInt("cancelCounter", cCount == null ? 0 : cCount);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.LOGIN, bundle);
    }

    /**
     * The error_throwable entry holds the Throwable itself when present and an empty String
     * otherwise; both are Serializable, so a consumer must check the type before casting.
     */
    public static void trackFailedLogin(Throwable error, String failReason) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("error_throwable", error == null ? "" : error);
        bundle.putString("loginError", failReason == null ? "" : failReason);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.FAILED_LOGIN, bundle);
    }

    public static void trackLogout(String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId == null ? "" : customerId);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.LOGOUT, bundle);
    }

    /**
     * A new registration is sent with the booking and cancel counters fixed at 0, under the same
     * keys trackLogin fills from real values.
     */
    public static void trackRegister(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", userId == null ? "" : userId);
        bundle.putInt("bookingCounter", 0);
        bundle.putInt("cancelCounter", 0);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.REGISTER, bundle);
    }

    /**
     * Same shape as trackFailedLogin, but the reason goes under registerError.
     */
    public static void trackRegisterFailed(Throwable error, String failReason) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("error_throwable", error == null ? "" : error);
        bundle.putString("registerError", failReason == null ? "" : failReason);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.REGISTER_FAILED, bundle);
    }

    /**
     * Sends the event with a null Bundle, so whatever handles PASSWORD_FORGOTTEN has to accept a
     * missing payload.
     */
    public static void trackPasswordForgotten() {
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.PASSWORD_FORGOTTEN, null);
    }

    /**
     * An instance method, although it reads no instance state. The value is sent as given, whereas
     * addCommonParams upper-cases the session language code.
     */
    public void trackLanguageChange(String selectedLanguage) {
        Bundle bundle = new Bundle();
        bundle.putString("selected_language", selectedLanguage == null ? "" : selectedLanguage);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.LANG_CHANGE, bundle);
    }

    /**
     * Like trackLanguageChange, the code is sent as given, under the local_currency key that
     * trackOpenApp and trackRoomDetails also use.
     */
    public void trackCurrencyChange(String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("local_currency", currency == null ? "" : currency);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CURRENCY_CHANGE, bundle);
    }

    /**
     * The keyword and its type are sent unchanged, while the selected item, its type and its id
     * are lower-cased. So "Paris" as keyword stays "Paris", but as a result it becomes "paris".
     */
    public static void trackHomeSearch(String keyword, String keywordType, String result, String resultType, String resultId) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKeyword", keyword == null ? "" : keyword);
        bundle.putString("searchKeywordType", keywordType == null ? "" : keywordType);
        bundle.putString("searchSelectedItem", result != null ? result.toLowerCase() : "");
        bundle.putString("searchSelectedItemType", resultType != null ? resultType.toLowerCase() : "");
        bundle.putString("searchSelectedItemId", resultId != null ? resultId.toLowerCase() : "");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.HOME_SEARCH, bundle);
    }

    /**
     * searchPeriod joins check-in and check-out with a hyphen after replacing nulls with empty
     * strings. Values A and B give "A-B", a null check-out gives "A-", and two nulls give just
     * "-". Rooms and adults are plain ints and are always sent.
     */
    public void trackMainSearch(String keyword, String item, String itemType, String itemId, String checkin, String checkout, int rooms, int adults) {
        Bundle bundle = new Bundle();
        bundle.putString("searchLocation", keyword == null ? "" : keyword);
        bundle.putString("searchSelectedItem", item == null ? "" : item);
        bundle.putString("searchSelectedItemType", itemType == null ? "" : itemType);
        bundle.putString("searchSelectedItemId", itemId == null ? "" : itemId);
        bundle.putString("searchPeriod", (checkin == null ? "" : checkin) + "-" + (checkout == null ? "" : checkout));
        bundle.putInt("nrRooms", rooms);
        bundle.putInt("nrAdults", adults);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.MAIN_SEARCH, bundle);
    }

    /**
     * hotelIdentifier is stored under the hotelRate key, the same key the hotel detail, room
     * detail and checkout methods use for it.
     */
    public void trackHotelsAroundMe(String hotelName, String hotelId, String hotelIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putString("hotelName", hotelName == null ? "" : hotelName);
        bundle.putString("hotelId", hotelId == null ? "" : hotelId);
        bundle.putString("hotelRate", hotelIdentifier == null ? "" : hotelIdentifier);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.HOTELS_AROUND_ME, bundle);
    }

    /**
     * Summarises a result list: screen fields as in trackOpenScreen except that screenType is sent
     * by path, the result count, and, when a SearchBody is given, its filters, sort, location
     * type, period and night count. Everything runs inside one catch-all. Any exception, such as a
     * null search model or a filter with a null key reaching the switch, logs a message and no
     * CATALOG event is sent at all.
     */
    public static void trackCatalog(String screenName, PageName screenType, long loadTime, SearchBody searchBody, int results) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screenName", screenName == null ? (screenType != null ? screenType.getPath() : "") : screenName);
            bundle.putString("screenType", screenType != null ? screenType.getPath() : "");
            bundle.putLong("loadTime", loadTime / 1000);
            bundle.putInt("nrResults", results);

            String price = "";
            String stars = "";
            String deals = "";
            String amenities = "";
            String roomType = "";

            if (searchBody != null) {
                // Filters are visited in list order, and each recognised key overwrites or extends
                // its own slot; keys not listed in the switch add nothing.
                for (SearchFilter searchFilter : searchBody.getSearchModel().getFilters()) {

                    switch (searchFilter.getKey()) {

                        case "PRICE":
                            if (searchFilter.getValues() != null) {
                                String minPrice = "";
                                String maxPrice = "";
                                // Keys match case-insensitively, and the loop stops as soon as
                                // both bounds are set. {FROM=50, TO=200} gives "50-200", only FROM
                                // gives "50-", and a values map with neither bound gives just "-".
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (key.equalsIgnoreCase("FROM") && searchFilter.getValues().get(key) != null) {
                                        minPrice = searchFilter.getValues().get(key) + "";
                                    } else if (key.equalsIgnoreCase("TO") && searchFilter.getValues().get(key) != null) {
                                        maxPrice = searchFilter.getValues().get(key) + "";
                                    }
                                    if (!minPrice.isEmpty() && !maxPrice.isEmpty()) break;
                                }
                                price = minPrice + "-" + maxPrice;
                            }
                            break;

                        case "STARS":
                            if (searchFilter.getValues() != null) {
                                // Reset for each STARS filter, so a later STARS filter replaces an
                                // earlier one. Only the presence of a star key counts, not its
                                // value, and the order follows the map's key iteration: keys
                                // TWO_STAR then FIVE_STAR give "2,5".
                                stars = "";
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (key.equalsIgnoreCase("ONE_STAR")) {
                                        stars += !stars.isEmpty() ? "," : "";
                                        stars += 1;
                                    } else if (key.equalsIgnoreCase("TWO_STAR")) {
                                        stars += !stars.isEmpty() ? "," : "";
                                        stars += 2;
                                    } else if (key.equalsIgnoreCase("THREE_STAR")) {
                                        stars += !stars.isEmpty() ? "," : "";
                                        stars += 3;
                                    } else if (key.equalsIgnoreCase("FOUR_STAR")) {
                                        stars += !stars.isEmpty() ? "," : "";
                                        stars += 4;
                                    } else if (key.equalsIgnoreCase("FIVE_STAR")) {
                                        stars += !stars.isEmpty() ? "," : "";
                                        stars += 5;
                                    }
                                }
                            }
                            break;

                        case "LORNENIA_SELECTION":
                            if (searchFilter.getValues() != null) {
                                for (String key : searchFilter.getValues().keySet()) {
                                    // A deal is listed only when a STATUS key maps to a value
                                    // whose text Boolean.valueOf reads as true (case-insensitive
                                    // "true"). Each deal filter appends its name after a comma, so
                                    // selection and pay-at-hotel both on give
                                    // "LORNENIA_SELECTION,PAYATHOTEL".
                                    if (key.equalsIgnoreCase("STATUS") && searchFilter.getValues().get(key) != null && Boolean.valueOf(searchFilter.getValues().get(key).toString())) {
                                        deals += !deals.isEmpty() ? ",LORNENIA_SELECTION" : "LORNENIA_SELECTION";
                                        break;
                                    }
                                }
                            }
                            break;

                        case "PAYATHOTEL":
                            if (searchFilter.getValues() != null) {
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (key.equalsIgnoreCase("STATUS") && searchFilter.getValues().get(key) != null && Boolean.valueOf(searchFilter.getValues().get(key).toString())) {
                                        deals += !deals.isEmpty() ? ",PAYATHOTEL" : "PAYATHOTEL";
                                        break;
                                    }
                                }
                            }
                            break;

                        case "SHOW_RESIDENT_RATES":
                            if (searchFilter.getValues() != null) {
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (key.equalsIgnoreCase("STATUS") && searchFilter.getValues().get(key) != null && Boolean.valueOf(searchFilter.getValues().get(key).toString())) {
                                        deals += !deals.isEmpty() ? ",SHOW_RESIDENT_RATES" : "SHOW_RESIDENT_RATES";
                                        break;
                                    }
                                }
                            }
                            break;

                        case "AMENITIES":
                            if (searchFilter.getValues() != null) {
                                // Joins the map's values, not its keys, with commas and no spaces;
                                // StringBuilder appends a null value as the text null. A later
                                // AMENITIES filter replaces the earlier string.
                                StringBuilder values = new StringBuilder();
                                int index = 0;
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (index > 0) {
                                        values.append(",");
                                    }
                                    index++;
                                    values.append(searchFilter.getValues().get(key));
                                }
                                amenities = values.toString();
                            }
                            break;

                        case "ROOM_TYPE":
                            if (searchFilter.getValues() != null) {
                                // Same joining as for amenities, kept in its own variable for
                                // filterRoom.
                                StringBuilder values = new StringBuilder();
                                int index = 0;
                                for (String key : searchFilter.getValues().keySet()) {
                                    if (index > 0) {
                                        values.append(",");
                                    }
                                    index++;
                                    values.append(searchFilter.getValues().get(key));
                                }
                                roomType = values.toString();
                            }
                            break;
                    }
                }

                // These five keys are written only when a SearchBody exists; with a null body the
                // event carries just the screen fields and nrResults.
                bundle.putString("filterPrice", price);
                bundle.putString("filterRating", stars);
                bundle.putString("filterDeals", deals);
                bundle.putString("filterAmenities", amenities);
                bundle.putString("filterRoom", roomType);

                // Field and order are joined with one space, so field PRICE and order ASC give
                // "PRICE ASC"; with no sort an empty string is sent.
                if (searchBody.getSearchModel().getSort() != null) {
                    bundle.putString("sorting", searchBody.getSearchModel().getSort().getField() + " " + searchBody.getSearchModel().getSort().getOrder());
                } else {
                    bundle.putString("sorting", "");
                }

                bundle.putString("filterLocation", searchBody.getSearchModel().getType() != null ? searchBody.getSearchModel().getType() : "");
                // Check-in and check-out are concatenated as returned, so a null on either side
                // appears as the text null.
                bundle.putString("filterPeriod", searchBody.getSearchModel().getCheckin() + "-" + searchBody.getSearchModel().getCheckout());

                int nights = 0;
                try {
                    // The millisecond difference is divided by 86,400,000 as a double and rounded,
                    // so a span an hour short of or past whole days still gives whole nights: 71
                    // hours is 2.96, which rounds to 3. The divisor product fits in an int.
                    nights = (int) Math.round((UiHelper.parseDate(searchBody.getSearchModel().getCheckout()).getTime() - UiHelper.parseDate(searchBody.getSearchModel().getCheckin()).getTime()) / (double) (1000 * 60 * 60 * 24));
                } catch (ParseException e) {
                    // unparsable dates leave the number of nights at 0
                }

                bundle.putInt("nrNights", nights);
            }
            // Reached only when building the bundle threw nothing; the catch below swallows any
            // failure instead of rethrowing it.
            EventDispatcher.trackEventOnHandler(new Handler(), EventType.CATALOG, bundle);

        } catch (Exception ex) {
            // ex.getMessage() may be null, in which case the logged text ends with null.
            AppLog.error("ERROR TRACKING", "ERROR TRACKING SEARCH: " + ex.getMessage());
        }
    }

    /**
     * Reports one filter change as a type and a criteria string; a null filter sends both as empty
     * strings. Unlike trackCatalog there is no catch, so a filter whose key is null makes the
     * String switch throw NullPointerException to the caller.
     */
    public void trackFilter(SearchFilter filter) {
        Bundle bundle = new Bundle();
        String type = "";
        String criteria = "";

        if (filter != null) {
            switch (filter.getKey()) {

                // Same bound search as in trackCatalog. type is set only when the values map
                // exists, so a PRICE filter without values is sent with empty type and criteria.
                case "PRICE":
                    if (filter.getValues() != null) {
                        String minPrice = "";
                        String maxPrice = "";
                        for (String key : filter.getValues().keySet()) {
                            if (key.equalsIgnoreCase("FROM") && filter.getValues().get(key) != null) {
                                minPrice = filter.getValues().get(key) + "";
                            } else if (key.equalsIgnoreCase("TO") && filter.getValues().get(key) != null) {
                                maxPrice = filter.getValues().get(key) + "";
                            }

                            if (!minPrice.isEmpty() && !maxPrice.isEmpty()) break;
                        }
                        type = filter.getKey();
                        criteria = minPrice + "-" + maxPrice;
                    }
                    break;

                // criteria starts empty for this single filter, so star keys TWO_STAR and
                // FOUR_STAR give "2,4"; keys it doesn't recognise are skipped.
                case "STARS":
                    if (filter.getValues() != null) {
                        for (String key : filter.getValues().keySet()) {
                            if (key.equalsIgnoreCase("ONE_STAR")) {
                                criteria += !criteria.isEmpty() ? "," : "";
                                criteria += 1;
                            } else if (key.equalsIgnoreCase("TWO_STAR")) {
                                criteria += !criteria.isEmpty() ? "," : "";
                                criteria += 2;
                            } else if (key.equalsIgnoreCase("THREE_STAR")) {
                                criteria += !criteria.isEmpty() ? "," : "";
                                criteria += 3;
                            } else if (key.equalsIgnoreCase("FOUR_STAR")) {
                                criteria += !criteria.isEmpty() ? "," : "";
                                criteria += 4;
                            } else if (key.equalsIgnoreCase("FIVE_STAR")) {
                                criteria += !criteria.isEmpty() ? "," : "";
                                criteria += 5;
                            }
                        }
                        type = filter.getKey();
                    }
                    break;

                // The four boolean-style filters share one branch, where criteria is the STATUS
                // value turned into text: true gives "true", false gives "false" and a null value
                // gives "null". Unlike in trackCatalog, false values are reported as well, and
                // FREE_CANCELLATION is handled.
                case "LORNENIA_SELECTION":
                case "FREE_CANCELLATION":
                case "PAYATHOTEL":
                case "SHOW_RESIDENT_RATES":
                    if (filter.getValues() != null) {
                        for (String key : filter.getValues().keySet()) {
                            if (key.equalsIgnoreCase("STATUS")) {
                                criteria = filter.getValues().get(key) + "";
                                break;
                            }
                        }
                        type = filter.getKey();
                    }
                    break;

                // AMENITIES and any key not matched above land here, sending the key as type and
                // the comma-joined values as criteria; values wifi and pool give "wifi,pool".
                case "AMENITIES":
                default:
                    if (filter.getValues() != null) {
                        StringBuilder values = new StringBuilder();
                        int index = 0;
                        for (String key : filter.getValues().keySet()) {
                            if (index > 0) {
                                values.append(",");
                            }
                            index++;
                            values.append(filter.getValues().get(key));
                        }
                        type = filter.getKey();
                        criteria = values.toString();
                    }
                    break;
            }
        }

        // Both keys are always present, even when the switch set nothing.
        bundle.putString("filterType", type);
        bundle.putString("filterCriteria", criteria);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.FILTER, bundle);
    }

    /**
     * A null sort sends an empty string; otherwise field and order are joined by a space, as in
     * trackCatalog's sorting key.
     */
    public static void trackSort(SearchSort searchSort) {
        Bundle bundle = new Bundle();
        bundle.putString("sortType", searchSort == null ? "" : searchSort.getField() + " " + searchSort.getOrder());
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.SORT, bundle);
    }

    /**
     * Same screen fields as trackCatalog, with screenType sent by path, plus the hotel name, the
     * hotel id and the identifier under hotelRate.
     */
    public void trackHotelDetails(String screenName, PageName screenType, long loadTime, String hotelName, String hotelId, String hotelIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName", screenName == null ? (screenType != null ? screenType.getPath() : "") : screenName);
        bundle.putString("screenType", screenType != null ? screenType.getPath() : "");
        bundle.putLong("loadTime", loadTime / 1000);
        bundle.putString("hotelName", hotelName == null ? "" : hotelName);
        bundle.putString("hotelId", hotelId == null ? "" : hotelId);
        bundle.putString("hotelRate", hotelIdentifier == null ? "" : hotelIdentifier);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.HOTEL_DETAILS, bundle);
    }

    /**
     * Extends the hotel detail payload with the room name as roomType, both prices as strings (EUR
     * and local) and the local currency code. Nothing is parsed, so prices pass through in
     * whatever format the caller built.
     */
    public void trackRoomDetails(String screenName, PageName screenType, long loadTime, String hotelName, String hotelId, String hotelIdentifier, String roomName, String basePriceEur, String basePriceLocal, String localSelectedCurrencyValue) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName", screenName == null ? (screenType != null ? screenType.getPath() : "") : screenName);
        bundle.putString("screenType", screenType != null ? screenType.getPath() : "");
        bundle.putLong("loadTime", loadTime / 1000);
        bundle.putString("hotelName", hotelName == null ? "" : hotelName);
        bundle.putString("hotelId", hotelId == null ? "" : hotelId);
        bundle.putString("hotelRate", hotelIdentifier == null ? "" : hotelIdentifier);
        bundle.putString("roomType", roomName == null ? "" : roomName);
        bundle.putString("roomPriceEUR", basePriceEur == null ? "" : basePriceEur);
        bundle.putString("roomPrice", basePriceLocal == null ? "" : basePriceLocal);
        bundle.putString("local_currency", localSelectedCurrencyValue == null ? "" : localSelectedCurrencyValue);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ROOM_DETAILS, bundle);
    }

    /**
     * Sends the same three hotel keys as trackHotelsAroundMe, under a different event type.
     */
    public void trackHotelMainBook(String hotelName, String hotelId, String hotelIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putString("hotelName", hotelName == null ? "" : hotelName);
        bundle.putString("hotelId", hotelId == null ? "" : hotelId);
        bundle.putString("hotelRate", hotelIdentifier == null ? "" : hotelIdentifier);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.HOTEL_MAIN_BOOK, bundle);
    }

    /**
     * The step is sent by its label, or as an empty string when null; the hotel and room keys are
     * the same ones trackRoomDetails writes.
     */
    public static void trackCheckoutStep(CheckoutStep step, String hotelName, String hotelId, String hotelIdentifier, String roomName, String basePriceEur, String basePriceLocal, String localSelectedCurrencyValue) {
        Bundle bundle = new Bundle();
        bundle.putString("checkoutStep", step != null ? step.getLabel() : "");
        bundle.putString("hotelName", hotelName == null ? "" : hotelName);
        bundle.putString("hotelId", hotelId == null ? "" : hotelId);
        bundle.putString("hotelRate", hotelIdentifier == null ? "" : hotelIdentifier);
        bundle.putString("roomType", roomName == null ? "" : roomName);
        bundle.putString("roomPriceEUR", basePriceEur == null ? "" : basePriceEur);
        bundle.putString("roomPrice", basePriceLocal == null ? "" : basePriceLocal);
        bundle.putString("local_currency", localSelectedCurrencyValue == null ? "" : localSelectedCurrencyValue);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CHECKOUT_STEP, bundle);
    }

    /**
     * Code and amount stay strings; a null becomes an empty string.
     */
    public static void trackCheckoutVoucher(String code, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("voucherCode", code == null ? "" : code);
        bundle.putString("voucherAmount", value == null ? "" : value);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CHECKOUT_VOUCHER, bundle);
    }

    public static void trackCheckoutPaymentFailed(String method, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("paymentMethod", method == null ? "" : method);
        bundle.putString("failReason", reason == null ? "" : reason);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CHECKOUT_PAYMENT_FAILED, bundle);
    }

    /**
     * Builds the transaction payload plus a nested transactionProducts Bundle that describes the
     * booked stay as one product. grandTotal is written twice, as transactionTotal and as revenue,
     * and shipping is always 0.
     */
    public static void trackCheckoutSuccess(String paymentMethod, String codeUsed, String valuUsed, String transactionId, double grandTotal, String currency, String hotelName, String roomName, double roomPrice, String countrycode, int bookingType, int nights, String plural, String hotelIdentifier, String roomIdentifier, double tax) {
        Bundle bundle = new Bundle();
        bundle.putString("paymentMethod", paymentMethod == null ? "" : paymentMethod);
        bundle.putString("promoCodeUsed", codeUsed == null ? "" : codeUsed);
        bundle.putString("promoCodeValueUsed", valuUsed == null ? "" : valuUsed);
        bundle.putString("transactionId", transactionId == null ? "" : transactionId);
        bundle.putDouble("transactionTotal", grandTotal);
        bundle.putDouble("revenue", grandTotal);
        bundle.putDouble("shipping", 0d);
        bundle.putDouble("tax", tax);
        bundle.putString("transactionCurrency", currency != null ? currency : "");

        Bundle products = new Bundle();
        // The leading empty strings add no text. With nights 3, plural "x" and hotel "H", the name
        // reads "3 nights x at H".
        products.putString("name", "" + "" + nights + " nights " + plural + " at " + (hotelName == null ? "" : hotelName));
        // Unlike the room name, hotelIdentifier and roomIdentifier are not null-checked, so a
        // missing one shows up as null inside the sku, for example "Double_null_R1".
        products.putString("sku", "" + "" + (roomName == null ? "" : roomName) + "_" + hotelIdentifier + "_" + roomIdentifier);
        products.putString("category", countrycode == null ? "" : countrycode);
        // The double is turned into text with Java's default formatting, so 120 becomes "120.0";
        // quantity likewise carries bookingType as text.
        products.putString("price", "" + roomPrice);
        products.putString("currency", currency == null ? "" : currency);
        products.putString("quantity", "" + bookingType);
        bundle.putBundle("transactionProducts", products);

        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CHECKOUT_SUCCESS, bundle);
    }

    public static void trackCallLornenia(String countryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("callCountry", countryCode == null ? "" : countryCode);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.CALL_LORNENIA, bundle);
    }

    /**
     * The timestamp is boxed so it can be absent: when present it is sent as its decimal text, and
     * when null as an empty string.
     */
    public static void trackInAppMessage(String action, String messageType, String campaignId, String campaignName, String baseMessageId, Long timestamp, String buttonSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action == null ? "" : action);
        bundle.putString("type", messageType == null ? "" : messageType);
        bundle.putString("campaignId", campaignId == null ? "" : campaignId);
        bundle.putString("campaignName", campaignName == null ? "" : campaignName);
        bundle.putString("messageId", baseMessageId == null ? "" : baseMessageId);
        bundle.putString("timeStamp", timestamp == null ? "" : timestamp + "");
        bundle.putString("buttonSelected", buttonSelected == null ? "" : buttonSelected);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.IN_APP_MESSAGE, bundle);
    }

    //endregion

    //region Adjust tracking handlers

    public void trackAdjustLaunch(long backgroundTime) {
        // Each Adjust method reads its event token from its own string resource. duration is added
        // only for a positive backgroundTime, so 0 or a negative value leaves the key out.
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_launch));
        addCommonParams(bundle);
        // Runs after addCommonParams has copied amount_sessions, so a launch that starts a new
        // session reports the old count; swapping the two lines would report the new one.
        updateSessionCount();
        if (backgroundTime > 0) {
            bundle.putString("duration", backgroundTime + "");
        }
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_LAUNCH, bundle);
    }

    /**
     * Carries only the token and the common fields; user_id appears only if the session holds a
     * user at the time of the call.
     */
    public void trackAdjustLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_login));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_LOGIN, bundle);
    }

    public void trackAdjustLogout() {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_logout));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_LOGOUT, bundle);
    }

    /**
     * user_id is put first, so when the session already holds a user, addCommonParams overwrites
     * it with that user's id; the argument survives only while no session user is stored.
     */
    public void trackAdjustSignup(String userId) {
        Bundle bundle = new Bundle();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            bundle.putString("user_id", userId);
        }
        bundle.putString("event_token", context.getString(R.string.adjust_event_signup));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_SIGNUP, bundle);
    }

    /**
     * Hotel fields and both prices are added only when non-empty, so absent values leave their
     * keys out instead of sending empty strings; roomPrice goes to room_price and adultPrice to
     * room_base_price.
     */
    public void trackAdjustBookNow(String hotelId, String regionId, String checkin, String checkout, String rooms, String adults, String roomPrice, String adultPrice) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_booknow));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (roomPrice != null && !TextUtils.isEmpty(roomPrice)) {
            bundle.putString("room_price", roomPrice);
        }
        if (adultPrice != null && !TextUtils.isEmpty(adultPrice)) {
            bundle.putString("room_base_price", adultPrice);
        }
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_BOOK_NOW, bundle);
    }

    /**
     * Hotel and region ids are passed as null, so those keys are left out. The four search strings
     * are lower-cased and added only when non-empty, and then addFilterParams appends the filter
     * and sort text.
     */
    public void trackAdjustSearchWithFilters(String checkin, String checkout, String rooms, String adults, String keyword, String selectedItem, String selectedItemType, String selectedItemId, SearchFilter[] filters, SearchSort sort) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_search_filters));
        addCommonParams(bundle);
        addHotelParams(bundle, null, null, checkin, checkout, rooms, adults);
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            bundle.putString("search_query", keyword.toLowerCase());
        }
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem)) {
            bundle.putString("search_item", selectedItem.toLowerCase());
        }
        if (selectedItemType != null && !TextUtils.isEmpty(selectedItemType)) {
            bundle.putString("search_item_type", selectedItemType.toLowerCase());
        }
        if (selectedItemId != null && !TextUtils.isEmpty(selectedItemId)) {
            bundle.putString("search_item_id", selectedItemId.toLowerCase());
        }
        addFilterParams(bundle, filters, sort);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_SEARCH_WITH_FILTERS, bundle);
    }

    /**
     * Same payload as trackAdjustSearchWithFilters; only the token resource and the event type
     * differ.
     */
    public void trackAdjustRtSearch(String checkin, String checkout, String rooms, String adults, String keyword, String selectedItem, String selectedItemType, String selectedItemId, SearchFilter[] filters, SearchSort sort) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_search_rt));
        addCommonParams(bundle);
        addHotelParams(bundle, null, null, checkin, checkout, rooms, adults);
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            bundle.putString("search_query", keyword.toLowerCase());
        }
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem)) {
            bundle.putString("search_item", selectedItem.toLowerCase());
        }
        if (selectedItemType != null && !TextUtils.isEmpty(selectedItemType)) {
            bundle.putString("search_item_type", selectedItemType.toLowerCase());
        }
        if (selectedItemId != null && !TextUtils.isEmpty(selectedItemId)) {
            bundle.putString("search_item_id", selectedItemId.toLowerCase());
        }
        addFilterParams(bundle, filters, sort);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_SEARCH, bundle);
    }

    /**
     * Same payload as trackAdjustSearchWithFilters; only the token resource and the event type
     * differ.
     */
    public void trackAdjustFbSearch(String checkin, String checkout, String rooms, String adults, String keyword, String selectedItem, String selectedItemType, String selectedItemId, SearchFilter[] filters, SearchSort sort) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_search_fb));
        addCommonParams(bundle);
        addHotelParams(bundle, null, null, checkin, checkout, rooms, adults);
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            bundle.putString("search_query", keyword.toLowerCase());
        }
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem)) {
            bundle.putString("search_item", selectedItem.toLowerCase());
        }
        if (selectedItemType != null && !TextUtils.isEmpty(selectedItemType)) {
            bundle.putString("search_item_type", selectedItemType.toLowerCase());
        }
        if (selectedItemId != null && !TextUtils.isEmpty(selectedItemId)) {
            bundle.putString("search_item_id", selectedItemId.toLowerCase());
        }
        addFilterParams(bundle, filters, sort);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_SEARCH, bundle);
    }

    /**
     * Token and common fields only; the Fb variant below differs just in its token and event type.
     */
    public void trackAdjustViewHomeRt() {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_home_rt));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_VIEW_HOME, bundle);
    }

    public void trackAdjustViewHomeFb() {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_home_fb));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_VIEW_HOME, bundle);
    }

    /**
     * oasis is sent as hotel_city, cheapestRoom as room_price_range and cheapestRoomRefPrice as
     * room_base_price_range, each only when non-empty. discount is always present, as "true" or
     * "false".
     */
    public void trackAdjustViewHotelRt(String hotelId, String oasis, String regionId, String checkin, String checkout, String rooms, String adults, boolean addOn, String cheapestRoom, String cheapestRoomRefPrice) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_hotel_rt));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (oasis != null && !TextUtils.isEmpty(oasis)) {
            bundle.putString("hotel_city", oasis);
        }
        if (cheapestRoom != null && !TextUtils.isEmpty(cheapestRoom)) {
            bundle.putString("room_price_range", cheapestRoom);
        }
        if (cheapestRoomRefPrice != null && !TextUtils.isEmpty(cheapestRoomRefPrice)) {
            bundle.putString("room_base_price_range", cheapestRoomRefPrice);
        }
        bundle.putString("discount", addOn ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_VIEW_HOTEL, bundle);
    }

    /**
     * locale is written to selected_currency after addCommonParams has filled that key, so a
     * non-empty locale replaces the session currency in this event, while an empty one leaves the
     * session value in place.
     */
    public void trackAdjustViewHotelFb(String hotelId, String oasis, String regionId, String checkin, String checkout, String rooms, String adults, boolean addOn, String locale, String cheapestRoom, String cheapestRoomRefPrice) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_hotel_fb));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (oasis != null && !TextUtils.isEmpty(oasis)) {
            bundle.putString("hotel_city", oasis);
        }
        if (locale != null && !TextUtils.isEmpty(locale)) {
            bundle.putString("selected_currency", locale);
        }
        if (cheapestRoom != null && !TextUtils.isEmpty(cheapestRoom)) {
            bundle.putString("room_price_range", cheapestRoom);
        }
        if (cheapestRoomRefPrice != null && !TextUtils.isEmpty(cheapestRoomRefPrice)) {
            bundle.putString("room_base_price_range", cheapestRoomRefPrice);
        }
        bundle.putString("discount", addOn ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_VIEW_HOTEL, bundle);
    }

    /**
     * Sets the hotel and region ids directly instead of through addHotelParams, and carries no
     * dates, rooms or adults; adult maps to room_base_price and room to room_price.
     */
    public void trackAdjustViewRoomRt(String hotelId, String regionId, String roomId, String roomName, String adult, String room, boolean addOn) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_room_rt));
        addCommonParams(bundle);
        if (hotelId != null && !TextUtils.isEmpty(hotelId)) {
            bundle.putString("hotel_id", hotelId);
        }
        if (regionId != null && !TextUtils.isEmpty(regionId)) {
            bundle.putString("region_id", regionId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            bundle.putString("room_id", roomId);
        }
        if (roomName != null && !TextUtils.isEmpty(roomName)) {
            bundle.putString("room_type", roomName);
        }
        if (adult != null && !TextUtils.isEmpty(adult)) {
            bundle.putString("room_base_price", adult);
        }
        if (room != null && !TextUtils.isEmpty(room)) {
            bundle.putString("room_price", room);
        }
        bundle.putString("discount", addOn ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_VIEW_ROOM, bundle);
    }

    /**
     * Same as trackAdjustViewRoomRt except for the token and the event type.
     */
    public void trackAdjustViewRoomFb(String hotelId, String regionId, String roomId, String roomName, String adult, String room, boolean addOn) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_room_fb));
        addCommonParams(bundle);
        if (hotelId != null && !TextUtils.isEmpty(hotelId)) {
            bundle.putString("hotel_id", hotelId);
        }
        if (regionId != null && !TextUtils.isEmpty(regionId)) {
            bundle.putString("region_id", regionId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            bundle.putString("room_id", roomId);
        }
        if (roomName != null && !TextUtils.isEmpty(roomName)) {
            bundle.putString("room_type", roomName);
        }
        if (adult != null && !TextUtils.isEmpty(adult)) {
            bundle.putString("room_base_price", adult);
        }
        if (room != null && !TextUtils.isEmpty(room)) {
            bundle.putString("room_price", room);
        }
        bundle.putString("discount", addOn ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_VIEW_ROOM, bundle);
    }

    /**
     * The hotel ids of the list go under hotel_id as one bracketed string; a null or empty array
     * leaves the key out.
     */
    public void trackAdjustViewListingRt(HotelListItem[] hotels) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_listing_rt));
        addCommonParams(bundle);
        addHotelIdsParam(bundle, hotels);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_VIEW_LISTING, bundle);
    }

    public void trackAdjustViewListingFb(HotelListItem[] hotels) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_listing_fb));
        addCommonParams(bundle);
        addHotelIdsParam(bundle, hotels);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_VIEW_LISTING, bundle);
    }

    /**
     * Country, city, currency code, nights, room type and total price are each added only when
     * non-empty, on top of the common and hotel fields.
     */
    public void trackAdjustViewBookingRt(String hotelId, String city, String country, String regionId, String checkin, String checkout, String rooms, String roomType, String adults, String totalPrice, String currencyCode, String nights) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_booking_rt));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (country != null && !TextUtils.isEmpty(country)) {
            bundle.putString("hotel_country", country);
        }
        if (city != null && !TextUtils.isEmpty(city)) {
            bundle.putString("hotel_city", city);
        }
        if (currencyCode != null && !TextUtils.isEmpty(currencyCode)) {
            bundle.putString("currency_code", currencyCode);
        }
        if (nights != null && !TextUtils.isEmpty(nights)) {
            bundle.putString("nights", nights);
        }
        if (roomType != null && !TextUtils.isEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        if (totalPrice != null && !TextUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_VIEW_BOOKING, bundle);
    }

    public void trackAdjustViewBookingFb(String hotelId, String city, String country, String regionId, String checkin, String checkout, String rooms, String roomType, String adults, String totalPrice, String currencyCode, String nights) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_view_booking_fb));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (country != null && !TextUtils.isEmpty(country)) {
            bundle.putString("hotel_country", country);
        }
        if (city != null && !TextUtils.isEmpty(city)) {
            bundle.putString("hotel_city", city);
        }
        if (currencyCode != null && !TextUtils.isEmpty(currencyCode)) {
            bundle.putString("currency_code", currencyCode);
        }
        if (roomType != null && !TextUtils.isEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        if (nights != null && !TextUtils.isEmpty(nights)) {
            bundle.putString("nights", nights);
        }
        if (totalPrice != null && !TextUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_VIEW_BOOKING, bundle);
    }

    /**
     * Only the token and the common fields; it is dispatched as ADJ_FIRST_TIME_CHECKOUT_SUCCESS,
     * so the EventType name differs from the method name.
     */
    public void trackAdjustNewCustomer() {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_new_customer));
        addCommonParams(bundle);
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FIRST_TIME_CHECKOUT_SUCCESS, bundle);
    }

    public void trackAdjustCheckoutSuccess(String hotelId, String regionId, String city, String country, String checkin, String checkout, String nights, String rooms, String roomType, String adults, String transactionId, String totalPrice, String revenue, String paymentMethod, String originalRoomPrice, String voucherValue, boolean newCustomer, boolean discount) {
        Bundle bundle = new Bundle();
        // The transaction counter is raised before addCommonParams reads it, so
        // amount_transactions already includes this booking: a stored 2 is sent as 3. This is the
        // reverse of trackAdjustLaunch, where the counter is read before it is updated.
        updateTransactionCount();

        bundle.putString("event_token", context.getString(R.string.adjust_event_booking_confirmation));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (city != null && !TextUtils.isEmpty(city)) {
            bundle.putString("hotel_city", city);
        }
        if (country != null && !TextUtils.isEmpty(country)) {
            bundle.putString("hotel_country", country);
        }
        if (roomType != null && !TextUtils.isEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        if (nights != null && !TextUtils.isEmpty(nights)) {
            bundle.putString("nights", nights);
        }
        // new_customer and discount are always present as "true" or "false", unlike the optional
        // string fields.
        bundle.putString("new_customer", newCustomer ? "true" : "false");
        if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod)) {
            bundle.putString("payment_method", paymentMethod);
        }
        if (transactionId != null && !TextUtils.isEmpty(transactionId)) {
            bundle.putString("transaction_id", transactionId);
        }
        if (totalPrice != null && !TextUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        if (revenue != null && !TextUtils.isEmpty(revenue)) {
            bundle.putString("revenue", revenue);
        }
        if (originalRoomPrice != null && !TextUtils.isEmpty(originalRoomPrice)) {
            bundle.putString("original_room_price", originalRoomPrice);
        }
        // voucher_value is only null-checked, so an empty string is still sent, while the other
        // optional fields skip empty values.
        if (voucherValue != null) {
            bundle.putString("voucher_value", voucherValue);
        }
        bundle.putString("discount", discount ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_CHECKOUT_SUCCESS, bundle);
    }

    /**
     * Booking payload like trackAdjustCheckoutSuccess, but it includes a currency code, has no
     * revenue and leaves the transaction counter untouched; new_customer and discount are always
     * sent.
     */
    public void trackAdjustTransactionRt(String hotelId, String city, String country, String regionId, String checkin, String checkout, String rooms, String roomType, String adults, String totalPrice, String currencyCode, String nights, String transactionId, String originalRoomPrice, String voucherValue, String paymentMethod, boolean newCustomer, boolean discount) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_transaction_rt));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (country != null && !TextUtils.isEmpty(country)) {
            bundle.putString("hotel_country", country);
        }
        if (city != null && !TextUtils.isEmpty(city)) {
            bundle.putString("hotel_city", city);
        }
        if (currencyCode != null && !TextUtils.isEmpty(currencyCode)) {
            bundle.putString("currency_code", currencyCode);
        }
        if (nights != null && !TextUtils.isEmpty(nights)) {
            bundle.putString("nights", nights);
        }
        if (roomType != null && !TextUtils.isEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        if (totalPrice != null && !TextUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        if (transactionId != null && !TextUtils.isEmpty(transactionId)) {
            bundle.putString("transaction_id", transactionId);
        }
        if (originalRoomPrice != null && !TextUtils.isEmpty(originalRoomPrice)) {
            bundle.putString("original_room_price", originalRoomPrice);
        }
        if (voucherValue != null) {
            bundle.putString("voucher_value", voucherValue);
        }
        if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod)) {
            bundle.putString("payment_method", paymentMethod);
        }
        bundle.putString("new_customer", newCustomer ? "true" : "false");
        bundle.putString("discount", discount ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_RT_TRANSACTION, bundle);
    }

    /**
     * Same as the Rt transaction method except for the token and the event type.
     */
    public void trackAdjustTransactionFb(String hotelId, String city, String country, String regionId, String checkin, String checkout, String rooms, String roomType, String adults, String totalPrice, String currencyCode, String nights, String transactionId, String originalRoomPrice, String voucherValue, String paymentMethod, boolean newCustomer, boolean discount) {
        Bundle bundle = new Bundle();
        bundle.putString("event_token", context.getString(R.string.adjust_event_transaction_fb));
        addCommonParams(bundle);
        addHotelParams(bundle, hotelId, regionId, checkin, checkout, rooms, adults);
        if (country != null && !TextUtils.isEmpty(country)) {
            bundle.putString("hotel_country", country);
        }
        if (city != null && !TextUtils.isEmpty(city)) {
            bundle.putString("hotel_city", city);
        }
        if (currencyCode != null && !TextUtils.isEmpty(currencyCode)) {
            bundle.putString("currency_code", currencyCode);
        }
        if (roomType != null && !TextUtils.isEmpty(roomType)) {
            bundle.putString("room_type", roomType);
        }
        if (nights != null && !TextUtils.isEmpty(nights)) {
            bundle.putString("nights", nights);
        }
        if (totalPrice != null && !TextUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        if (transactionId != null && !TextUtils.isEmpty(transactionId)) {
            bundle.putString("transaction_id", transactionId);
        }
        if (originalRoomPrice != null && !TextUtils.isEmpty(originalRoomPrice)) {
            bundle.putString("original_room_price", originalRoomPrice);
        }
        if (voucherValue != null) {
            bundle.putString("voucher_value", voucherValue);
        }
        if (paymentMethod != null && !TextUtils.isEmpty(paymentMethod)) {
            bundle.putString("payment_method", paymentMethod);
        }
        bundle.putString("new_customer", newCustomer ? "true" : "false");
        bundle.putString("discount", discount ? "true" : "false");
        EventDispatcher.trackEventOnHandler(new Handler(), EventType.ADJ_FB_TRANSACTION, bundle);
    }

    /**
     * Sends the user's profile fields to the backend as a UserTrackingRequest; a null user sends
     * nothing. fields picks the session values to attach: 0 sends currency, locale and recent
     * searches, 1 only locale, 2 only currency, 3 only searches, and any other number just the id
     * and email.
     */
    public void trackUser(AppUser appUser, int fields) {
        if (appUser != null) {
            Bundle bundle = new Bundle();
            TrackUserRequest arg = new TrackUserRequest();
            arg.setUserId(Integer.valueOf(appUser.getId()));
            arg.setEmail(appUser.getEmail());
            switch (fields) {
                case 0:
                    // This branch reads getCurrency().getCode() without the null check that case 2
                    // has, so it needs a currency to be stored in the session.
                    arg.setCurrency(session.getCurrency().getCode());
                    arg.setLocale(session.getLanguage() != null ? session.getLanguage().toString() : "");
                    arg.setSearchTerm(session.getRecentSearches());
                    break;
                case 1:
                    arg.setLocale(session.getLanguage() != null ? session.getLanguage().toString() : "");
                    break;
                case 2:
                    arg.setCurrency(session.getCurrency() != null ? session.getCurrency().getCode() : "");
                    break;
                case 3:
                    arg.setSearchTerm(session.getRecentSearches());
                    break;
            }
            // The request gets its input only through this Bundle, under the tracking_user_request
            // key.
            bundle.putParcelable("tracking_user_request", arg);
            UserTrackingRequest trackUser = new UserTrackingRequest();
            trackUser.setArguments(bundle);
            // Retry is turned off and the retry cap set to 1 before the request is handed to the
            // executor.
            trackUser.setRetry(false);
            trackUser.setMaxRetries(1);
            // Both callbacks are empty, so the TrackUser result and any ApiException are
            // discarded, and callers never learn the outcome.
            LorneniaApplication.getInstance().getRequestExecutor().execute(trackUser, new ResultCallback<TrackUser>() {
                @Override
                public void onSuccess(TrackUser result) {
                }

                @Override
                public void onError(ApiException error) {
                }
            });
        }
    }

    //endregion

    /**
     * [Adjust] Adds common fields to a {@link Bundle}.
     * <p>
     *
     * @param bundle target bundle
     */
    private void addCommonParams(Bundle bundle) {
        // Every Adjust event gets these fields. Language and currency codes are upper-cased and
        // sent as empty strings when the session has none; ip_country is the stored country code,
        // or empty.
        bundle.putString("selected_language", session.getLanguage() != null ? session.getLanguage().getCode().toUpperCase() : "");
        bundle.putString("selected_currency", session.getCurrency() != null ? session.getCurrency().getCode().toUpperCase() : "");
        bundle.putString("ip_country", session.getCountryCode() != null ? session.getCountryCode() : "");
        // app_version is put as returned, so a null value stays null in the Bundle.
        bundle.putString("app_version", session.getAppVersion());
        // The diagonal is formatted with at most one decimal and no trailing zero, so 6.43 becomes
        // "6.4" and 5.0 becomes "5".
        bundle.putString("display_size", new DecimalFormat("#.#").format(UiHelper.getScreenDiagonalInches(context)));
        bundle.putString("device_manufacturer", Build.MANUFACTURER);
        bundle.putString("device_model", Build.MODEL);
        bundle.putString("device", UiHelper.getDeviceType(context));

        // user_id is set only when a user is stored, and it overwrites any user_id a caller put
        // earlier, as happens in trackAdjustSignup. The inner getUser() must be non-null whenever
        // the outer one is.
        if (session.getUser() != null) {
            bundle.putString("user_id", session.getUser().getUser().getId());
        }

        // The counters are read at this moment, so whether a pending increment is included depends
        // on whether updateSessionCount or updateTransactionCount ran before this call.
        bundle.putString("amount_sessions", String.valueOf(session.getSessionCounter()));
        bundle.putString("amount_transactions", String.valueOf(session.getTransactionCounter()));
    }

    /**
     * [Adjust] Adds hotel-related fields to a {@link Bundle}.
     * <p>
     *
     * @param bundle      target bundle
     * @param hotelId     hotel identifier
     * @param regionId    region identifier
     * @param checkinDate checkin date
     * @param checkoutDate checkout date
     * @param nrRooms     nr of selected rooms
     * @param nrAdults    nr of selected adults
     */
    private static void addHotelParams(Bundle bundle, String hotelId, String regionId, String checkinDate, String checkoutDate, String nrRooms, String nrAdults) {
        // Each of the six fields is written only when non-null and non-empty, so callers can pass
        // null for any field they lack, as the search methods do for hotel and region.
        if (hotelId != null && !TextUtils.isEmpty(hotelId)) {
            bundle.putString("hotel_id", hotelId);
        }
        if (regionId != null && !TextUtils.isEmpty(regionId)) {
            bundle.putString("region_id", regionId);
        }
        if (checkinDate != null && !TextUtils.isEmpty(checkinDate)) {
            bundle.putString("checkin_date", checkinDate);
        }
        if (checkoutDate != null && !TextUtils.isEmpty(checkoutDate)) {
            bundle.putString("checkout_date", checkoutDate);
        }
        if (nrRooms != null && !TextUtils.isEmpty(nrRooms)) {
            bundle.putString("rooms", nrRooms);
        }
        if (nrAdults != null && !TextUtils.isEmpty(nrAdults)) {
            bundle.putString("adults", nrAdults);
        }
    }

    /**
     * [Adjust] Adds search filter fields to a {@link Bundle}.
     * <p>
     *
     * @param bundle      target bundle
     * @param filters searching hotel filters
     * @param sort  searching hotel sort
     */
    private static void addFilterParams(Bundle bundle, SearchFilter[] filters, SearchSort sort) {
        // Serialises filters into four text fields plus a sort field. A null array skips the four
        // filter keys entirely, while an empty array still writes them in their empty shapes: "",
        // "{}", "[]" and "[]". sorted_by is written in every case.
        if (filters != null) {
            // preText holds the price range, preTextTwo the stars in braces, preTextThree the
            // quoted deal names in brackets and preTextFour the amenities in brackets. Each
            // opening character is appended here and closed after the loop.
            StringBuilder preText = new StringBuilder();
            StringBuilder preTextTwo = new StringBuilder();
            StringBuilder preTextThree = new StringBuilder();
            preTextTwo.append("{");
            preTextThree.append("[");
            StringBuilder preTextFour = new StringBuilder();
            preTextFour.append("[");
            // amenity counter is shared by all filters
            int index = 0;

            if (filters.length > 0) {
                for (SearchFilter filter : filters) {
                    if (filter != null) {
                        // Null entries in the array are skipped, but a filter with a null key
                        // reaches the String switch and throws NullPointerException, which nothing
                        // here catches.
                        switch (filter.getKey()) {

                            case "PRICE":
                                if (filter.getValues() != null) {
                                    String minPrice = "";
                                    String maxPrice = "";
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("FROM") && filter.getValues().get(key) != null) {
                                            minPrice = filter.getValues().get(key) + "";
                                        } else if (key.equalsIgnoreCase("TO") && filter.getValues().get(key) != null) {
                                            maxPrice = filter.getValues().get(key) + "";
                                        }
                                        // Same early stop as in trackCatalog. Several PRICE
                                        // filters append their ranges with no separator, so
                                        // "50-200" followed by "0-100" gives "50-2000-100".
                                        if (!minPrice.isEmpty() && !maxPrice.isEmpty()) break;
                                    }
                                    preText.append(minPrice).append("-").append(maxPrice);
                                }
                                break;

                            case "STARS":
                                if (filter.getValues() != null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("ONE_STAR")) {
                                            stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append("1");
                                        } else if (key.equalsIgnoreCase("TWO_STAR")) {
                                            stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append("2");
                                        } else if (key.equalsIgnoreCase("THREE_STAR")) {
                                            stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append("3");
                                        } else if (key.equalsIgnoreCase("FOUR_STAR")) {
                                            stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append("4");
                                        } else if (key.equalsIgnoreCase("FIVE_STAR")) {
                                            stringBuilder.append(stringBuilder.length() > 0 ? "," : "").append("5");
                                        }
                                    }
                                    // The stars are written inside the braces, so TWO_STAR and
                                    // FIVE_STAR give "{2,5}"; a second STARS filter is appended
                                    // directly, with no comma.
                                    preTextTwo.append(stringBuilder);
                                }
                                break;

                            case "LORNENIA_SELECTION":
                                if (filter.getValues() != null) {
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("STATUS")) {
                                            // A deal is listed when the STATUS key is merely
                                            // present, whatever its value. preTextThree already
                                            // holds "[", so a length above 1 means an earlier
                                            // entry exists and needs a comma: two deals give
                                            // ["LORNENIA_SELECTION","PAYATHOTEL"].
                                            preTextThree.append(preTextThree.length() > 1 ? "," : "").append("\"").append("LORNENIA_SELECTION").append("\"");
                                            break;
                                        }
                                    }
                                }
                                break;

                            case "FREE_CANCELLATION":
                                if (filter.getValues() != null) {
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("STATUS")) {
                                            preTextThree.append(preTextThree.length() > 1 ? "," : "").append("\"").append("FREE_CANCELLATION").append("\"");
                                            break;
                                        }
                                    }
                                }
                                break;

                            case "PAYATHOTEL":
                                if (filter.getValues() != null) {
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("STATUS")) {
                                            preTextThree.append(preTextThree.length() > 1 ? "," : "").append("\"").append("PAYATHOTEL").append("\"");
                                            break;
                                        }
                                    }
                                }
                                break;

                            case "SHOW_RESIDENT_RATES":
                                if (filter.getValues() != null) {
                                    for (String key : filter.getValues().keySet()) {
                                        if (key.equalsIgnoreCase("STATUS")) {
                                            preTextThree.append(preTextThree.length() > 1 ? "," : "").append("\"").append("SHOW_RESIDENT_RATES").append("\"");
                                            break;
                                        }
                                    }
                                }
                                break;

                            case "AMENITIES":
                                if (filter.getValues() != null) {
                                    StringBuilder values = new StringBuilder();
                                    // index is never reset between filters, so the values of a
                                    // second AMENITIES filter are also preceded by ", ". Items are
                                    // unquoted, so wifi and pool give "[wifi, pool]".
                                    for (String key : filter.getValues().keySet()) {
                                        if (index > 0) {
                                            values.append(", ");
                                        }
                                        values.append(filter.getValues().get(key));
                                        index++;
                                    }
                                    preTextFour.append(values);
                                }
                                break;
                        }
                    }
                }
            }

            // The closing characters are added whether or not any filter matched, so keys without
            // matches still carry "{}" or "[]".
            preTextTwo.append("}");
            preTextThree.append("]");
            preTextFour.append("]");

            bundle.putString("price_range", preText.toString());
            bundle.putString("star_rating", preTextTwo.toString());
            bundle.putString("deals", preTextThree.toString());
            bundle.putString("amenities", preTextFour.toString());
        }

        // Only the field goes into the brackets and the order is left out: field price gives
        // "[price]", and a null sort or empty field gives "[]".
        if (sort != null && !TextUtils.isEmpty(sort.getField())) {
            bundle.putString("sorted_by", "[" + sort.getField() + "]");
        } else {
            bundle.putString("sorted_by", "[]");
        }
    }

    /**
     * [Adjust] Adds searched hotels identifiers to a {@link Bundle}.
     * <p>
     *
     * @param bundle    target bundle
     * @param hotels searched hotels field
     */
    private static void addHotelIdsParam(Bundle bundle, HotelListItem[] hotels) {
        // Each id is wrapped in double quotes and separated by ", ", so ids 12 and 34 give ["12",
        // "34"]. Every element must be non-null, because getId is called on it.
        if (hotels != null && hotels.length > 0) {
            StringBuilder values = new StringBuilder();
            values.append("[");

            int index = 0;
            for (HotelListItem hotel : hotels) {
                if (index > 0) {
                    values.append(", ");
                }
                values.append("\"").append(hotel.getId()).append("\"");
                index++;
            }

            values.append("]");
            bundle.putString("hotel_id", values.toString());
        }
    }

    /**
     * Called only from trackAdjustLaunch, after the common fields have been copied.
     */
    private void updateSessionCount() {
        // it calculates when should count a new session.
        // It depends between the last session saved time
        // it checks if the interval between current and last session saved time is 30 minutes count a new session
        int sessionCount = session.getSessionCounter();
        long lastSessionSaved = session.getLastSessionSaved();
        long now = System.currentTimeMillis();

        // The saved time moves only when a session is counted, so the 30-minute window runs from
        // the last counted session and not from the last launch. Launches at minutes 0, 20 and 35
        // count at 0 and 35 but not at 20. If the clock is set back below the saved time, the
        // difference is negative and nothing is counted until it catches up.
        if (now - lastSessionSaved >= 1800000L) {
            sessionCount++;
            session.setSessionCounter(sessionCount);
            session.setLastSessionSaved(now);
        }
    }

    /**
     * Called only from trackAdjustCheckoutSuccess, before the counter is copied into the event;
     * the Rt and Fb transaction methods leave it untouched.
     */
    private void updateTransactionCount() {
        int transactionCount = session.getTransactionCounter();
        transactionCount++;
        session.setTransactionCounter(transactionCount);
    }
}
