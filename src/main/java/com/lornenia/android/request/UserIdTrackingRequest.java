/*
 * Looks up tracking data for a user id by passing the string form of a TrackUserId to
 * api.getTrackedUser.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.tracking.TrackUserId;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;

import rx.Observable;

public class UserIdTrackingRequest extends ApiCallTask<TrackUserResponse> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<TrackUserResponse> createObservable() {
        String userIdParameter = arguments.getString("user_id");
        // The string id is parsed to an int, with 0 used when it is absent; a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        int userId = userIdParameter != null ? Integer.valueOf(userIdParameter) : 0;
        TrackUserId trackUserId = new TrackUserId(userId);

        return api.getTrackedUser(trackUserId.toString());
    }
}
