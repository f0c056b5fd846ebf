/*
 * Wraps a single email string so it can be sent as a JSON object under the "email" key and passed
 * in a Parcel.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEmail implements Parcelable {

    @Expose
    @SerializedName(JsonKey.EMAIL)
    String email;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the email goes into the parcel; the private constructor reads that one string back.
        dest.writeString(this.email);
    }

    /**
     * This empty constructor serves Gson or later use of setEmail; email stays null until then.
     */
    public UserEmail() {
    }

    public UserEmail(String email) {
        this.email = email;
    }

    private UserEmail(Parcel in) {
        this.email = in.readString();
    }

    /**
     * Rebuilds a UserEmail from a Parcel through the private constructor and allocates arrays for
     * the framework.
     */
    public static final Creator<UserEmail> CREATOR = new Creator<UserEmail>() {
        @Override
        public UserEmail createFromParcel(Parcel source) {
            return new UserEmail(
                    source);
        }

        @Override
        public UserEmail[] newArray(int size) {
            return new UserEmail[size];
        }
    };

    public static final class JsonKey {
        public static final String EMAIL = "email";
    }
}
