/*
 * Sends an uncached password reset request for the user_email argument; a missing email is sent as
 * an empty string.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.common.LorneniaServerResponse;

import rx.Observable;

/**
 * A task that requests a password reset
 */
public class ResetPasswordTask extends ApiCallTask<LorneniaServerResponse> {

    @Override
    public int getCacheMaxAge() {
        // -1 disables caching, so every reset request reaches the server.
        return -1;
    }

    @Override
    public Observable<LorneniaServerResponse> createObservable() {
        String email = arguments.getString("user_email");
        email = email == null ? "" : email;
        return api.resetPassword(email);
    }

}
