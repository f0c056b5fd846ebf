/*
 * Logs a user in and then fetches that user's tracking data, emitting both together as one
 * LoginUserTracked. The token call runs first, and its AuthenticatedUser feeds the tracking
 * lookup. A failed tracking call still yields the login result with null tracking data, while a
 * failed login call reaches the task's error path. Caching is off for the whole chain.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.tracking.LoginUserTracked;
import com.lornenia.android.data.model.pojos.tracking.TrackUserId;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * A task that logs the user in and fetches its tracking data.
 */
public class LoginTrackingTask extends ApiCallTask<LoginUserTracked> {

    /**
     * -1 makes HeaderInterceptor send no-cache, no-store, so the credentials response is not kept
     * in a cache.
     */
    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<LoginUserTracked> createObservable() {
        String userId = arguments.getString("user_id");
        String userPassword = arguments.getString("user_password");

        // Missing arguments become empty strings rather than null, so both form fields are always
        // present in the token request.
        userId = userId == null ? "" : userId;
        userPassword = userPassword == null ? "" : userPassword;

        return api.createAuthToken(userId, userPassword)
                .flatMap(new Func1<AuthenticatedUser, Observable<LoginUserTracked>>() {

                    @Override
                    public Observable<LoginUserTracked> call(final AuthenticatedUser authenticatedUser) {
                        // The id is parsed as an integer before onErrorResumeNext is attached, so
                        // a non-numeric id throws NumberFormatException and fails the whole login
                        // instead of falling back to null tracking data.
                        TrackUserId trackUserId = new TrackUserId(Integer.valueOf(authenticatedUser.getUser().getId()));
                        return api.getTrackedUser(trackUserId.toString())
                                .flatMap(new Func1<TrackUserResponse, Observable<LoginUserTracked>>() {

                                    @Override
                                    public Observable<LoginUserTracked> call(
                                            TrackUserResponse trackUserResponse) {
                                        // A one-element list makes Observable.from emit exactly
                                        // one item and then complete.
                                        List<LoginUserTracked> list = new ArrayList<LoginUserTracked>();
                                        list.add(new LoginUserTracked(authenticatedUser,
                                                trackUserResponse));
                                        return Observable.from(list);
                                    }
                                })
                                // On tracking failure, still emit the login result without tracking data
                                .onErrorResumeNext(new Func1<Throwable, Observable<LoginUserTracked>>() {

                                    @Override
                                    public Observable<LoginUserTracked> call(
                                            Throwable throwable) {

                                        // authenticatedUser is captured from the outer function,
                                        // so this fallback still carries the login result.
                                        List<LoginUserTracked> list = new ArrayList<LoginUserTracked>();
                                        list.add(new LoginUserTracked(authenticatedUser, null));
                                        return Observable.from(list);
                                    }

                                });
                    }

                });

    }

}
