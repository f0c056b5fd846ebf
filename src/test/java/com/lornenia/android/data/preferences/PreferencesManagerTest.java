/*
 * Exercises the preferences manager across a simulated restart, a sign-in that brings back
 * settings tracked on the server, and the recent-search list sent to autocomplete. restart()
 * builds a fresh PreferencesManager over a new PreferencesStore with the app's Gson and the shared
 * user model, so whatever it reads must come from the store or from that model. All three tests
 * share the app-wide preferences() instance from AppTestBase and change it before checking. The
 * tracked-settings test first stores settings through UserTrackingRequest, then clears the user
 * and signs in again.
 */
package com.lornenia.android.data.preferences;

import android.os.Bundle;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.core.network.StartupPreloader;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.tracking.LoginUserTracked;
import com.lornenia.android.data.model.pojos.tracking.TrackUserRequest;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.request.AutocompleteRequest;
import com.lornenia.android.request.LoginTrackingTask;
import com.lornenia.android.request.UserTrackingRequest;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.currency.CurrencyHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PreferencesManagerTest extends AppTestBase {

    @Test
    public void aRestartKeepsTheSessionAndDropsWhatIsNoLongerThere() throws Exception {
        AuthenticatedUser user = signUpAndIn("pia@example.com"); // after the preload: United Kingdom, GBP
        // Checked before the currency is switched, while the profile is still the one the preload
        // set.
        assertEquals("+44", preferences().resolvePhoneAreaCode());
        CurrencyHelper.applyCurrency(app(), CurrencyHelper.findCurrencyByCode("EUR"));
        preferences().setLanguage(AppLanguage.FRENCH);
        // The booking is parsed with the app's own Gson, the same instance restart() gives the new
        // manager.
        preferences().setBookings(new Booking[]{app().getGson().fromJson(
                "{\"uri\":\"/bookings/7\",\"status\":\"valid\",\"item\":{\"hotel\":{}}}", Booking.class)});

        // Everything below reads from this new manager rather than from preferences(), so each
        // value must have been stored.
        PreferencesManager restarted = restart();
        assertEquals(user.getToken(), restarted.getUser().getToken());
        // The domain profile's uri stays the preloaded one even though its currency now reads EUR.
        assertEquals("/configurations/domainprofiles/1", restarted.getDomainProfile().getUri());
        // the chosen currency stands for the domain's
        assertEquals("EUR", restarted.getCurrency().getCode());
        assertEquals("EUR", restarted.getDomainProfile().getCurrency().getCode());
        assertEquals(AppLanguage.FRENCH, restarted.getLanguage());
        assertEquals("/bookings/7", restarted.getBookings()[0].getUri());
        // The preloader built on the restarted manager is already ready; the second restart below
        // takes that state away.
        assertTrue(new StartupPreloader(restarted, app().getInAppMessageTracker()).isReady());

        // signed out, the stored bookings are not loaded; without stored currencies the preload runs again
        preferences().clearUser();
        // Currencies are cleared on the shared user model that restart() hands to the new manager,
        // so isCurrenciesListAvailable below sees the cleared list.
        app().getUserModel().clearCurrencies();
        restarted = restart();
        assertNull(restarted.getUser());
        // With no stored user, bookings come back as an empty array, not null.
        assertEquals(0, restarted.getBookings().length);
        assertFalse(restarted.isCurrenciesListAvailable());
        // Without currencies, a preloader built on the restarted manager is not ready.
        assertFalse(new StartupPreloader(restarted, app().getInAppMessageTracker()).isReady());
    }

    @Test
    public void signingInAppliesTheUsersTrackedSettings() throws Exception {
        AuthenticatedUser user = signUpAndIn("tom@example.com");
        // the settings tracked for the user (as EventTracker.trackUser sends them), then a sign-in on another phone
        TrackUserRequest tracked = new TrackUserRequest();
        tracked.setUserId(Integer.valueOf(user.getUser().getId()));
        tracked.setLocale("fr_FR");
        tracked.setCurrency("EUR");
        // Recent search ids in order; they must come back joined by a comma as 5,2.
        tracked.setSearchTerm(new LinkedList<>(Arrays.asList("5", "2")));
        Bundle args = new Bundle();
        // UserTrackingRequest reads its body from this key; the settings are stored for the user
        // before the sign-out below.
        args.putParcelable("tracking_user_request", tracked);
        call(new UserTrackingRequest(), args);
        // Clearing the user makes the next sign-in start without local settings, so any French or
        // EUR found afterwards came back from the server.
        preferences().clearUser();

        // as the sign-in screen does
        LoginUserTracked login = call(new LoginTrackingTask(), args("user_id", "tom@example.com", "user_password", "secret1"));
        assertNotNull("the sign-in got no tracked settings", login.getTrackUserResponse());
        // The user is stored before applyTrackedUser, and applyTrackedUser must report true.
        preferences().setUser(login.getAuthenticatedUser());
        assertTrue(preferences().applyTrackedUser(login.getTrackUserResponse().getBody()));

        assertEquals(AppLanguage.FRENCH, preferences().getLanguage());
        assertEquals("EUR", preferences().getCurrency().getCode());
        // The two ids come back in the tracked order, joined by a comma with no space.
        assertEquals("5,2", preferences().getRecentSearchesText());
    }

    @Test
    public void recentSearchesSendTheLatestFiveOnce() throws Exception {
        // destinations picked in the search form, by id: Lisbon, Baixa Palace Hotel, Porto, an unset id, Lagos, Paris,
        // Portugal, Lisbon again
        for (String id : new String[]{"2", "101", "5", "null", "7", "9", "1", "2"}) {
            // Ids include the literal text null and a repeat of 2, both added as they are.
            preferences().addRecentSearch(id);
        }

        // The list goes to the server as the text getRecentSearchesText returns, under
        // last_searches_ids.
        List<Autocomplete> suggestions = call(new AutocompleteRequest(),
                args("last_searches_ids", preferences().getRecentSearchesText()));
        List<String> recent = new ArrayList<>();
        // Index 0 is the heading checked below; names are collected until the first SEPARATOR
        // item, and nothing after it is collected.
        for (Autocomplete item : suggestions.subList(1, suggestions.size())) {
            if ("SEPARATOR".equals(item.getType())) {
                break;
            }
            recent.add(item.getName());
        }
        assertEquals("Recent searches", suggestions.get(0).getName());
        // Traced newest first with the repeated 2 kept once: 2, 1, 9, 7, null, 5, 101. The
        // expected five names are Lisbon, Portugal, Paris, Lagos and Porto, so the null entry is
        // not among them and the hotel 101 falls past the fifth.
        assertEquals(Arrays.asList("Lisbon", "Portugal", "Paris", "Lagos", "Porto"), recent);
    }

    /**
     * A manager over a new store on the same app, so it reads stored data plus the user model
     * shared with preferences().
     */
    private static PreferencesManager restart() {
        return new PreferencesManager(new PreferencesStore(app()), app().getGson(), app().getUserModel());
    }
}
