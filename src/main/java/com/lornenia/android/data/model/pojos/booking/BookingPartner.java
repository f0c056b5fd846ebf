/*
 * Wraps a single partner name for a booking. Gson reads and writes it under the key name, and
 * Android passes it as a Parcelable that stores just that one string, null included.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingPartner implements Parcelable {

    @Expose
    @SerializedName(JsonKey.NAME)
    String name;

    public BookingPartner(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * Reads the one string written by writeToParcel. Being private, it is reached only through
     * CREATOR.
     */
    private BookingPartner(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<BookingPartner> CREATOR = new Parcelable.Creator<BookingPartner>() {
        @Override
        public BookingPartner createFromParcel(Parcel source) {
            return new BookingPartner(source);
        }

        @Override
        public BookingPartner[] newArray(int size) {
            return new BookingPartner[size];
        }
    };

    private static final class JsonKey {
        static final String NAME = "name";
    }
}
