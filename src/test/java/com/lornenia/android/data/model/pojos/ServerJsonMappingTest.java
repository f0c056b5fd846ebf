/*
 * Parses sample server bodies with the expose-only, null-serializing Gson and checks the pojos
 * they fill. It also tests the helper rules those pojos carry: splitting the phone area code,
 * filtering sister companies, grouping images by size, converting destinations, narrowing a
 * booking and selecting app updates. Tests share no state; each builds its pojos from inline JSON.
 */
package com.lornenia.android.data.model.pojos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.topdestinations.TopDestination;
import com.lornenia.android.data.model.pojos.tracking.TrackUserRequest;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;
import com.lornenia.android.data.model.pojos.users.UserPhone;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server's JSON bodies read with the Gson settings of NetworkModule, and the pojos' own rules.
 */
public class ServerJsonMappingTest {

    // as NetworkModule.provideGson()
    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls()
            .create();

    @Test
    public void orderSummaryBodyMapsPricesOptionsAndFees() {
        // Keys are snake_case and prices are strings, so an amount such as 120.50 is compared as
        // text, with no rounding.
        String body = "{\"hotel\":{\"id\":\"77\",\"name\":\"Eko Hotel\"},"
                + "\"booking_details\":{\"checkin\":\"2024-3-5\",\"checkout\":\"2024-3-8\",\"nr_adults\":2,\"nr_rooms\":1,\"currency\":\"NGN\",\"supplier\":\"expedia\"},"
                + "\"price_details\":{\"total_price\":\"120.50\","
                + "\"discount_components\":[{\"key\":\"VOUCHER\",\"discount_amount\":\"10.25\",\"voucher_code\":\"SUN10\"}],"
                + "\"payment_options\":[{\"code\":\"cc\",\"label\":\"Card\",\"payment_type\":\"pre_payment\",\"payment_method\":\"credit_card\",\"provider_id\":\"expedia\"},"
                + "{\"code\":\"hotel\",\"payment_type\":\"post_payment\",\"instructions\":\"Pay at the hotel\"}],"
                + "\"booking_options\":[{\"key\":\"expedia.bed_type\",\"values\":{\"K\":\"King bed\",\"T\":\"Twin beds\"}}],"
                + "\"hotel_fees\":{\"total\":\"5.00\",\"currency\":\"USD\",\"items\":[{\"description\":\"Resort fee\",\"amount\":\"5.00\"}]}}}";

        OrderSummary summary = gson.fromJson(body, OrderSummary.class);

        assertEquals("Eko Hotel", summary.getHotel().getName());
        assertEquals("expedia", summary.getBookingDetails().getSupplier());
        // nr_adults arrives as a JSON number and is read as an Integer.
        assertEquals(Integer.valueOf(2), summary.getBookingDetails().getNrAdults());
        assertEquals("120.50", summary.getPriceDetails().getTotalPrice());
        assertEquals("10.25", summary.getPriceDetails().getDiscountComponents().get(0).getDiscountAmount());
        assertEquals("SUN10", summary.getPriceDetails().getDiscountComponents().get(0).getVoucherCode());
        // Read from payment_options. The second option has no label or payment_method, yet it
        // still parses with its type and instructions.
        List<PaymentOptionMethod> options = summary.getPriceDetails().getPaymentOptionMethods();
        assertEquals("credit_card", options.get(0).getPaymentMethod());
        assertEquals("post_payment", options.get(1).getPaymentType());
        assertEquals("Pay at the hotel", options.get(1).getInstructions());
        // The values object of each booking option becomes a map from option code to label, so K
        // gives King bed.
        assertEquals("King bed", summary.getPriceDetails().getBookingOptions().get(0).getValues().get("K"));
        // The fees object nests its own item list under hotel_fees inside price_details.
        assertEquals("Resort fee", summary.getPriceDetails().getHotelFees().getItems().get(0).getDescription());
    }

    @Test
    public void fieldsWithoutExposeAreNeitherReadNorWritten() {
        // SearchModel's hotel provider is kept locally only: it has no @Expose
        JsonObject written = gson.toJsonTree(gson.fromJson(
                "{\"type\":\"hotel\",\"mHotelProvider\":\"expedia\",\"nr_adults\":2}",
                com.lornenia.android.data.model.pojos.search.SearchModel.class)).getAsJsonObject();

        assertEquals("hotel", written.get("type").getAsString());
        // nr_adults is written as a number under its snake_case key.
        assertEquals(2, written.get("nr_adults").getAsInt());
        assertFalse(written.has("mHotelProvider"));
        // serializeNulls: unset fields are sent as null
        assertTrue(written.get("currency").isJsonNull());
    }

    @Test
    public void trackedUserRoundTrip() {
        // The response wraps its fields in a body object, and search_term is a JSON array read as
        // a list.
        TrackUserResponse response = gson.fromJson(
                "{\"body\":{\"locale\":\"fr_FR\",\"currency\":\"EUR\",\"search_term\":[\"Lagos\",\"Abuja\"]}}",
                TrackUserResponse.class);
        assertEquals("fr_FR", response.getBody().getLocale());
        assertEquals("EUR", response.getBody().getCurrency());
        assertEquals(Arrays.asList("Lagos", "Abuja"), response.getBody().getSearchTerm());

        TrackUserRequest request = new TrackUserRequest();
        // user_id is sent as a number under its snake_case key.
        request.setUserId(42);
        request.setSearchTerm(new LinkedList<>(Collections.singletonList("Lagos")));
        JsonObject sent = gson.toJsonTree(request).getAsJsonObject();
        assertEquals(42, sent.get("user_id").getAsInt());
        assertEquals("Lagos", sent.getAsJsonArray("search_term").get(0).getAsString());
    }

    @Test
    public void pojoRules() {
        // phone area code "<digits>_<ISO>"
        UserPhone phone = gson.fromJson("{\"area_code\":\"234_NG\",\"number\":\"8031234567\"}", UserPhone.class);
        // 234_NG splits at the underscore into dialling digits and ISO code. A code with no
        // underscore has no ISO part, so the ISO code reads null.
        assertEquals("234", phone.getCountryPhoneDigits());
        assertEquals("NG", phone.getCountryIsoCode());
        assertEquals(null, new UserPhone("234", "1").getCountryIsoCode());

        // sister companies of the domain profile
        DomainProfile profile = gson.fromJson("{\"aig_group\":\"africa\",\"aig_companies\":{\"cas_companies\":["
                + "{\"key\":\"JumiaTravel\",\"type\":\"Sister\"},{\"key\":\"Other\",\"type\":\"partner\"}]}}", DomainProfile.class);
        assertEquals(Collections.singletonList("JumiaTravel"), profile.getSisterCompanies());

        // hotel images by size
        Hotel hotel = gson.fromJson("{\"images\":[{\"size\":\"small\",\"images\":[{\"url\":\"s1\"},{\"url\":\"s2\"}]},"
                + "{\"size\":\"big\",\"images\":[{\"url\":\"b1\"}]}]}", Hotel.class);
        assertEquals(Arrays.asList("s1", "s2"), hotel.getHotelImages(true));
        assertEquals(Collections.singletonList("b1"), hotel.getHotelImages(false));

        // top destinations become autocomplete items
        List<TopDestination> destinations = gson.fromJson("[{\"object_id\":\"9\",\"uri\":\"/regions/9\",\"type\":\"region\",\"name\":\"Lagos\"}]",
                new TypeToken<List<TopDestination>>() {}.getType());
        // parse turns each destination into an Autocomplete, copying name and uri and taking
        // object_id as the search model id.
        Autocomplete item = TopDestination.parse(destinations).get(0);
        assertEquals("Lagos", item.getName());
        assertEquals("/regions/9", item.getUri());
        assertEquals("9", item.getSearchModelId());
    }

    @Test
    public void bookingIsNarrowedToTheBookedRoomAndRate() {
        // The item names its room and rate by URI, and the hotel lists two rooms with three rates
        // in all.
        Booking booking = gson.fromJson("{\"checkin\":\"2024-03-05\",\"checkout\":\"2024-04-08\",\"item\":{\"room\":\"/rooms/2\",\"rate\":\"/rates/22\","
                + "\"hotel\":{\"rooms\":[{\"room_id\":\"1\",\"rates\":[{\"rate_id\":\"11\"}]},"
                + "{\"room_id\":\"2\",\"rates\":[{\"rate_id\":\"21\"},{\"rate_id\":\"22\"}]}]}}}", Booking.class);

        // parseBooking is expected to keep only room 2 and, within it, only rate 22, matching the
        // item's URIs.
        booking.parseBooking();

        assertEquals(1, booking.getItem().getHotel().getRooms().size());
        assertEquals("2", booking.getItem().getHotel().getRooms().get(0).getRoomId());
        assertEquals(1, booking.getItem().getHotel().getRooms().get(0).getRates().size());
        assertEquals("22", booking.getItem().getHotel().getRooms().get(0).getRates().get(0).getRateId());
        // the server's yyyy-MM-dd dates
        assertEquals("5 Mar - 8 Apr", booking.getFormattedCheckinAndCheckout());
    }

    @Test
    public void appUpdatesForThisVersion() {
        // Three updates: one for versions 1 to 9, one for 10 to 20, and one whose min_version x is
        // not a number.
        List<AppUpdate> updates = gson.fromJson("["
                + "{\"update_type\":\"FORCE\",\"min_version\":\"1\",\"max_version\":\"9\",\"title\":\"old\"},"
                + "{\"update_type\":\"SUGGESTION\",\"min_version\":\"10\",\"max_version\":\"20\",\"title\":\"new\"},"
                + "{\"update_type\":\"SCREEN\",\"min_version\":\"x\",\"max_version\":\"20\",\"title\":\"bad\"}]",
                new TypeToken<List<AppUpdate>>() {}.getType());

        // For version 12, the first range ends at 9 and is dropped, and the second holds 12 and
        // stays. The third cannot be compared and is dropped, leaving only new.
        List<AppUpdate> current = AppUpdate.removeObsoleteUpdates(updates, 12);
        assertEquals(1, current.size());
        assertEquals("new", current.get(0).getTitle());
        // The string form of the filter matches suggestion to the SUGGESTION type, which gives one
        // of the three.
        assertEquals(1, AppUpdate.filter(updates, "suggestion").size());
        // The only FORCE update was obsolete, so none is left in the current list.
        assertEquals(0, AppUpdate.filter(current, AppUpdate.UpdateType.FORCE).size());
        // an update is remembered by the MD5 of its content
        assertEquals(updates.get(1).toMD5(), gson.fromJson(gson.toJson(updates.get(1)), AppUpdate.class).toMD5());
        // The round trip above keeps the digest, while two updates with different content give
        // different digests.
        assertNotEquals(updates.get(0).toMD5(), updates.get(1).toMD5());
    }
}
