/*
 * Requests an order summary for the booking described by the "booking_request_info" parcelable.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.order.OrderSummary;

import rx.Observable;

public class OrderSummaryRequest extends ApiCallTask<OrderSummary> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<OrderSummary> createObservable() {
        BookingRequestInfo request = arguments.getParcelable("booking_request_info");

        if (request == null) {
            // Without it, a BookingRequestInfo of empty strings and two zero numbers is sent, so
            // the call never receives null.
            request = new BookingRequestInfo("", "", 0, 0, "", "","", "", "", "", "");
        }

        return api.requestBookingInfo(request);
    }
}
