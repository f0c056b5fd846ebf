/*
 * Cancels a booking by id, sending the hash, last name, reason and description from the arguments
 * in a BookingCancelRequest body.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingCancelRequest;

import rx.Observable;

public class BookingCancelTask extends ApiCallTask<Booking> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<Booking> createObservable() {
        String bookingId = arguments.getString("booking_id");
        String hash = arguments.getString("booking_hash");
        String lastName = arguments.getString("booking_last_name");
        String reason = arguments.getString("cancel_booking_reason");
        String description = arguments.getString("booking_cancel_description");

        // Each missing argument becomes an empty string, so the call always gets non-null values;
        // a bundle without booking_id sends an empty id.
        return api.cancelBooking(bookingId != null ? bookingId : "",
                new BookingCancelRequest(hash != null ? hash : "",
                        lastName != null ? lastName : "",
                        reason != null ? reason : "",
                        description != null ? description : "")
        );
    }
}
