/*
 * Exercises UserModel over the Robolectric application context, with a PreferencesStore and the
 * expose-only, null-serializing Gson. Ignored update ids, stored booking JSON strings, saved
 * currencies and tracking stats are each written and then read back.
 */
package com.lornenia.android.data.model.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.preferences.PreferencesStore;
import com.lornenia.android.tracking.events.TrackingStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    private UserModel userModel;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
        userModel = new UserModel(context, new PreferencesStore(context), gson);
    }

    @Test
    public void declinedUpdatesAreKeptOnce() {
        // The repeated id is stored once, and insertion order is kept.
        userModel.addIgnoredUpdateIfMissing("a1b2");
        userModel.addIgnoredUpdateIfMissing("a1b2");
        userModel.addIgnoredUpdateIfMissing("c3d4");

        assertEquals(Arrays.asList("a1b2", "c3d4"), userModel.getIgnoredUpdates());
    }

    @Test
    public void bookingsCurrenciesAndTrackingAreStored() {
        userModel.addBookings(new String[]{"{\"uri\":\"/bookings/1\"}"});
        // replaceBookings drops the booking added before it instead of appending to it.
        userModel.replaceBookings(new String[]{"{\"uri\":\"/bookings/2\"}", "{\"uri\":\"/bookings/3\"}"});
        assertArrayEquals(new String[]{"{\"uri\":\"/bookings/2\"}", "{\"uri\":\"/bookings/3\"}"}, userModel.getBookings());
        userModel.clearBookings();
        // After clearing, bookings read back as an empty array, whereas cleared currencies read
        // back as null.
        assertEquals(0, userModel.getBookings().length);

        userModel.saveCurrencies(new Currency[]{new Currency("/currencies/NGN", "NGN", "Naira", true, 2, null)});
        assertEquals("Naira", userModel.getCurrencies()[0].getName());
        // The decimal places are read back as saved, 2 here, along with the name.
        assertEquals(2, userModel.getCurrencies()[0].getDecimalPlaces());
        userModel.clearCurrencies();
        assertEquals(null, userModel.getCurrencies());

        TrackingStats stats = new TrackingStats();
        stats.setSessionCount(7);
        // Screen counts are a map keyed by screen name; the count 3 for HOME is read back with the
        // session count of 7.
        stats.setScreenCounts(new java.util.HashMap<>(Collections.singletonMap("HOME", 3)));
        userModel.saveTracking(stats);
        assertEquals(7, userModel.getTracking().getSessionCount());
        assertEquals(Integer.valueOf(3), userModel.getTracking().getScreenCounts().get("HOME"));
    }
}
