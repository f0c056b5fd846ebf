/*
 * Server-assigned user id that Gson reads from the id key and that is carried across components as
 * a Parcelable. There is no public constructor, so instances come from Gson or from CREATOR. The
 * id is kept as a string and has no getter.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserId implements Parcelable {

    private static final class JsonKey {
        static final String ID = "id";
    }

    @Expose
    @SerializedName(JsonKey.ID)
    String mId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
    }

    /**
     * The only constructor; it reads the single string that writeToParcel writes.
     */
    protected UserId(Parcel in) {
        mId = in.readString();
    }

    public static final Parcelable.Creator<UserId> CREATOR = new Parcelable.Creator<UserId>() {
        @Override
        public UserId createFromParcel(Parcel source) {
            return new UserId(source);
        }

        @Override
        public UserId[] newArray(int size) {
            return new UserId[size];
        }
    };
}
