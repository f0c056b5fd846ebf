/*
 * Holds one boolean flag that Gson fills from the lornenia_selection JSON key, and passes it
 * through a Parcel as a single byte.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelProperties implements Parcelable {
    private static final class JsonKey {
        static final String LORNENIA_SELECTION = "lornenia_selection";
    }

    @Expose
    @SerializedName(JsonKey.LORNENIA_SELECTION)
    boolean mLorneniaSelection;

    public boolean isLorneniaSelection() {
        return mLorneniaSelection;
    }

    public void setLorneniaSelection(boolean pLorneniaSelection) {
        mLorneniaSelection = pLorneniaSelection;
    }

    public static final Creator<HotelProperties> CREATOR = new Creator<HotelProperties>() {
        @Override
        public HotelProperties createFromParcel(Parcel in) {
            return new HotelProperties(in);
        }

        @Override
        public HotelProperties[] newArray(int size) {
            return new HotelProperties[size];
        }
    };

    public HotelProperties() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0. The Parcel constructor reads back this one byte and
        // treats any nonzero value as true, so both methods must change together if more fields
        // are added.
        dest.writeByte((byte) (mLorneniaSelection ? 1 : 0));
    }

    private HotelProperties(Parcel in) {
        mLorneniaSelection = in.readByte() != 0;
    }
}
