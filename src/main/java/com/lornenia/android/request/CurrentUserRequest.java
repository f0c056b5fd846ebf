package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AppUser;

import rx.d_2;

public class CurrentUserRequest extends ApiCallTask<AppUser> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60;
    }

    @Override
    public d_2<AppUser> createObservable() {
        return api.getCurrentUser();
    }
}
