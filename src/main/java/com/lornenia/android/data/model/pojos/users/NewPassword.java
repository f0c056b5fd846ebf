/*
 * Write-only Gson body for a password change: the constructor sets both passwords, which are
 * serialized under old_password and new_password, and the class has no getters.
 */
package com.lornenia.android.data.model.pojos.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewPassword {

    private static final class JsonKey {
        static final String OLD_PASSWORD = "old_password";
        static final String NEW_PASSWORD = "new_password";
    }

    @Expose
    @SerializedName(JsonKey.OLD_PASSWORD)
    String mOldPassword;
    @Expose
    @SerializedName(JsonKey.NEW_PASSWORD)
    String mNewPassword;

    public NewPassword(String oldPassword, String newPassword) {
        mOldPassword = oldPassword;
        mNewPassword = newPassword;
    }
}
