/*
 * Updates the user profile with the "user_update" parcelable.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.UserPhone;
import com.lornenia.android.data.model.pojos.users.UserUpdate;

import rx.Observable;

public class UserUpdateRequest extends ApiCallTask<AppUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<AppUser> createObservable() {
        UserUpdate userUpdate = arguments.getParcelable("user_update");

        if (userUpdate == null) {
            // If that parcelable is absent, a UserUpdate with an empty string, an empty UserPhone
            // and false is sent, so updateUser never receives null.
            userUpdate = new UserUpdate("", new UserPhone("", ""), false);
        }

        return api.updateUser(userUpdate);
    }
}
