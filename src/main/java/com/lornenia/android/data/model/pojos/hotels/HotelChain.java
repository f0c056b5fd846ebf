/*
 * Hotel chain name and URI, filled by Gson from the JSON keys name and uri. It is Parcelable so
 * that Hotel can write it as a nested object in its own parcel.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelChain implements Parcelable {

    @Expose
    @SerializedName(JsonKey.NAME)
    private String mName;

    @Expose
    @SerializedName(JsonKey.URI)
    private String mUri;

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then uri; HotelChain(Parcel) must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mUri);
    }

    public HotelChain() {
    }

    /**
     * A null string written on the other side is read back as null, so missing values survive the
     * round trip unchanged.
     */
    private HotelChain(Parcel in) {
        this.mName = in.readString();
        this.mUri = in.readString();
    }

    /**
     * Hotel's constructor looks up this CREATOR through the HotelChain class loader when it reads
     * the chain field.
     */
    public static final Creator<HotelChain> CREATOR = new Creator<HotelChain>() {
        @Override
        public HotelChain createFromParcel(Parcel source) {
            return new HotelChain(source);
        }

        @Override
        public HotelChain[] newArray(int size) {
            return new HotelChain[size];
        }
    };

    private static final class JsonKey {
        static final String NAME = "name";
        static final String URI = "uri";
    }

}
