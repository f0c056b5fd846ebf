/*
 * Sends the "tracking_user_request" parcelable to api.trackUser and returns the TrackUser result;
 * no default is built, so an absent argument passes null.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.tracking.TrackUserRequest;

import rx.Observable;

public class UserTrackingRequest extends ApiCallTask<TrackUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<TrackUser> createObservable() {
        TrackUserRequest trackUserRequest = arguments.getParcelable("tracking_user_request");
        return api.trackUser(trackUserRequest);
    }
}
