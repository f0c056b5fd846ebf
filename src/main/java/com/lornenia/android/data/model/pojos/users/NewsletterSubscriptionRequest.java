/*
 * A request body with a single email field that Gson serialises under the "email" key; it is not
 * parcelable.
 */
package com.lornenia.android.data.model.pojos.users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsletterSubscriptionRequest {

    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    private static final class JsonKey {
        static final String EMAIL = "email";
    }
}
