/*
 * Deletes the auth token given under "token", sending an empty string when none is passed; the
 * result carries no value.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;

import rx.Observable;

public class LogoutRequest extends ApiCallTask<Void> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<Void> createObservable() {
        String token = arguments.getString("token");
        return api.deleteAuthToken(token != null ? token : "");
    }
}
