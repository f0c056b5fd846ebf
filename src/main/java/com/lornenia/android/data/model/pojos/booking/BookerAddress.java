/*
 * Postal address of a booker as mapped from JSON by Gson, nested inside Booker and parceled as
 * part of it. Only getters are public, and the no-argument constructor leaves every field null.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookerAddress implements Parcelable {

    private static final class JsonKey {
        static final String ADDRESS = "address";
        static final String CITY = "city";
        static final String COUNTRY_CODE = "country_code";
        static final String STATE = "state";
    }


    @Expose
    @SerializedName(JsonKey.ADDRESS)
    String address;

    @Expose
    @SerializedName(JsonKey.CITY)
    String city;

    /**
     * Bound to the JSON key country_code; the getter spells it getCountrycode.
     */
    @Expose
    @SerializedName(JsonKey.COUNTRY_CODE)
    String countrycode;

    @Expose
    @SerializedName(JsonKey.STATE)
    String state;

    public BookerAddress(String address, String city, String countrycode, String state) {
        this.address = address;
        this.city = city;
        this.countrycode = countrycode;
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in the order the private Parcel constructor reads them; keep both
        // sides in step when adding a field.
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.countrycode);
        dest.writeString(this.state);
    }

    /**
     * Builds an empty address whose getters return null until fields are set from within the
     * package.
     */
    public BookerAddress() {
    }

    private BookerAddress(Parcel in) {
        this.address = in.readString();
        this.city = in.readString();
        this.countrycode = in.readString();
        this.state = in.readString();
    }

    public static final Parcelable.Creator<BookerAddress> CREATOR = new Parcelable.Creator<BookerAddress>() {
        @Override
        public BookerAddress createFromParcel(Parcel source) {
            return new BookerAddress(source);
        }

        @Override
        public BookerAddress[] newArray(int size) {
            return new BookerAddress[size];
        }
    };
}
