/*
 * Changes the user's password, sending the old and new values together in a NewPassword body.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.NewPassword;

import rx.Observable;

public class PasswordChangeRequest extends ApiCallTask<AuthenticatedUser> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<AuthenticatedUser> createObservable() {
        String oldPass = arguments.getString("user_password");
        String newPass = arguments.getString("new_password");

        // Missing values become empty strings; the old password is read from "user_password", the
        // same key LoginRequest uses.
        if (oldPass == null) {
            oldPass = "";
        }

        if (newPass == null) {
            newPass = "";
        }

        return api.changePassword(new NewPassword(oldPass, newPass));
    }
}
