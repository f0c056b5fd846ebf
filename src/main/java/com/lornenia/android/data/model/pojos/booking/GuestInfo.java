/*
 * Parcelable Gson model for a guest's first name, last name and email, serialized under snake_case
 * keys. It is built either directly from three strings or from a Parcel through CREATOR, and it
 * declares no getters.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestInfo implements Parcelable {

    private static final class JsonKey {
        static final String FIRST_NAME = "first_name";
        static final String LAST_NAME = "last_name";
        static final String EMAIL = "email";
    }

    @Expose
    @SerializedName(JsonKey.FIRST_NAME)
    String mFirstName;
    @Expose
    @SerializedName(JsonKey.LAST_NAME)
    String mLastName;
    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;

    /**
     * Values are stored as given without checks; nulls are allowed and Parcel.writeString can
     * write them.
     */
    public GuestInfo(String firstName, String lastName, String email) {
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is first name, last name, then email, and the Parcel constructor depends
        // on exactly this order.
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mEmail);
    }

    /**
     * Must read in the same order writeToParcel wrote, or the names and the email would land in
     * the wrong fields.
     */
    protected GuestInfo(Parcel in) {
        mFirstName = in.readString();
        mLastName = in.readString();
        mEmail = in.readString();
    }

    public static final Parcelable.Creator<GuestInfo> CREATOR = new Parcelable.Creator<GuestInfo>() {
        @Override
        public GuestInfo createFromParcel(Parcel source) {
            return new GuestInfo(source);
        }

        @Override
        public GuestInfo[] newArray(int size) {
            return new GuestInfo[size];
        }
    };
}
