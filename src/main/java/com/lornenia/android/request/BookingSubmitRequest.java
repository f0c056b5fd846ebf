/*
 * Submits a booking built by the caller and passed as the "booking_request" parcelable.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.booking.BookingRequest;
import com.lornenia.android.data.model.pojos.booking.BookingResponse;

import java.util.ArrayList;

import rx.Observable;

public class BookingSubmitRequest extends ApiCallTask<BookingResponse> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<BookingResponse> createObservable() {
        BookingRequest bookingRequest = arguments.getParcelable("booking_request");
        if (bookingRequest == null) {
            // Without the parcelable, a BookingRequest of empty strings, empty lists and nulls is
            // sent instead, so createBooking never receives null.
            bookingRequest = new BookingRequest(null, "", "", "", "", "", "", "", "", "", "", new ArrayList<>(), new ArrayList<>(), null);
        }
        return api.createBooking(bookingRequest);
    }
}
