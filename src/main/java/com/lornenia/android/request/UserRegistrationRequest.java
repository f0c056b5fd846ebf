/*
 * Registers a new user from an id and password, and attaches guest details when the
 * "user_guest_info" parcelable is present.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.NewUser;
import com.lornenia.android.data.model.pojos.users.UserGuestInfo;

import rx.Observable;

public class UserRegistrationRequest extends ApiCallTask<AppUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<AppUser> createObservable() {
        String input = arguments.getString("user_id");
        String password = arguments.getString("user_password");
        UserGuestInfo guestInfo = arguments.getParcelable("user_guest_info");
        // A missing id becomes an empty string; the password passes through unchanged, null
        // included.
        NewUser newUser = new NewUser(input != null ? input : "", password != null ? password : null);
        if (guestInfo != null) {
            newUser.setGuestInfo(guestInfo);
        }

        return api.createUser(newUser);
    }
}
