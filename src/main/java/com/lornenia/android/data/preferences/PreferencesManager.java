/*
 * Keeps an in-memory copy of install, campaign, session, location and search settings, loaded once
 * from the PreferencesStore in the constructor, and writes changes made through most setters back
 * to the store. Objects such as the domain profile, currency, user, search parameters and hotel
 * results are kept as Gson JSON strings under fixed keys. Bookings, currencies and tracking stats
 * come from the UserModel repository rather than the store. Load order matters: the domain profile
 * is loaded before the language and currency, which fall back to it, and loadCurrency writes into
 * it.
 */
package com.lornenia.android.data.preferences;

import com.google.gson.Gson;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.preferences.location.LocationData;
import com.lornenia.android.data.preferences.search.SearchData;
import com.lornenia.android.data.preferences.app.AppInfo;
import com.lornenia.android.data.preferences.session.SessionData;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.domains.Country;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.locales.Locale;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.tracking.events.TrackingStats;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.hashing.HashUtils;
import com.lornenia.android.utils.currency.CurrencyHelper;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.fragments.search.SearchParams;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Manager for all the settings that needs to be saved in e shared preferences.
 */
public class PreferencesManager {

    private static final String LOG_TAG = "PreferencesManager";

    /**
     * Custom shared preferences for the application.
     */
    private final PreferencesStore store;
    /**
     * Source of currencies, bookings and tracking stats; bookings are mirrored in sessionData and
     * written back here.
     */
    private final UserModel repository;
    /**
     * Holders filled by the load methods; the getters read these holders, not the store.
     */
    private final SessionData sessionData;
    private final AppInfo appInfo;
    private final LocationData locationData;
    private final SearchData searchData;
    private final Gson gson;

    public PreferencesManager(PreferencesStore store, Gson gson, UserModel repository) {
        this.store = store;
        this.gson = gson;
        this.repository = repository;
        this.sessionData = new SessionData();
        this.appInfo = new AppInfo();
        this.locationData = new LocationData();
        this.searchData = new SearchData();

        // Runs before the constructor returns, so a new manager already reflects the stored
        // values. Malformed JSON for the hotel results or the current currency is parsed outside
        // any try block, so it makes construction throw.
        initialize();
    }

    private void initialize() {
        loadInstallPrefs();
        loadCustomerPrefs();
        loadLocationPrefs();
        loadSearchPrefs();
    }

    /**
     * Loads the preferences related to the app installation.
     */
    private void loadInstallPrefs() {
        // Both flags default to true, so an empty store reads as a first install and a first
        // homepage launch.
        appInfo.firstInstall = store.getBoolean("pref_first_install", true);
        appInfo.homepageFirstLaunch = store.getBoolean("pref_homepage_first_launch", true);

        appInfo.appVersion = store.getString("pref_app_version", null);

        // The launch count is not read from the store, so it restarts at 0 each time a manager is
        // built; incrementHomepageLaunchCount and setHomepageLaunchCount never persist it.
        appInfo.homepageLaunchCount = 0;

        appInfo.sessionCounter = store.getInt("pref_adjust_session_counter", 0);
        appInfo.lastSessionSaved = store.getLong("pref_adjust_last_session_saved", 0L);
        appInfo.transactionCounter = store.getInt("pref_adjust_transaction_counter", 0);

        // Missing attribution and UTM values read as empty strings rather than null, so their
        // getters return "" until set.
        appInfo.installNetwork = store.getString("pref_adjust_install_network", "");
        appInfo.installCampaign = store.getString("pref_adjust_install_campaign", "");
        appInfo.installAdgroup = store.getString("pref_adjust_install_adgroup", "");
        appInfo.installCreative = store.getString("pref_adjust_install_creative", "");

        appInfo.utmSource = store.getString("pref_utm_source", "");
        appInfo.utmCampaign = store.getString("pref_utm_campaign", "");
        appInfo.utmMedium = store.getString("pref_utm_medium", "");
        appInfo.campaign = store.getBoolean("pref_is_campaign", false);
    }

    /**
     * Loads the preferences related to the customer session.
     */
    private void loadCustomerPrefs() {
        sessionData.pushNotifications = store.getBoolean("pref_push_notifications", true);
        sessionData.newsletter = store.getBoolean("pref_newsletter", false);
        sessionData.domainAvailable = store.getBoolean("pref_domain_available", false);

        // The domain profile must load before the language and currency, because both fall back to
        // values inside it. loadSessionId runs last and may write a new id to the store.
        this.loadDomainProfile();
        this.loadCurrencies();
        this.loadLanguage();
        this.loadCurrency();
        this.loadUser();
        this.loadBookings();

        this.loadSessionId();
    }

    private void loadSessionId() {
        String sessionId = this.store.getString("pref_current_customer_session_id", null);
        if (sessionId == null) {
            // The id is the MD5 hex of the current time in milliseconds followed by a random UUID,
            // so two managers created in the same millisecond still get different ids.
            sessionId = HashUtils.md5Hex(
                    String.valueOf(System.currentTimeMillis())
                            + UUID.randomUUID().toString()
            );
            // Persisting the new id keeps it stable across restarts; a new id is generated only
            // when the key is absent.
            this.putString("pref_current_customer_session_id", sessionId);
            sessionData.sessionId = sessionId;
        } else {
            sessionData.sessionId = sessionId;
        }
    }

    private void loadLocationPrefs() {
        locationData.insertedUser = store.getString("pref_inserted_user", "");
        locationData.playServicesError = store.getBoolean("pref_loc_play_services_error", false);
        locationData.googleApiClientError = store.getBoolean("pref_loc_google_api_client_error_happened", false);
        locationData.permissionFirstDialogShown = store.getBoolean("pref_loc_permission_first_dialog_shown", false);
        locationData.permissionRationaleShown = store.getBoolean("pref_loc_permission_rationale_shown", false);
    }

    private void loadSearchPrefs() {
        // Without a stored value, lastHotelResults keeps whatever SearchData starts with.
        String lastHotelResultJson = store.getString("pref_search_last_hotels_result", null);

        if (lastHotelResultJson != null) {
            HotelListItem[] list = this.gson.fromJson(lastHotelResultJson, HotelListItem[].class);
            // Arrays.asList returns a fixed-size list backed by the array, so adding to or
            // removing from this list throws UnsupportedOperationException.
            searchData.lastHotelResults = Arrays.asList(list);
        }
    }

    private void loadDomainProfile() {
        // A placeholder profile with empty strings and a non-null country, locale and currency is
        // set first, so later code can dereference them even when nothing is stored.
        this.sessionData.domainProfile = new DomainProfile();

        this.sessionData.domainProfile.setUri("");
        this.sessionData.domainProfile.setName("");
        this.sessionData.domainProfile.setActive(false);
        this.sessionData.domainProfile.setDefault(this.store.getBoolean("pref_domain_default", false));

        Country country = new Country();
        country.setUri("");
        country.setName("");
        country.setCode("");
        this.sessionData.domainProfile.setCountry(country);

        Locale locale = new Locale();
        locale.setUri("");
        locale.setName("");
        locale.setCode("");
        this.sessionData.domainProfile.setLocale(locale);

        Currency currency = new Currency();
        currency.setUri("");
        currency.setCode("");
        this.sessionData.domainProfile.setCurrency(currency);

        // load the domain profile information obtained from the back end
        // if it is available
        String domainProfileJson = this.store.getString("pref_domain_profile", null);
        // An absent or empty value keeps the placeholder. A parse failure is logged and also keeps
        // it, because the assignment only happens when fromJson returns.
        if (domainProfileJson != null && !domainProfileJson.isEmpty()) {
            try {
                this.sessionData.domainProfile = this.gson.fromJson(domainProfileJson, DomainProfile.class);
            } catch (Exception ex) {
                AppLog.error(LOG_TAG, "Could not parse the domain profile json stored in the shared preferences");
            }
        }
    }

    private void loadCurrencies() {
        // verify if the application has already checked the back end API service
        // in order to get the currencies available
        try {
            Currency[] currencies = repository.getCurrencies();
            // Both an empty currency list and any exception force the flag to false and persist
            // that; the stored flag is trusted only when currencies exist.
            if (currencies == null || currencies.length == 0) {
                setCurrenciesListAvailable(false);
            } else {
                sessionData.currenciesListAvailable = this.store.getBoolean("pref_currencies_list_available", false);
            }

        } catch (Exception ex) {
            AppLog.verboseWithThrowable(LOG_TAG, "Error when trying to get currencies.", ex);
            setCurrenciesListAvailable(false);
        }
    }

    private void loadLanguage() {
        // load the language from the shared preferences
        // if there is no language set in the shared preferences
        // load the language specifically set in the domain profile from the back end
        sessionData.language = AppLanguage.fromCode(this.store.getString("pref_current_language", null));
        // The fallback applies only when the stored language resolves to null and the profile has
        // a non-empty locale code. With the placeholder profile the code is "", so the language
        // stays null.
        if (sessionData.language == null) {
            if (sessionData.domainProfile != null &&
                    sessionData.domainProfile.getLocale() != null &&
                    sessionData.domainProfile.getLocale().getCode() != null &&
                    !sessionData.domainProfile.getLocale().getCode().isEmpty()) {
                sessionData.language = AppLanguage.fromCode(sessionData.domainProfile.getLocale().getCode());
            }
        }
    }

    private void loadCurrency() {
        // load the currency from the shared preferences
        // if there is no currency set in the shared preferences
        // use the currency set in the domain profile
        String currencyJson = this.store.getString("pref_current_currency", null);
        // Gson returns null for null input, so a missing key leaves the currency null and falls
        // through to the profile currency below.
        sessionData.currency = this.gson.fromJson(currencyJson, Currency.class);
        if (sessionData.currency != null) {
            // A stored currency also overwrites the profile's currency, so getDomainProfile
            // reports the chosen currency.
            this.sessionData.domainProfile.setCurrency(sessionData.currency);
        }
        if (sessionData.currency == null) {
            if (sessionData.domainProfile != null &&
                    sessionData.domainProfile.getCurrency() != null) {
                // This may be the placeholder currency with an empty code when no profile was
                // stored.
                sessionData.currency = sessionData.domainProfile.getCurrency();
            }
        }
    }

    private void loadBookings() {
        // Bookings are reloaded only when the repository has some and a value exists under the
        // current-user key; otherwise the list keeps its initial contents.
        String booking = this.store.getString("pref_current_user", null);
        try {
            String[] bookings = repository.getBookings();
            if (bookings != null && bookings.length > 0) {
                if (booking != null) {
                    // Clearing first makes the list mirror the repository. If a parse fails
                    // mid-loop, the exception is logged and the list holds only the bookings
                    // parsed so far.
                    sessionData.bookings.clear();
                    for (String e : bookings) {
                        sessionData.bookings.add(this.gson.fromJson(e, Booking.class));
                    }
                }
            }

        } catch (Exception ex) {
            AppLog.verboseWithThrowable(LOG_TAG, "Error when trying to get bookings.", ex);
        }
    }

    private void loadUser() {
        String user = this.store.getString("pref_current_user", null);
        try {
            if (user != null) {
                // A parse failure is logged and leaves the user unset.
                sessionData.user = this.gson.fromJson(user, AuthenticatedUser.class);
            }

        } catch (Exception ex) {
            AppLog.error(LOG_TAG, "Could not parse the user information json stored in the shared preferences");
        }
    }

    public boolean isFirstInstall() {
        return appInfo.firstInstall;
    }

    /**
     * Persisted setters like this one update the in-memory field and then write the same value
     * under the key that the matching load method reads.
     */
    public void setFirstInstall(boolean firstInstall) {
        appInfo.firstInstall = firstInstall;
        this.putBoolean("pref_first_install", firstInstall);
    }

    public String getAppVersion() {
        return appInfo.appVersion;
    }

    public void setAppVersion(String appVersion) {
        appInfo.appVersion = appVersion;
        this.putString("pref_app_version", appInfo.appVersion);
    }

    public int getSessionCounter() {
        return appInfo.sessionCounter;
    }

    public void setSessionCounter(int counter) {
        appInfo.sessionCounter = counter;
        this.putInt("pref_adjust_session_counter", counter);
    }

    public long getLastSessionSaved() {
        return appInfo.lastSessionSaved;
    }

    public void setLastSessionSaved(long dateSessionSaved) {
        appInfo.lastSessionSaved = dateSessionSaved;
        this.putLong("pref_adjust_last_session_saved", dateSessionSaved);
    }

    public int getTransactionCounter() {
        return appInfo.transactionCounter;
    }

    public void setTransactionCounter(int counter) {
        appInfo.transactionCounter = counter;
        this.putInt("pref_adjust_transaction_counter", counter);
    }

    public String getInstallNetwork() {
        return appInfo.installNetwork;
    }

    public void setInstallNetwork(String installNetwork) {
        appInfo.installNetwork = installNetwork;
        this.putString("pref_adjust_install_network", installNetwork);
    }

    public String getInstallCampaign() {
        return appInfo.installCampaign;
    }

    public void setInstallCampaign(String installCampaign) {
        appInfo.installCampaign = installCampaign;
        this.putString("pref_adjust_install_campaign", installCampaign);
    }

    public String getInstallAdgroup() {
        return appInfo.installAdgroup;
    }

    public void setInstallAdgroup(String installAdgroup) {
        appInfo.installAdgroup = installAdgroup;
        this.putString("pref_adjust_install_adgroup", installAdgroup);
    }

    public String getInstallCreative() {
        return appInfo.installCreative;
    }

    public void setInstallCreative(String installCreative) {
        appInfo.installCreative = installCreative;
        this.putString("pref_adjust_install_creative", installCreative);
    }

    public String getUtmCampaign() {
        return appInfo.utmCampaign;
    }

    public void setUtmCampaign(String utmCampaign) {
        appInfo.utmCampaign = utmCampaign;
        this.putString("pref_utm_campaign", utmCampaign);
    }

    public String getUtmSource() {
        return appInfo.utmSource;
    }

    public void setUtmSource(String utmSource) {
        appInfo.utmSource = utmSource;
        this.putString("pref_utm_source", utmSource);
    }

    public String getUtmMedium() {
        return appInfo.utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        appInfo.utmMedium = utmMedium;
        this.putString("pref_utm_medium", utmMedium);
    }

    public boolean isCampaign() {
        return appInfo.campaign;
    }

    public void setCampaign(boolean campaign) {
        appInfo.campaign = campaign;
        this.putBoolean("pref_is_campaign", campaign);
    }

    public void incrementHomepageLaunchCount() {
        appInfo.homepageLaunchCount++;
    }

    public int getHomepageLaunchCount() {
        return appInfo != null ? appInfo.homepageLaunchCount : 0;
    }

    public void setHomepageLaunchCount(int homepageLaunchCount) {
        appInfo.homepageLaunchCount = homepageLaunchCount;
    }

    /**
     * Resets all three UTM values to "" and the campaign flag to false, using four separate store
     * writes.
     */
    public void clearUtmParams() {
        this.setUtmCampaign("");
        this.setUtmSource("");
        this.setUtmMedium("");
        this.setCampaign(false);
    }

    /**
     * Tracking stats live in the repository, not in this class's holders.
     */
    public TrackingStats getCustomer() {
        return this.repository.getTracking();
    }

    public void setCustomer(TrackingStats customer) {
        this.repository.saveTracking(customer);
    }

    public String getSessionId() {
        return sessionData.sessionId;
    }

    public DomainProfile getDomainProfile() {
        return sessionData.domainProfile;
    }

    public void setDomainProfile(DomainProfile domainProfile) {
        this.sessionData.domainProfile = domainProfile;
        // The whole profile is stored as JSON and parsed back by loadDomainProfile on the next
        // start.
        this.putString("pref_domain_profile", this.gson.toJson(domainProfile, DomainProfile.class));
    }

    public SearchParams getSearchParams() {
        return this.sessionData.searchParams;
    }

    public void setSearchParams(SearchParams searchParams) {
        this.sessionData.searchParams = searchParams;
        this.putString("pref_current_search_params", this.gson.toJson(searchParams, SearchParams.class));
    }

    public SearchParams getTempSearchParams() {
        return this.sessionData.tempSearchParams;
    }

    public void setTempSearchParams(SearchParams searchParams) {
        this.sessionData.tempSearchParams = searchParams;
        this.putString("pref_temp_search_params", this.gson.toJson(searchParams, SearchParams.class));
    }

    public void setDomainAvailable(boolean available) {
        this.sessionData.domainAvailable = available;
        this.putBoolean("pref_domain_available", available);
    }

    public AppLanguage getLanguage() {
        return sessionData.language;
    }

    public void setLanguage(AppLanguage language) {
        sessionData.language = language;
        // loadLanguage passes this stored text to AppLanguage.fromCode on the next start. A null
        // language throws a NullPointerException at toString.
        this.putString("pref_current_language", this.getLanguage().toString());
    }

    public String getCountryCode() {
        // The device locale is used only when the profile's country code is null; the placeholder
        // profile has "", so this returns "".
        if (sessionData.domainProfile != null &&
                sessionData.domainProfile.getCountry() != null &&
                sessionData.domainProfile.getCountry().getCode() != null) {
            return sessionData.domainProfile.getCountry().getCode();
        } else {
            return java.util.Locale.getDefault().getCountry();
        }
    }

    public Currency getCurrency() {
        return this.sessionData.currency;
    }

    public void setCurrency(Currency currency) {
        this.sessionData.currency = currency;
        // Stored as JSON and reapplied by loadCurrency on the next start, where it also overrides
        // the profile currency.
        this.putString("pref_current_currency", this.gson.toJson(currency, Currency.class));
    }

    public boolean isCurrenciesListAvailable() {
        return sessionData.currenciesListAvailable;
    }

    public void setCurrenciesListAvailable(boolean currenciesListAvailable) {
        this.sessionData.currenciesListAvailable = currenciesListAvailable;
        this.putBoolean("pref_currencies_list_available", currenciesListAvailable);
    }

    public AuthenticatedUser getUser() {
        return sessionData.user;
    }

    /**
     * Passing null acts like clearUser: the field is cleared and the key is removed.
     */
    public void setUser(AuthenticatedUser user) {
        if (user != null) {
            this.sessionData.user = user;
            this.putString("pref_current_user", this.gson.toJson(user));
        } else {
            this.clearUser();
        }
    }

    public void clearUser() {
        this.sessionData.user = null;
        // loadBookings checks this same key, so removing it also stops bookings from being
        // reloaded on the next start.
        this.removePref("pref_current_user");
    }

    public String getRecentSearchesText() {
        List<String> recentSearches = this.getRecentSearches();
        String recentSearchesText = "";

        if (recentSearches != null && !recentSearches.isEmpty()) {
            // At most the first five searches are joined with commas. For example, ["Rome",
            // "Oslo"] gives "Rome,Oslo", and seven entries give only the first five. A null or
            // empty list yields "".
            int count = recentSearches.size() >= 5 ? 5 : recentSearches.size();

            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    recentSearchesText += ",";
                }
                recentSearchesText += recentSearches.get(i);
            }
        }

        return recentSearchesText;
    }

    /**
     * Returns the live list held in sessionData, not a copy, so a caller's changes affect the held
     * searches.
     */
    public LinkedList<String> getRecentSearches() {
        if (sessionData.recentSearches != null) {
            return sessionData.recentSearches;
        }
        return null;
    }

    public void addRecentSearch(String recentSearchText) {
        // Null, and any text containing the substring "null" anywhere, is ignored.
        if (recentSearchText != null && !recentSearchText.contains("null")) {
            LinkedList<String> recentSearches = this.getRecentSearches();

            if (recentSearches != null) {
                if (!recentSearches.isEmpty()) {
                    // Only the first equal entry is removed. The loop breaks straight after remove
                    // so the iterator is not advanced again, which would throw
                    // ConcurrentModificationException.
                    for (String item : recentSearches) {
                        if (item != null && item.equals(recentSearchText)) {
                            recentSearches.remove(item);
                            break;
                        }
                    }
                }
            } else {
                recentSearches = new LinkedList<>();
            }

            // Newest searches go to the front: adding "A" to [B, A, C] gives [A, B, C]. The list
            // has no size limit and is kept only in memory.
            recentSearches.addFirst(recentSearchText);
            sessionData.recentSearches = recentSearches;
        }
    }

    public void setRecentSearches(LinkedList<String> recentSearches) {
        this.sessionData.recentSearches = recentSearches;
    }

    public boolean applyTrackedUser(TrackUser user) {

        /**
         * Gets the locale and the currency
         */
        boolean languageChanged = false;
        String userLocale = user.getLocale();
        String userCurrency = user.getCurrency();

        // check if there is a locale to be set
        if (userLocale != null && !userLocale.isEmpty()) {
            // The tracked locale is compared with the current language's toString, and any
            // difference applies the tracked language. A current language and currency must be
            // set, since both are dereferenced here.
            if (!userLocale.equals(this.getLanguage().toString())) {
                AppLanguage trackedLanguage = AppLanguage.fromCode(userLocale);
                trackedLanguage.apply();
                languageChanged = true;
            }
        }

        // check if there is a currency to be set
        if (userCurrency != null && !userCurrency.isEmpty()) {
            if (!userCurrency.equals(this.getCurrency().getCode())) {
                // Applies the first currency from the application's user model whose code matches;
                // no match leaves the currency as it is.
                for (Currency currency : LorneniaApplication.getInstance().getUserModel().getCurrencies()) {
                    if (currency.getCode().equals(userCurrency)) {
                        CurrencyHelper.applyCurrency(LorneniaApplication.getAppContext().getApplicationContext(), currency);
                        break;
                    }
                }
            }
        }

        // Recent searches are replaced by the tracked user's list every time, even when locale and
        // currency did not change.
        this.setRecentSearches(user.getSearchTerm());

        // True only when a different locale was applied; a currency change alone returns false.
        return languageChanged;
    }

    public int countBookingsWithStatus(String status) {
        int total = 0;
        Booking[] bookings = getBookings();

        // Uses an exact, case-sensitive match on status: statuses [X, Y, X] with "X" give 2.
        for (Booking booking : bookings) {
            if (booking.getStatus().equals(status)) {
                total++;
            }
        }

        return total;
    }

    public Booking[] getBookings() {
        // Returns a new array on each call, so callers can change it without touching the held
        // list.
        return this.sessionData.bookings.toArray(new Booking[sessionData.bookings.size()]);
    }

    public void setBookings(Booking[] bookings) {
        // A null or empty array clears bookings in both memory and the repository instead of
        // replacing them.
        if (bookings != null && bookings.length > 0) {
            this.sessionData.bookings.clear();
            String[] bookingsList = new String[bookings.length];
            Booking tempBooking;

            for (int i = 0; i < bookings.length; i++) {
                // The parseBooking result, not the input element, is what gets held in memory and
                // serialised for the repository.
                tempBooking = bookings[i].parseBooking();
                bookingsList[i] = this.gson.toJson(tempBooking);
                sessionData.bookings.add(tempBooking);
            }

            this.repository.replaceBookings(bookingsList);
        } else {
            this.clearBookings();
        }
    }

    /**
     * Appends without clearing. The repository receives JSON of the parseBooking results, while
     * the in-memory list gets the original array elements. Null or empty input does nothing.
     */
    public void addBookings(Booking[] bookings) {
        if (bookings != null && bookings.length > 0) {

            String[] bookingsList = new String[bookings.length];
            Booking tempBooking;

            for (int i = 0; i < bookings.length; i++) {
                tempBooking = bookings[i].parseBooking();
                bookingsList[i] = this.gson.toJson(tempBooking);
            }

            this.repository.addBookings(bookingsList);
            this.sessionData.bookings.addAll(Arrays.asList(bookings));
        }
    }

    public List<HotelListItem> getLastHotelResults() {
        return this.searchData.lastHotelResults;
    }

    public void setLastHotelResults(List<HotelListItem> hotelList) {
        // Null removes the key, so on the next start loadSearchPrefs finds nothing and leaves the
        // results unset.
        if (hotelList != null) {
            this.searchData.lastHotelResults = hotelList;
            this.putString("pref_search_last_hotels_result", this.gson.toJson(hotelList));
        } else {
            this.searchData.lastHotelResults = null;
            this.removePref("pref_search_last_hotels_result");
        }
    }

    public void clearBookings() {
        this.repository.clearBookings();
        sessionData.bookings.clear();
    }

    public boolean isPushNotifications() {
        return sessionData.pushNotifications;
    }

    public void setPushNotifications(boolean enabled) {
        sessionData.pushNotifications = enabled;

        this.putBoolean("pref_push_notifications", enabled);
    }

    public void setNewsletter(boolean newsletter) {
        sessionData.newsletter = newsletter;

        this.putBoolean("pref_newsletter", newsletter);
    }

    public String getPhoneAreaCode() {
        String phoneAreaCode;

        try {
            // Takes the second "_"-separated piece of the user's stored area code, so "x_y" gives
            // "y". Any failure, such as a null along the chain or a code with no underscore, falls
            // back to the country code.
            phoneAreaCode = this.getUser().getUser().getPhone().getAreaCode().split("_")[1];
        } catch (Exception ex) {
            phoneAreaCode = this.getCountryCode();
        }

        return phoneAreaCode;
    }

    public String resolvePhoneAreaCode() {
        String phoneAreaCode;

        if (this.getUser() == null || this.getUser().getUser() == null ||
                this.getUser().getUser().getPhone() == null ||
                this.getUser().getUser().getPhone().getAreaCode() == null ||
                this.getUser().getUser().getPhone().getAreaCode().isEmpty()) {

            // Each resource entry is "areaCode,country", and the first entry whose country matches
            // ignoring case wins. For example, an entry "12,AB" with country code "ab" returns
            // "12". No match returns "".
            String countryCode = this.getCountryCode();
            String[] areaCodes = LorneniaApplication.getAppContext().getResources().getStringArray(R.array.country_area_codes);
            for (String ac : areaCodes) {
                String[] areaCode = ac.split(",");
                phoneAreaCode = areaCode[0];
                if (areaCode[1].equalsIgnoreCase(countryCode)) {
                    return phoneAreaCode;
                }
            }

            return "";
        } else {
            // Unlike getPhoneAreaCode, this returns the stored area code whole, without splitting
            // on "_".
            return this.getUser().getUser().getPhone().getAreaCode();
        }
    }

    public void setInsertedUser(String insertedUser) {
        // Null is ignored and leaves the previous value both in memory and in the store.
        if (insertedUser != null) {
            locationData.insertedUser = insertedUser;
            this.putString("pref_inserted_user", insertedUser);
        }
    }

    public String getInsertedUser() {
        return locationData.insertedUser;
    }

    public boolean isPlayServicesError() {
        return this.locationData.playServicesError;
    }

    public void setPlayServicesError(boolean playServicesError) {
        this.locationData.playServicesError = playServicesError;
        this.putBoolean("pref_loc_play_services_error", this.locationData.playServicesError);
    }

    public boolean isGoogleApiClientError() {
        return this.locationData.googleApiClientError;
    }

    public void setGoogleApiClientError(boolean googleApiClientErrorHappened) {
        this.locationData.googleApiClientError = googleApiClientErrorHappened;
        this.putBoolean("pref_loc_google_api_client_error_happened", this.locationData.googleApiClientError);
    }

    public boolean isPermissionFirstDialogShown() {
        return this.locationData.permissionFirstDialogShown;
    }

    public void setPermissionFirstDialogShown(boolean permissionFirstDialogShown) {
        this.locationData.permissionFirstDialogShown = permissionFirstDialogShown;
        this.putBoolean("pref_loc_permission_first_dialog_shown", this.locationData.permissionFirstDialogShown);
    }

    public boolean isPermissionRationaleShown() {
        return this.locationData.permissionRationaleShown;
    }

    public void setPermissionRationaleShown(boolean rationaleShown) {
        this.locationData.permissionRationaleShown = rationaleShown;
        this.putBoolean("pref_loc_permission_rationale_shown", this.locationData.permissionRationaleShown);
    }

    /**
     * Saves the new preference data in shared preferences.
     */
    private void putBoolean(String key, Boolean value) {
        // Each helper opens its own editor and applies one key, so methods that change several
        // values issue several separate writes.
        this.store.edit().putBoolean(key, value).apply();
    }

    private void putLong(String key, Long value) {
        this.store.edit().putLong(key, value).apply();
    }

    private void putInt(String key, Integer value) {
        this.store.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        this.store.edit().putString(key, value).apply();
    }

    private void removePref(String key) {
        this.store.edit().remove(key).apply();
    }
}
