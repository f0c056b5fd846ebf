/*
 * Holds one feature of a rate as an on/off flag, a display label and a key, filled by Gson from
 * the JSON keys in JsonKey. As a Parcelable it writes the flag as a byte, then the two strings,
 * and the private constructor reads them back in that same order.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateCommoditiesEntity implements Parcelable {

    /**
     * A primitive, so an absent active key leaves the flag false.
     */
    @SerializedName(value = JsonKey.ACTIVE) @Expose boolean active;
    @SerializedName(value = JsonKey.LABEL) @Expose String label;
    @SerializedName(value = JsonKey.KEY) @Expose String key;

    public boolean isActive() {
        return active;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True becomes byte 1 and false becomes 0. The read side treats any non-zero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeString(this.key);
    }

    public RateCommoditiesEntity() {
    }

    private RateCommoditiesEntity(Parcel in) {
        // Must stay first to match writeToParcel, since the byte precedes both strings.
        this.active = in.readByte() != 0;
        this.label = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<RateCommoditiesEntity> CREATOR = new Parcelable.Creator<RateCommoditiesEntity>() {
        @Override
        public RateCommoditiesEntity createFromParcel(Parcel source) {
            return new RateCommoditiesEntity(source);
        }

        @Override
        public RateCommoditiesEntity[] newArray(int size) {
            return new RateCommoditiesEntity[size];
        }
    };

    private static final class JsonKey{
        static final String ACTIVE = "active";
        static final String LABEL = "label";
        static final String KEY = "key";
    }
}
