/*
 * Plain holder of the customer's session state as loaded from the preferences. Every field is
 * public and mutable, and bookings is the only one that starts non-null, as an empty list.
 */
package com.lornenia.android.data.preferences.session;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.view.fragments.search.SearchParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The customer's session: settings, domain profile, user, bookings, search params and recent searches.
 */
public class SessionData {
    public boolean pushNotifications;
    public boolean newsletter;
    public boolean domainAvailable;
    public boolean currenciesListAvailable;
    public DomainProfile domainProfile;
    public AppLanguage language;
    public Currency currency;
    public AuthenticatedUser user;
    /**
     * Starts as an empty list, so readers can iterate before any bookings have been loaded.
     */
    public List<Booking> bookings = new ArrayList<>();
    public String sessionId;
    public SearchParams searchParams;
    /**
     * A second set of search params kept apart from searchParams; nothing in this class copies one
     * into the other.
     */
    public SearchParams tempSearchParams;
    public LinkedList<String> recentSearches;
}
