package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;

import rx.d_2;

public class LogoutRequest extends ApiCallTask<Void> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public d_2<Void> createObservable() {
        String token = arguments.getString("token");
        return api.logout(token != null ? token : "");
    }
}
