/*
 * Fetches the current user through api.getUser, with a cache age of 60 * 60 = 3600 seconds.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AppUser;

import rx.Observable;

public class CurrentUserRequest extends ApiCallTask<AppUser> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60;
    }

    @Override
    public Observable<AppUser> createObservable() {
        return api.getUser();
    }
}
