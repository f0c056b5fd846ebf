/*
 * Keeps two free-text booking details, the arrival time and the trip purpose, as plain strings
 * with no time parsing or validation. Gson maps them to time_arrival and trip_purpose, and the
 * Parcelable form passes both strings in a fixed order.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingProperties implements Parcelable {

    @Expose
    @SerializedName(JsonKey.TIME_ARRIVAL)
    String timeArrival;

    @Expose
    @SerializedName(JsonKey.TRIP_PURPOSE)
    String tripPurpose;

    /**
     * Either argument may be null. The class offers no setters, so these values are set only here
     * or by the Parcel constructor.
     */
    public BookingProperties(String timeArrival, String tripPurpose) {

        this.timeArrival = timeArrival;
        this.tripPurpose = tripPurpose;
    }

    public String getTimeArrival() {
        return timeArrival;
    }

    public String getTripPurpose() {
        return tripPurpose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeArrival);
        dest.writeString(this.tripPurpose);
    }

    /**
     * Must read timeArrival and then tripPurpose, the order writeToParcel uses, because Parcel
     * reads are positional.
     */
    private BookingProperties(Parcel in) {
        this.timeArrival = in.readString();
        this.tripPurpose = in.readString();
    }

    public static final Parcelable.Creator<BookingProperties> CREATOR = new Parcelable.Creator<BookingProperties>() {
        @Override
        public BookingProperties createFromParcel(Parcel source) {
            return new BookingProperties(source);
        }

        @Override
        public BookingProperties[] newArray(int size) {
            return new BookingProperties[size];
        }
    };

    private static final class JsonKey {
        static final String TIME_ARRIVAL = "time_arrival";
        static final String TRIP_PURPOSE = "trip_purpose";
    }
}
