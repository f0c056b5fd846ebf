/*
 * Identifies the user who made a booking: a user reference, a full name and an email, mapped by
 * Gson and also passable in a Parcel. The fields are package-private and have setters, so an
 * instance can still be changed after decoding.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookedBy implements Parcelable {

    /**
     * JSON keys bound to the fields; the key "user" maps to mUserUri.
     */
    private static final class JsonKey {
        static final String USER_URI = "user";
        static final String FULLNAME = "full_name";
        static final String EMAIL = "email";
    }

    @Expose
    @SerializedName(JsonKey.USER_URI)
    String mUserUri;

    @Expose
    @SerializedName(JsonKey.FULLNAME)
    String mFullName;

    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;

    /**
     * Stores the arguments as given, with no checks.
     */
    public BookedBy(String userUri, String fullName, String email) {
        mUserUri = userUri;
        mFullName = fullName;
        mEmail = email;
    }

    public String getUserUri() {
        return mUserUri;
    }

    public void setUserUri(String userUri) {
        mUserUri = userUri;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in the order the Parcel constructor reads them; null strings come
        // back as null.
        dest.writeString(this.mUserUri);
        dest.writeString(this.mFullName);
        dest.writeString(this.mEmail);
    }

    protected BookedBy(Parcel in) {
        this.mUserUri = in.readString();
        this.mFullName = in.readString();
        this.mEmail = in.readString();
    }

    public static final Parcelable.Creator<BookedBy> CREATOR = new Parcelable.Creator<BookedBy>() {
        @Override
        public BookedBy createFromParcel(Parcel source) {
            return new BookedBy(source);
        }

        @Override
        public BookedBy[] newArray(int size) {
            return new BookedBy[size];
        }
    };
}
