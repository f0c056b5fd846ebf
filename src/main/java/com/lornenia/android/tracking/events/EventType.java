/*
 * Closed set of trackable events. Each constant carries a fixed event name that the constructor
 * sets and getEventName returns. The names are camelCase and differ from the constant names, so
 * code that needs the sent string must call getEventName and not name() or toString(). Example:
 * LANG_CHANGE.getEventName() is "languageChange", while LANG_CHANGE.name() is "LANG_CHANGE".
 */
package com.lornenia.android.tracking.events;

/**
 * The tracked events. The event name is the name pushed to Google Tag Manager
 * (and used as timing category by Google Analytics); the ADJ_* events go to Adjust.
 */
public enum EventType {
    APP_INSTALL("appInstall"),
    OPEN_APP("openApp"),
    OPEN_SCREEN("openScreen"),
    LANG_CHANGE("languageChange"),
    CURRENCY_CHANGE("currencyChange"),
    LOGIN("login"),
    FAILED_LOGIN("failedLogin"),
    LOGOUT("logout"),
    REGISTER("register"),
    REGISTER_FAILED("registerFailed"),
    PASSWORD_FORGOTTEN("passwordForgotten"),
    HOME_SEARCH("homeSearch"),
    MAIN_SEARCH("mainSearch"),
    HOTELS_AROUND_ME("hotelsAroundMe"),
    CATALOG("catalog"),
    FILTER("filter"),
    SORT("sort"),
    HOTEL_DETAILS("hotelDetails"),
    ROOM_DETAILS("roomDetails"),
    HOTEL_MAIN_BOOK("hotelMainBook"),
    CHECKOUT_STEP("checkoutStep"),
    CHECKOUT_VOUCHER("checkoutVoucher"),
    CHECKOUT_PAYMENT_FAILED("checkoutPaymentFailed"),
    CHECKOUT_SUCCESS("checkoutSuccess"),
    ADD_SPECIAL_REQUESTS("addSpecialRequests"),
    CALL_LORNENIA("callLornenia"),
    IN_APP_MESSAGE("inAppMessage"),

    /**
     * The ADJ_ group starts here, and each of its event names also begins with adj, as in
     * adjLaunch.
     */
    ADJ_LAUNCH("adjLaunch"),
    ADJ_LOGIN("adjLogin"),
    ADJ_LOGOUT("adjLogout"),
    ADJ_SIGNUP("adjSignup"),
    ADJ_BOOK_NOW("adjBookNow"),
    ADJ_CHECKOUT_SUCCESS("adjCheckoutSuccess"),
    ADJ_FIRST_TIME_CHECKOUT_SUCCESS("adjFirstTimeCheckoutSuccess"),
    ADJ_SEARCH_WITH_FILTERS("adjSearchWithFilters"),
    ADJ_RT_SEARCH("adjRtSearch"),
    ADJ_RT_TRANSACTION("adjRtTransaction"),
    ADJ_RT_VIEW_BOOKING("adjRtViewBooking"),
    ADJ_RT_VIEW_LISTING("adjRtViewListing"),
    ADJ_RT_VIEW_HOME("adjRtViewHome"),
    ADJ_RT_VIEW_HOTEL("adjRtViewHotel"),
    ADJ_RT_VIEW_ROOM("adjRtViewRoom"),
    ADJ_FB_VIEW_HOME("adjFbViewHome"),
    ADJ_FB_SEARCH("adjFbSearch"),
    ADJ_FB_VIEW_LISTING("adjFbViewListing"),
    ADJ_FB_VIEW_HOTEL("adjFbViewHotel"),
    ADJ_FB_VIEW_ROOM("adjFbViewRoom"),
    ADJ_FB_VIEW_BOOKING("adjFbViewBooking"),
    ADJ_FB_TRANSACTION("adjFbTransaction");

    /**
     * Final and set only in the constructor, so a constant's name can not change at run time; no
     * two constants here share a name.
     */
    private final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
