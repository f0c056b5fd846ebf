/*
 * Holds a locale as a uri string and a code string; Gson reads it from JSON and it is passed as a
 * Parcelable, for example as AppUser's mUserLocale. Both fields have setters.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLocale implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String uri;
    @Expose
    @SerializedName(JsonKey.CODE)
    String code;

    public UserLocale(String uri, String code) {
        this.uri = uri;
        this.code = code;
    }

    /**
     * This empty constructor serves Gson; both fields start null until they are set.
     */
    public UserLocale() {
        super();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUri() {
        return uri;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uri then code; the private Parcel constructor must read in the same order, or the two
     * values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.code);
    }

    private UserLocale(Parcel in) {
        this.uri = in.readString();
        this.code = in.readString();
    }

    /**
     * Rebuilds a UserLocale from a Parcel through the private constructor and allocates arrays for
     * the framework.
     */
    public static final Creator<UserLocale> CREATOR = new Creator<UserLocale>() {
        @Override
        public UserLocale createFromParcel(Parcel source) {
            return new UserLocale(
                    source);
        }

        @Override
        public UserLocale[] newArray(int size) {
            return new UserLocale[size];
        }
    };

    private static final class JsonKey {
        static final String URI = "uri";
        static final String CODE = "code";
    }
}
