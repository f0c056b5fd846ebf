/*
 * Holds a guest's first name, second name and phone, sent as JSON with the second name under
 * "last_name"; NewUser carries it both in JSON and in a Parcel. No setters are shown, so the
 * constructor fixes all three values.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGuestInfo implements Parcelable {
    @Expose
    @SerializedName(JsonKey.FIRST_NAME)
    String mFirstName;
    /**
     * Named second name in code but bound to the "last_name" JSON key through SECOND_NAME.
     */
    @Expose
    @SerializedName(JsonKey.SECOND_NAME)
    String mSecondName;
    @Expose
    @SerializedName(JsonKey.PHONE)
    UserPhone mUserPhone;

    public UserGuestInfo(String firstName, String secondName, UserPhone userPhone) {
        mFirstName = firstName;
        mSecondName = secondName;
        mUserPhone = userPhone;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getSecondName() {
        return mSecondName;
    }

    public UserPhone getUserPhone() {
        return mUserPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two names and then the phone; the private constructor reads them in that order,
     * and a null phone is kept as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFirstName);
        dest.writeString(this.mSecondName);
        dest.writeParcelable(this.mUserPhone, 0);
    }

    private UserGuestInfo(Parcel in) {
        this.mFirstName = in.readString();
        this.mSecondName = in.readString();
        this.mUserPhone = in.readParcelable(UserPhone.class.getClassLoader());
    }

    /**
     * Rebuilds a UserGuestInfo from a Parcel through the private constructor and allocates arrays
     * for the framework.
     */
    public static final Creator<UserGuestInfo> CREATOR = new Creator<UserGuestInfo>() {
        @Override
        public UserGuestInfo createFromParcel(Parcel source) {
            return new UserGuestInfo(
                    source);
        }

        @Override
        public UserGuestInfo[] newArray(int size) {
            return new UserGuestInfo[size];
        }
    };

    /**
     * These keys are public, so other code can build or read the same JSON field names.
     */
    public static final class JsonKey {
        public static final String FIRST_NAME = "first_name";
        public static final String SECOND_NAME = "last_name";
        public static final String PHONE = "phone";
    }
}
