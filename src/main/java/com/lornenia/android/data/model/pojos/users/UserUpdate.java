/*
 * A profile change made of name, phone and enabled flag. Gson serializes it with the phone nested
 * as its own object, and as a Parcelable it can be handed between screens.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserUpdate implements Parcelable {

    private static final class JsonKey {
        static final String NAME = "name";
        static final String PHONE = "phone";
        static final String ENABLED = "enabled";
    }

    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.PHONE)
    UserPhone mPhone;
    /**
     * A primitive, so it is never null and Gson always writes it, as false if the caller passed
     * false.
     */
    @Expose
    @SerializedName(JsonKey.ENABLED)
    boolean mEnabled;

    public UserUpdate(String name, UserPhone phone, boolean enabled) {
        mName = name;
        mPhone = phone;
        mEnabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        // The nested phone is written with its class name, so readParcelable needs UserPhone's
        // class loader to rebuild it; a null phone is written and read back as null.
        dest.writeParcelable(mPhone, 0);
        // The flag goes into the Parcel as a byte, 1 or 0, and the constructor treats any non-zero
        // byte as true.
        dest.writeByte(mEnabled ? (byte) 1 : (byte) 0);
    }

    protected UserUpdate(Parcel in) {
        mName = in.readString();
        mPhone = in.readParcelable(UserPhone.class.getClassLoader());
        mEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserUpdate> CREATOR = new Parcelable.Creator<UserUpdate>() {
        @Override
        public UserUpdate createFromParcel(Parcel source) {
            return new UserUpdate(source);
        }

        @Override
        public UserUpdate[] newArray(int size) {
            return new UserUpdate[size];
        }
    };
}
