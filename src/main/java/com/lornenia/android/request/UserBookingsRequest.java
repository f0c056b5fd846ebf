/*
 * Fetches a page of a user's bookings; a missing user id becomes an empty string, and a missing
 * limit or offset becomes 0.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;

import rx.Observable;

public class UserBookingsRequest extends ApiCallTask<UserBookingsList> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<UserBookingsList> createObservable() {
        String userId = arguments.getString("user_id");
        int limit = arguments.getInt("limit", 0);
        int offset = arguments.getInt("offset", 0);

        return api.getUserBookings(userId != null ? userId : "", limit, offset);
    }
}
