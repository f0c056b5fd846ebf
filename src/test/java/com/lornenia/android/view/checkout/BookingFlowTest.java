/*
 * Drives one booking end to end through the app's requests. A signed-up user gets an order
 * summary, fills a CheckoutData from it, submits the booking, tracks the purchase, finds the
 * booking in their list and cancels it. Each step's result feeds the next: the summary's hotel and
 * rate, the response's booking and the listed booking are reused rather than rebuilt. A second
 * test checks which surname the cancel screen takes from a three-word full name.
 */
package com.lornenia.android.view.checkout;

import android.os.Bundle;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.analytics.Purchase;
import com.google.gson.Gson;
import com.lornenia.android.AppTestBase;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingCancelRequest;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.booking.BookingResponse;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.request.BookingCancelTask;
import com.lornenia.android.request.BookingSubmitRequest;
import com.lornenia.android.request.OrderSummaryRequest;
import com.lornenia.android.request.UserBookingsRequest;
import com.lornenia.android.view.checkout.model.CheckoutData;
import com.lornenia.android.view.fragments.booking.cancel.CancelBookingPresenterImpl;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BookingFlowTest extends AppTestBase {

    @Test
    public void orderSummaryBookingTrackedListedAndCancelled() throws Exception {
        // The account is created here, so the bookings list further down is expected to hold only
        // the booking made in this test.
        AuthenticatedUser user = signUpAndIn("eva@example.com");

        // the summary of Baixa Palace's Classic Double Room, flexible rate, 2 nights for 2 adults
        LocalDate checkIn = LocalDate.now().plusDays(20);
        Bundle args = new Bundle();
        // Check-out is check-in plus two days, and check-in lies twenty days ahead, so the stay is
        // in the future whenever the test runs. Currency and phone area code come from the app's
        // preferences.
        args.putParcelable("booking_request_info", new BookingRequestInfo(checkIn.toString(), checkIn.plusDays(2).toString(),
                2, 1, "101", "1011", "10111", "own", preferences().getCurrency().getCode(), "", preferences().getPhoneAreaCode()));
        OrderSummary summary = call(new OrderSummaryRequest(), args);
        assertEquals("GBP", summary.getBookingDetails().getCurrency());
        assertFalse(summary.getBookingDetails().getBookingHash().isEmpty());

        Hotel hotel = summary.getHotel();
        // The chosen rate is the hotel's first room and that room's first rate, wrapped with a
        // list item built from the same hotel.
        CheckoutData checkout = new CheckoutData(summary, new CheckoutHotelRoomRate(HotelListItem.fromHotel(hotel),
                hotel.getRooms().get(0), hotel.getRooms().get(0).getRates().get(0)));
        checkout.setFullName("Eva Lima");
        checkout.setEmail("eva@example.com");
        checkout.setContactPhone(new UserPhone("+44", "7700900123"));
        // a card payment is ready only once the card is tokenised
        checkout.setPaymentOption(checkout.getPrePaymentOptions().get(0));
        assertFalse(checkout.isPaymentReady());
        // The first post-payment option is what the server records as pay at hotel, as the payment
        // method assertion below checks.
        checkout.setPaymentOption(checkout.getPostPaymentOptions().get(0));
        args = new Bundle();
        // buildBookingRequest reads what was set on the checkout, so the name, email, phone and
        // payment option must be set before this call.
        args.putParcelable("booking_request", checkout.buildBookingRequest());
        BookingResponse response = call(new BookingSubmitRequest(), args);
        Booking booking = response.getBooking();
        assertEquals("valid", booking.getStatus());
        assertEquals("Eva Lima", booking.getBookedBy().getFullName());
        assertEquals(BookingResponse.METHOD_PAY_AT_HOTEL, booking.getPayment().getMethod());

        // the checkout's tracking hands Accengage the purchase: booking hash, tracking currency, total in base currency
        checkout.setBookingResponse(response);
        // setBookingResponse must come first, because the purchase id checked below is the booking
        // hash from this response.
        app().getInAppMessageTracker().trackBooking(checkout, 2);
        List<Purchase> purchases = A4S.get(app()).getPurchases();
        // The purchase list may already hold other entries, so the last one added is taken as this
        // booking's.
        Purchase purchase = purchases.get(purchases.size() - 1);
        assertEquals(booking.getHash(), purchase.getId());
        assertEquals("USD", purchase.getCurrency());
        assertEquals(Double.parseDouble(summary.getPriceDetails().getTotalPriceBaseCurrency()), purchase.getTotalPrice(), 0.001);

        args = args("user_id", user.getUser().getId());
        args.putInt("limit", 10);
        UserBookingsList mine = call(new UserBookingsRequest(), args);
        // The new account has exactly one booking, and it is the one just made.
        assertEquals(Integer.valueOf(1), mine.getTotal());
        assertEquals(booking.getHash(), mine.getBookings()[0].getHash());

        // cancelled with what the cancel screen reads from the listed booking
        CancelBookingPresenterImpl cancelScreen = new CancelBookingPresenterImpl();
        Bundle state = new Bundle();
        state.putParcelable("booking_item", mine.getBookings()[0]);
        // restoreState reads the booking stored under booking_item. The id, hash and booker name
        // from its getters then go straight into the cancel request, as the cancel screen would
        // send them.
        cancelScreen.restoreState(state);
        Booking cancelled = call(new BookingCancelTask(), args("booking_id", cancelScreen.getBookingId(),
                "booking_hash", cancelScreen.getBookingHash(), "booking_last_name", cancelScreen.getBookerName(),
                "cancel_booking_reason", BookingCancelRequest.findValidReason(1)));
        assertEquals("cancelled", cancelled.getStatus());
        assertFalse(cancelled.isCancellable());
    }

    @Test
    public void cancelScreenSendsTheWholeSurnameOfAThreePartName() {
        CancelBookingPresenterImpl cancelScreen = new CancelBookingPresenterImpl();
        Bundle state = new Bundle();
        // Gson builds a Booking whose only field is the booker's full name.
        state.putParcelable("booking_item", new Gson().fromJson("{\"booker\": {\"full_name\": \"Ana da Silva\"}}", Booking.class));
        cancelScreen.restoreState(state);
        // Both words after the given name are kept: "Ana da Silva" gives "da Silva", not just
        // "Silva".
        assertEquals("da Silva", cancelScreen.getBookerName());
    }
}
