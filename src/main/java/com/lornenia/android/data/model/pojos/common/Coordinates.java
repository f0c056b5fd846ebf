/*
 * Parcelable latitude/longitude pair that Gson reads from "latitude" and "longitude". Both are
 * primitive doubles, so a key missing from the JSON leaves 0.0 rather than null.
 */
package com.lornenia.android.data.model.pojos.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coordinates implements Parcelable {

    private static final class JsonKey {
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
    }

    @Expose
    @SerializedName(JsonKey.LATITUDE)
    double mLatitude;
    @Expose
    @SerializedName(JsonKey.LONGITUDE)
    double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as two raw doubles, latitude first; swapping the order here or in the
        // constructor would swap the coordinates.
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    /**
     * Reads latitude, then longitude, which matches the order writeToParcel wrote them.
     */
    protected Coordinates(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    public static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel source) {
            return new Coordinates(source);
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };
}
