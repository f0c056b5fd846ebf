package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;

import rx.d_2;

public class TokenLoginRequest extends ApiCallTask<AuthenticatedUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public d_2<AuthenticatedUser> createObservable() {
        String token = arguments.getString("user_vtoken");
        return api.loginWithToken(token != null ? token : "");
    }
}
