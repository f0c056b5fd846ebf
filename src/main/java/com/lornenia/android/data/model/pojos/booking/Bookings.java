/*
 * Parcelable Gson model holding a single URI string read from the "uri" JSON key. writeToParcel
 * and the Parcel constructor move that one string, and CREATOR rebuilds instances from a parcel.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bookings implements Parcelable {

    private static final class JsonKey {
        static final String URI = "uri";
    }

    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;

    public String getUri() {
        return mUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri);
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null URI survives the round trip as
     * null.
     */
    protected Bookings(Parcel in) {
        mUri = in.readString();
    }

    public static final Parcelable.Creator<Bookings> CREATOR = new Parcelable.Creator<Bookings>() {
        @Override
        public Bookings createFromParcel(Parcel source) {
            return new Bookings(source);
        }

        @Override
        public Bookings[] newArray(int size) {
            return new Bookings[size];
        }
    };
}
