/*
 * Verifies a user with the token under "user_vtoken" and returns the authenticated user; a missing
 * token is sent as an empty string.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;

import rx.Observable;

public class TokenLoginRequest extends ApiCallTask<AuthenticatedUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<AuthenticatedUser> createObservable() {
        String token = arguments.getString("user_vtoken");
        return api.verifyUser(token != null ? token : "");
    }
}
