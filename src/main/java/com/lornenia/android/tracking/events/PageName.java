/*
 * Fixed list of screens, each with a path and a tracking name set by the constructor. Every path
 * begins and ends with a slash, and getScreenName depends on that trailing slash, since it returns
 * the path with its last character cut off.
 */
package com.lornenia.android.tracking.events;

/**
 * The tracked screens. The path is the prefix of the tracked screen name (screens
 * append their ids/terms to it); the tracking name is the screen type.
 */
public enum PageName {
    ACCOUNT("/account/", "Account"),
    BOOKING_CANCELLATION("/my-bookings/cancellation/", "Booking Cancellation"),
    BOOKING_FAILED_POST_PAY("/checkout/failed/post-pay/", "Booking Failed Post Pay"),
    BOOKING_FAILED_PRE_PAY("/checkout/failed/pre-pay/", "Booking Failed Pre Pay"),
    BOOKING_INFORMATION("/checkout/booking-information/", "Booking Information"),
    BOOKING_SUCCESS_POST_PAY("/checkout/success/post-pay/", "Booking Success Post Pay"),
    BOOKING_SUCCESS_PRE_PAY("/checkout/success/pre-pay/", "Booking Success Pre Pay"),
    CHECKOUT("/checkout/", "Checkout"),
    FLIGHTS("/flights/", "Flights"),
    GUEST_INFORMATION("/checkout/guest-information/", "Guest Information"),
    HOME("/home/", "Home"),
    HOTEL_DETAILS("/hotel-details/", "Hotel Details"),
    LOGIN("/login/", "Login"),
    MAIN("/main/", "Main"),
    MAP("/map/", "Map"),
    MY_BOOKINGS_LIST("/my-bookings/", "My Bookings List"),
    MY_BOOKING_DETAIL("/my-bookings/detail/", "My Booking Detail"),
    MY_CALENDAR_DATES("/calendar/", "My Calendar Dates"),
    MY_PROFILE_EDIT("/account/profile/", "My Profile Edit"),
    REGISTRATION("/registration/", "Registration"),
    RESET_PASS("/reset-password/", "Reset Password"),
    ROOM_DETAILS("/room-details/", "Room Details"),
    SEARCH_AUTOCOMPLETE("/search/autocomplete/", "Search Autocomplete"),
    SEARCH_FORM("/search/form/", "Search Form"),
    SEARCH_RESULTS("/search/results/", "Search Results"),
    SETTINGS("/settings/", "Settings"),
    STATIC_PAGES("/static-pages/", "Static Pages");

    private final String path;
    /**
     * Readable screen type; unlike the path it has spaces and capitals, as in "Booking Failed Post
     * Pay".
     */
    private final String trackingName;

    PageName(String path, String trackingName) {
        this.path = path;
        this.trackingName = trackingName;
    }

    public String getPath() {
        return path;
    }

    public String getTrackingName() {
        return trackingName;
    }

    /**
     * @return the screen's own name: its path without the trailing separator
     */
    public String getScreenName() {
        // Drops exactly one character, so each path must end in its separator. Example: HOME's
        // "/home/" has length 6 and substring(0, 5) gives "/home"; MY_BOOKING_DETAIL gives
        // "/my-bookings/detail". An empty path would throw StringIndexOutOfBoundsException.
        return path.substring(0, path.length() - 1);
    }
}
