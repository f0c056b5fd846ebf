/*
 * Gson-mapped details of the person behind a booking: identity strings, a nested BookerAddress and
 * BookerPhone, and a count of bookings made. When parceled, the address and phone go through their
 * own Parcelable code, so all three classes must keep their write and read orders matched.
 * getFirstAndLastName builds a name pair from the single full-name string.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Booker implements Parcelable {

    private static final class JsonKey {
        static final String USER = "user";
        static final String FULL_NAME = "full_name";
        static final String EMAIL = "email";
        static final String ADDRESS = "address";
        static final String PHONE = "phone";
        static final String NUMBER_OF_BOOKINGS_MADE = "number_of_bookings_made";
    }

    @Expose
    @SerializedName(JsonKey.USER)
    String user;

    @Expose
    @SerializedName(JsonKey.FULL_NAME)
    String fullName;

    @Expose
    @SerializedName(JsonKey.EMAIL)
    String email;

    @Expose
    @SerializedName(JsonKey.ADDRESS)
    BookerAddress address;

    @Expose
    @SerializedName(JsonKey.PHONE)
    BookerPhone phone;

    /**
     * If the key is missing from the JSON, this stays 0.
     */
    @Expose
    @SerializedName(JsonKey.NUMBER_OF_BOOKINGS_MADE)
    int numberOfBookingsMade;

    public Booker(String user, String fullName, String email, BookerAddress address, BookerPhone phone, int numberOfBookingsMade) {
        this.user = user;
        this.fullName = fullName;
        this.email = email;
        this.address = address;
        this.phone = phone;
        this.numberOfBookingsMade = numberOfBookingsMade;
    }

    public String getUser() {
        return user;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }


    public BookerAddress getAddress() {
        return address;
    }

    public BookerPhone getPhone() {
        return phone;
    }

    /**
     * Splits at the first space only: "Ana Maria Lopez" gives ("Ana", "Maria Lopez") and "Ana"
     * gives ("Ana", ""). A leading space gives an empty first name.
     */
    public Pair<String,String> getFirstAndLastName() {
        String[] fullName = getFullName().split(" ", 2);
        return fullName.length > 1 ? new Pair<>(fullName[0], fullName[1]) : new Pair<>(getFullName(), "");
    }

    public int getNumberOfBookingsMade() {
        return numberOfBookingsMade;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user);
        dest.writeString(this.fullName);
        dest.writeString(this.email);
        // writeParcelable records the class name before the object's fields, which readParcelable
        // needs to find the right CREATOR.
        dest.writeParcelable(this.address, 0);
        dest.writeParcelable(this.phone, 0);
        dest.writeInt(this.numberOfBookingsMade);
    }

    private Booker(Parcel in) {
        this.user = in.readString();
        this.fullName = in.readString();
        this.email = in.readString();
        // Booker's class loader resolves the nested classes by name. These reads follow the exact
        // order of writeToParcel.
        this.address = in.readParcelable(getClass().getClassLoader());
        this.phone = in.readParcelable(getClass().getClassLoader());
        this.numberOfBookingsMade = in.readInt();
    }

    public static final Parcelable.Creator<Booker> CREATOR = new Parcelable.Creator<Booker>() {
        @Override
        public Booker createFromParcel(Parcel source) {
            return new Booker(source);
        }

        @Override
        public Booker[] newArray(int size) {
            return new Booker[size];
        }
    };
}
