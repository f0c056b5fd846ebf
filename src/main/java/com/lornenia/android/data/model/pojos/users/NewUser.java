/*
 * Carries sign-up data: an email and password plus optional guest details. Gson serialises it to
 * JSON under the JsonKey names, and it can be passed between components as a Parcelable.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewUser implements Parcelable {
    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;
    @Expose
    @SerializedName(JsonKey.PASSWORD)
    String mPassword;
    /**
     * The constructor does not set this; it stays null unless setGuestInfo is called or it arrives
     * in a parcel.
     */
    @Expose
    @SerializedName(JsonKey.GUEST_INFO)
    UserGuestInfo mGuestInfo;

    public NewUser(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getEmail() {
        return mEmail;
    }

    public UserGuestInfo getGuestInfo() {
        return mGuestInfo;
    }

    public void setGuestInfo(UserGuestInfo guestInfo) {
        mGuestInfo = guestInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the email, then the password, then the guest info; the Parcel constructor reads them
     * in this order, and a null mGuestInfo comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEmail);
        dest.writeString(this.mPassword);
        dest.writeParcelable(this.mGuestInfo, flags);
    }

    /**
     * Protected, so a subclass can call it; any override must keep the same read order as
     * writeToParcel.
     */
    protected NewUser(Parcel in) {
        this.mEmail = in.readString();
        this.mPassword = in.readString();
        this.mGuestInfo = in.readParcelable(UserGuestInfo.class.getClassLoader());
    }

    /**
     * Rebuilds a NewUser from a Parcel through the protected constructor and allocates arrays for
     * the framework.
     */
    public static final Creator<NewUser> CREATOR = new Creator<NewUser>() {
        @Override
        public NewUser createFromParcel(Parcel source) {
            return new NewUser(
                    source);
        }

        @Override
        public NewUser[] newArray(int size) {
            return new NewUser[size];
        }
    };

    public static final class JsonKey {
        public static final String PASSWORD = "password";
        public static final String EMAIL = "email";
        public static final String GUEST_INFO = "guest_info";
    }

}
