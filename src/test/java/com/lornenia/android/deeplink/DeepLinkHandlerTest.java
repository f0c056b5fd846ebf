package com.lornenia.android.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.view.activities.signin.RegistrationActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeepLinkHandlerTest extends AppTestBase {

    @Test
    public void linksOpenTheirScreensWithWhatTheyRead() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // hd carries the hotel id as its one path segment, passed on as the hotelId extra.
        Intent hotel = open(from, "lornenia://hd/101");
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("101", hotel.getStringExtra("hotelId"));

        // hl takes a region id and the typed text; the id comes back inside the search model as a
        // /regions/ path.
        Intent list = open(from, "lornenia://hl/2/Lisbon");
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/regions/2", ((SearchModel) list.getParcelableExtra("search_model")).getRegion());
        assertEquals("Lisbon", list.getStringExtra("search_last_input"));

        assertEquals(SettingsActivity.class.getName(), open(from, "lornenia://st").getComponent().getClassName());

        // hd without an id starts no activity.
        assertNull(open(from, "lornenia://hd"));
    }

    @Test
    public void aMalformedLinkOrAStoredUserWithoutTokenOpensNoLoop() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // This link, whose rid is not a number, starts no activity.
        assertNull(open(from, "lornenia://lornenia/ro?c=pt&l=en&lc=en&hid=101&rid=abc"));

        // A stored user built with both arguments null, so it has no token; the ma link must then
        // lead to registration.
        preferences().setUser(new AuthenticatedUser(null, null));
        assertEquals(RegistrationActivity.class.getName(), open(from, "lornenia://ma").getComponent().getClassName());
    }

    /** The link as a screen resolves it once the update check lets the app go on; the activity it started, if any. */
    private static Intent open(Activity from, String link) {
        // getNextStartedActivity consumes the intent, so each call sees only what this link
        // started, or null if it started nothing.
        new DeepLinkHandler().resolveIntent(true, from, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return shadowOf(app()).getNextStartedActivity();
    }
}
