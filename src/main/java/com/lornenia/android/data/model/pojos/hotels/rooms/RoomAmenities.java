/*
 * Holds one room amenity as a label, a key and an on/off flag, filled by Gson and sent through a
 * Parcel. Room sends lists of these as Parcelable arrays.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomAmenities implements Parcelable {

    @SerializedName(value = JsonKey.LABEL) @Expose String mLabel;
    @SerializedName(value = JsonKey.KEY) @Expose String mKey;
    /**
     * A primitive, so it is false when the active key is missing.
     */
    @SerializedName(value = JsonKey.ACTIVE) @Expose boolean mActive;

    public String getLabel() {
        return mLabel;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isActive() {
        return mActive;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike RateCommoditiesEntity, the flag here goes last, after both strings. The Parcel
        // constructor must keep this order.
        dest.writeString(this.mLabel);
        dest.writeString(this.mKey);
        dest.writeByte(this.mActive ? (byte) 1 : (byte) 0);
    }

    public RoomAmenities() {
    }

    private RoomAmenities(Parcel in) {
        this.mLabel = in.readString();
        this.mKey = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        this.mActive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RoomAmenities> CREATOR = new Parcelable.Creator<RoomAmenities>() {
        @Override
        public RoomAmenities createFromParcel(Parcel source) {
            return new RoomAmenities(source);
        }

        @Override
        public RoomAmenities[] newArray(int size) {
            return new RoomAmenities[size];
        }
    };

    private static final class JsonKey{
        static final String LABEL = "label";
        static final String KEY = "key";
        static final String ACTIVE = "active";
    }
}
