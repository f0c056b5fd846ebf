/*
 * Exchanges a user id and password for an authenticated user by creating an auth token; either
 * missing argument is sent as an empty string rather than null.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;

import rx.Observable;

public class LoginRequest extends ApiCallTask<AuthenticatedUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<AuthenticatedUser> createObservable() {
        String userId = arguments.getString("user_id");
        String userPassword = arguments.getString("user_password");
        return api.createAuthToken(userId != null ? userId : "", userPassword != null ? userPassword : "");
    }
}
