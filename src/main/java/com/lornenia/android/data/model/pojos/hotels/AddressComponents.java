/*
 * Holds five address strings (address, location, city, country and directions) that Gson reads
 * from JSON and that move between Android components as a Parcelable. Fields have getters only.
 * writeToParcel and the private Parcel constructor handle the five strings in the same fixed
 * order, and CREATOR is how the framework calls that constructor.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressComponents implements Parcelable {

    @Expose @SerializedName(JsonKey.ADDRESS) String mAddress;
    @Expose @SerializedName(JsonKey.ADDRESS_LOCATION) String mAddressLocation;
    @Expose @SerializedName(JsonKey.ADDRESS_CITY) String mAddressCity;
    @Expose @SerializedName(JsonKey.ADDRESS_COUNTRY) String mAddressCountry;
    @Expose @SerializedName(JsonKey.DIRECTIONS) String mDirections;

    public String getAddress() {
        return mAddress;
    }

    public String getAddressLocation() {
        return mAddressLocation;
    }

    public String getAddressCity() {
        return mAddressCity;
    }

    public String getAddressCountry() {
        return mAddressCountry;
    }

    public String getDirections() {
        return mDirections;
    }

    /**
     * Gives Gson a no-argument constructor to call. All fields stay null until deserialization
     * sets them.
     */
    public AddressComponents() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (address, location, city, country, directions) must match the read order
        // in the Parcel constructor. Since all five are strings, a mismatch would not throw;
        // values would silently swap fields.
        dest.writeString(this.mAddress);
        dest.writeString(this.mAddressLocation);
        dest.writeString(this.mAddressCity);
        dest.writeString(this.mAddressCountry);
        dest.writeString(this.mDirections);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them.
     */
    private AddressComponents(Parcel in) {
        this.mAddress = in.readString();
        this.mAddressLocation = in.readString();
        this.mAddressCity = in.readString();
        this.mAddressCountry = in.readString();
        this.mDirections = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild one instance and newArray to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<AddressComponents> CREATOR = new Parcelable.Creator<AddressComponents>() {
        @Override
        public AddressComponents createFromParcel(Parcel source) {
            return new AddressComponents(source);
        }

        @Override
        public AddressComponents[] newArray(int size) {
            return new AddressComponents[size];
        }
    };

    /**
     * Every multi-word key except "directions" has the "address_" prefix, while the field names
     * keep the "Address" prefix in camel case.
     */
    private static final class JsonKey {
        static final String ADDRESS = "address";
        static final String ADDRESS_LOCATION = "address_location";
        static final String ADDRESS_CITY = "address_city";
        static final String ADDRESS_COUNTRY = "address_country";
        static final String DIRECTIONS = "directions";
    }
}
