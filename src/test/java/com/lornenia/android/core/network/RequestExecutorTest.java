/*
 * Drives the app's RequestExecutor end to end against the booking server that AppTestBase starts.
 * Requests go through AppTestBase.call, which runs each task, pumps the main looper and returns
 * the result or throws the ApiException. The tests cover sign-in and session expiry, registration,
 * password and profile changes, search, hotel details and reviews, the newsletter, and the offline
 * path. The server starts once per class, so accounts persist across tests, and each test signs up
 * its own address.
 */
package com.lornenia.android.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.lornenia.android.AppTestBase;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.HotelList;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.UserGuestInfo;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.data.model.pojos.users.UserUpdate;
import com.lornenia.android.request.AutocompleteTask;
import com.lornenia.android.request.CurrentUserRequest;
import com.lornenia.android.request.HotelListRequest;
import com.lornenia.android.request.HotelRequest;
import com.lornenia.android.request.HotelReviewsRequest;
import com.lornenia.android.request.LoginRequest;
import com.lornenia.android.request.LogoutRequest;
import com.lornenia.android.request.NewsletterLookupRequest;
import com.lornenia.android.request.NewsletterStatusRequest;
import com.lornenia.android.request.NewsletterSubscribeRequest;
import com.lornenia.android.request.PasswordChangeRequest;
import com.lornenia.android.request.ResetPasswordTask;
import com.lornenia.android.request.UserRegistrationRequest;
import com.lornenia.android.request.UserUpdateRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.view.fragments.search.SearchParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class RequestExecutorTest extends AppTestBase {

    @Test
    public void signInThenCurrentUser() throws Exception {
        // Registers, signs in and keeps the user in preferences; the token for the following calls
        // comes from that stored user.
        AuthenticatedUser signedIn = signUpAndIn("ana@example.com");

        // the user's token goes with the next requests
        AppUser current = call(new CurrentUserRequest(), new Bundle());
        assertEquals(signedIn.getUser().getId(), current.getId());
        assertEquals("ana@example.com", current.getEmail());
        // A signed-in user is expected to hold ROLE_SECURE, whereas the fresh registration in the
        // next test holds ROLE_USER.
        assertTrue(current.matchUserRole("ROLE_SECURE"));

        try {
            call(new LoginRequest(), args("user_id", "ana@example.com", "user_password", "wrong1"));
            fail("signed in with a wrong password");
        } catch (ApiException e) {
            // A rejected login is an ApiException of HTTP kind. Its status comes from the response
            // and its message from the error body.
            assertEquals(ApiException.ErrorKind.HTTP, e.getKind());
            assertEquals(400, e.getApiError().getStatusCode());
            assertEquals("The password is not correct", e.getMessage());
        }

        // a session ended elsewhere: its token is refused, which the app reads as 419 (session expired)
        call(new LogoutRequest(), args("token", signedIn.getToken()));
        // Preferences still hold the signed-out user, so this request sends the refused token.
        try {
            call(new CurrentUserRequest(), new Bundle());
            fail("a signed-out token still works");
        } catch (ApiException e) {
            assertEquals(419, e.getApiError().getStatusCode());
        }
    }

    @Test
    public void registrationKeepsTheGuestDetailsOnce() throws Exception {
        Bundle args = args("user_id", "rui@example.com", "user_password", "secret1");
        // The same bundle, guest details included, is sent again below to cause the duplicate.
        args.putParcelable("user_guest_info", new UserGuestInfo("Rui", "Costa", new UserPhone("+351", "912345678")));

        AppUser user = call(new UserRegistrationRequest(), args);
        assertEquals("rui@example.com", user.getEmail());
        // The name is expected as the first and last name joined by one space.
        assertEquals("Rui Costa", user.getName());
        assertEquals("912345678", user.getPhone().getNumber());
        assertTrue(user.matchUserRole("ROLE_USER"));

        try {
            call(new UserRegistrationRequest(), args);
            fail("registered the same address twice");
        } catch (ApiException e) {
            // A second registration of the same address is refused with 409 and the server's
            // message.
            assertEquals(409, e.getApiError().getStatusCode());
            assertEquals("An account with this e-mail address already exists", e.getMessage());
        }
    }

    @Test
    public void passwordChangeDetailsUpdateAndForgottenPassword() throws Exception {
        signUpAndIn("ines@example.com");

        // the change-password screen keeps the new session it is given
        preferences().setUser(call(new PasswordChangeRequest(), args("user_password", "secret1", "new_password", "secret2")));
        // After the change, only the new password signs in.
        try {
            call(new LoginRequest(), args("user_id", "ines@example.com", "user_password", "secret1"));
            fail("signed in with the old password");
        } catch (ApiException e) {
            assertEquals("The password is not correct", e.getMessage());
        }
        call(new LoginRequest(), args("user_id", "ines@example.com", "user_password", "secret2"));

        // the account details screen's update, with the picked country's code as digits and ISO code
        Bundle args = new Bundle();
        // The area code holds the dialling digits and the ISO code around an underscore; the ISO
        // part is read back from the stored phone.
        args.putParcelable("user_update", new UserUpdate("Ines Sa", new UserPhone("+233_GH", "7700900456"), true));
        call(new UserUpdateRequest(), args);
        // Reads the profile back through a new request, so the checks cover what the server
        // stored.
        AppUser kept = call(new CurrentUserRequest(), new Bundle());
        assertEquals("Ines Sa", kept.getName());
        assertEquals("7700900456", kept.getPhone().getNumber());
        assertEquals("GH", kept.getPhone().getCountryIsoCode());

        // A known address gives the status success; an unknown one raises an ApiException that
        // carries the server's message.
        assertEquals("success", call(new ResetPasswordTask(), args("user_email", "ines@example.com")).getStatus());
        try {
            call(new ResetPasswordTask(), args("user_email", "nobody@example.com"));
            fail("a reset for an unknown address");
        } catch (ApiException e) {
            assertEquals("No account was found for this e-mail address", e.getMessage());
        }
    }

    @Test
    public void autocompleteGivesMatchingRegionsAndHotels() throws Exception {
        // the search screen's query: the typed text, no limit
        List<Autocomplete> found = call(new AutocompleteTask(), args("term", "Baixa", "limit", null));
        assertEquals(2, found.size());
        // Results are expected in server order, the region before the hotel, each checked as its
        // type and name.
        assertEquals("region Baixa", found.get(0).getType() + " " + found.get(0).getName());
        assertEquals("hotel Baixa Palace Hotel", found.get(1).getType() + " " + found.get(1).getName());

        // No match gives an empty list, not an error.
        assertTrue(call(new AutocompleteTask(), args("term", "Qwxyz", "limit", null)).isEmpty());
    }

    @Test
    public void hotelSearchByRegionAndDates() throws Exception {
        // Here the limit is the string 5, and the first suggestion becomes the region to search.
        List<Autocomplete> found = call(new AutocompleteTask(), args("term", "Lisb", "limit", "5"));
        Autocomplete lisbon = found.get(0);
        assertEquals("Lisbon", lisbon.getName());

        // Dates are set relative to today: check-in 30 days ahead, then two nights. This keeps the
        // stay in the future whenever the test runs.
        Calendar checkIn = Calendar.getInstance();
        checkIn.add(Calendar.DAY_OF_MONTH, 30);
        Calendar checkOut = (Calendar) checkIn.clone();
        checkOut.add(Calendar.DAY_OF_MONTH, 2);
        SearchParams params = new SearchParams();
        params.setSearchModel(lisbon);
        params.setCheckInDay(checkIn.get(Calendar.DAY_OF_MONTH));
        params.setCheckInMonth(checkIn.get(Calendar.MONTH));
        params.setCheckInYear(checkIn.get(Calendar.YEAR));
        params.setCheckOutDay(checkOut.get(Calendar.DAY_OF_MONTH));
        params.setCheckOutMonth(checkOut.get(Calendar.MONTH));
        params.setCheckOutYear(checkOut.get(Calendar.YEAR));
        params.setAdults(1);   // rooms
        params.setChildren(2); // adults
        Bundle args = new Bundle();
        args.putParcelable("search_body", SearchBody.buildSearchBody(params, 1, null, null));

        HotelList result = call(new HotelListRequest(), args);
        // the hotels of Lisbon and its districts, each with a room for two
        assertEquals(Integer.valueOf(3), result.getPager().getTotal());
        List<String> ids = new ArrayList<>();
        for (HotelListItem hotel : result.getHotels()) {
            ids.add(hotel.getId());
            assertTrue(hotel.getFeaturedRoom().getMaxOccupancy() >= 2);
        }
        assertFalse(ids.isEmpty());
        // This is a subset check: the page may hold fewer hotels than the total of 3, but each
        // must be one of the three ids. The list is printed on failure.
        assertTrue(ids.toString(), Arrays.asList("101", "102", "103").containsAll(ids));
    }

    @Test
    public void hotelByIdAndItsReviews() throws Exception {
        // The hotel is fetched by id under id_key; its expected region is the parent region of its
        // location.
        Hotel hotel = call(new HotelRequest(), args("id_key", "101"));
        assertEquals("Baixa Palace Hotel", hotel.getName());
        assertEquals("Lisbon", hotel.getLocation().getParentRegion().getName());
        assertEquals(2, hotel.getRooms().size());

        Bundle args = args("id_key", "101", "sort", "score", "direction", "desc");
        // limit and offset go in as ints, unlike the string arguments elsewhere. With score
        // descending, offset 1 skips the highest-scored review, leaving 9.2 and 8.4.
        args.putInt("limit", 2);
        args.putInt("offset", 1);
        HotelReview[] reviews = call(new HotelReviewsRequest(), args);
        assertEquals(2, reviews.length);
        assertEquals("9.2", reviews[0].getReviewScore());
        assertEquals("8.4", reviews[1].getReviewScore());
    }

    @Test
    public void newsletterSubscribeReadDelete() throws Exception {
        signUpAndIn("nina@example.com");

        // Subscribe and the lookup after it both report active. The status request with no
        // arguments is expected to report inactive, and the next lookup agrees, so that call ends
        // the subscription here.
        assertTrue(call(new NewsletterSubscribeRequest(), args("user_email", "nina@example.com")).isActive());
        assertTrue(call(new NewsletterLookupRequest(), new Bundle()).isActive());
        assertFalse(call(new NewsletterStatusRequest(), new Bundle()).isActive());
        assertFalse(call(new NewsletterLookupRequest(), new Bundle()).isActive());
    }

    @Test
    public void noNetworkReachesTheOfflineListener() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed connectivity service reports a disconnected Wi-Fi network as the active
        // one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        final List<String> heard = new ArrayList<>();

        // Calls the executor directly with its third, offline callback, because AppTestBase.call
        // asserts that execute returns true.
        boolean started = app().getRequestExecutor().execute(new HotelRequest().setArguments(args("id_key", "101")),
                new ResultCallback<Hotel>() {
                    @Override
                    public void onSuccess(Hotel result) {
                        heard.add("success");
                    }

                    @Override
                    public void onError(ApiException exception) {
                        heard.add("error");
                    }
                }, () -> heard.add("offline"));
        // Runs whatever was posted to the main looper, so a success or error posted for the
        // request would be heard before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // execute reports false when the request does not start, and only the offline callback
        // ran.
        assertFalse(started);
        assertEquals(Arrays.asList("offline"), heard);
    }
}
