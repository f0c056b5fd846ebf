/*
 * Holds a latitude and longitude pair that Gson writes under the keys latitude and longitude and
 * that is parcelled as two doubles, latitude first. buildSearchBody creates one for nearby
 * searches through the two-argument constructor.
 */
package com.lornenia.android.data.model.pojos.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchModelCoordinates implements Parcelable {

    /**
     * Primitive fields default to 0.0, so an instance from the empty constructor, or from a JSON
     * object missing a key, holds 0.0 for that value.
     */
    @SerializedName(JsonKey.LATITUDE)
    @Expose
    double mLatitude;

    @SerializedName(JsonKey.LONGITUDE)
    @Expose
    double mLongitude;

    public SearchModelCoordinates() {
        // empty
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double searchModelCoordLongitude) {
        this.mLongitude = searchModelCoordLongitude;
    }

    public void setLatitude(double searchModelCoordLatitude) {
        this.mLatitude = searchModelCoordLatitude;
    }

    /**
     * The argument order is latitude then longitude. Swapping them still compiles, because both
     * are double.
     */
    public SearchModelCoordinates(double searchModelCoordLatitude, double searchModelCoordLongitude) {

        mLatitude = searchModelCoordLatitude;
        mLongitude = searchModelCoordLongitude;
    }

    private static final class JsonKey {

        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in this same order; changing only one side
        // would swap latitude and longitude.
        dest.writeDouble(this.mLatitude);
        dest.writeDouble(this.mLongitude);
    }

    private SearchModelCoordinates(Parcel in) {
        this.mLatitude = in.readDouble();
        this.mLongitude = in.readDouble();
    }

    public static final Parcelable.Creator<SearchModelCoordinates> CREATOR = new Parcelable
            .Creator<SearchModelCoordinates>() {
        @Override
        public SearchModelCoordinates createFromParcel(Parcel source) {
            return new SearchModelCoordinates(source);
        }

        @Override
        public SearchModelCoordinates[] newArray(int size) {
            return new SearchModelCoordinates[size];
        }
    };
}
