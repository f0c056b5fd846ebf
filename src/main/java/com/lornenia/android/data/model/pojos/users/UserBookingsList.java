/*
 * Holds a user's bookings as a UserId under the "user" key, a total count and an array of Booking
 * objects; Gson parses it and it is parcelable. The Parcel constructor restores the array element
 * by element and replaces missing values with defaults.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.booking.Booking;

public class UserBookingsList implements Parcelable {

    @Expose
    @SerializedName(JsonKey.USER)
    UserId uri;
    /**
     * A boxed count taken from JSON; nothing in this class ties it to bookings.length.
     */
    @Expose
    @SerializedName(JsonKey.TOTAL)
    Integer total;
    @Expose
    @SerializedName(JsonKey.BOOKINGS)
    Booking[] bookings;

    public UserBookingsList(UserId uri, Integer total, Booking[] bookings) {
        this.uri = uri;
        this.total = total;
        this.bookings = bookings;
    }

    public UserBookingsList() {
        super();
    }

    public UserId getUri() {
        return uri;
    }

    public Integer getTotal() {
        return total;
    }

    public Booking[] getBookings() {
        return bookings;
    }

    public void setUri(UserId uri) {
        this.uri = uri;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setBookings(Booking[] bookings) {
        this.bookings = bookings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, 0);
        // A null total is written as 0, so after a round trip it reads back as 0 instead of null.
        dest.writeInt(this.total != null ? this.total : 0);
        // The array is written with its length and each element's class, so the Parcel constructor
        // can rebuild it with Booking's class loader.
        dest.writeParcelableArray(this.bookings, flags);
    }

    private UserBookingsList(Parcel in) {
        this.uri = in.readParcelable(UserId.class.getClassLoader());
        this.total = in.readInt();
        // readParcelableArray returns Parcelable[], which cannot be cast to Booking[] as a whole,
        // so the elements are copied and cast one by one below.
        Parcelable[] bookings = in.readParcelableArray(Booking.class.getClassLoader());
        // A null array becomes an empty Booking array, so bookings is never null after
        // unparcelling; for example, three written bookings give a three-element array and none
        // gives length 0.
        this.bookings = new Booking[bookings != null ? bookings.length : 0];
        if (bookings != null) {
            for (int i = 0; i < bookings.length; i++) {
                this.bookings[i] = (Booking) bookings[i];
            }
        }
    }

    public static final Creator<UserBookingsList> CREATOR = new Creator<UserBookingsList>() {
        @Override
        public UserBookingsList createFromParcel(Parcel source) {
            return new UserBookingsList(
                    source);
        }

        @Override
        public UserBookingsList[] newArray(int size) {
            return new UserBookingsList[size];
        }
    };

    private static final class JsonKey {
        static final String USER = "user";
        static final String TOTAL = "total";
        static final String BOOKINGS = "bookings";
    }
}
