/*
 * A user's postal address, made of five strings. Gson serializes it under snake_case keys, and as
 * a Parcelable it can be passed between Android components. The fields are set only by the two
 * constructors and read through getters, so the Parcel path must keep the order country code,
 * address, city, province, zip code on both sides.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAddress implements Parcelable {

    private static final class JsonKey {
        static final String COUNTRY_CODE = "country_code";
        static final String ADDRESS = "address";
        static final String CITY = "city";
        static final String PROVINCE = "province";
        static final String ZIP_CODE = "zip_code";
    }

    @Expose
    @SerializedName(JsonKey.COUNTRY_CODE)
    String mCountryCode;
    @Expose
    @SerializedName(JsonKey.ADDRESS)
    String mAddress;
    @Expose
    @SerializedName(JsonKey.CITY)
    String mCity;
    @Expose
    @SerializedName(JsonKey.PROVINCE)
    String mProvince;
    @Expose
    @SerializedName(JsonKey.ZIP_CODE)
    String mZipCode;

    /**
     * No argument is checked; any of them may be null, and writeString and readString carry nulls
     * through a Parcel unchanged.
     */
    public UserAddress(String countryCode, String address, String city, String province, String zipCode) {
        mCountryCode = countryCode;
        mAddress = address;
        mCity = city;
        mProvince = province;
        mZipCode = zipCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getZipCode() {
        return mZipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the five strings go out in a fixed order that the Parcel constructor reads
     * back one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mAddress);
        dest.writeString(mCity);
        dest.writeString(mProvince);
        dest.writeString(mZipCode);
    }

    /**
     * Protected, so unparcelling goes through CREATOR.createFromParcel; adding a field means
     * adding it here and in writeToParcel at the same position.
     */
    protected UserAddress(Parcel in) {
        mCountryCode = in.readString();
        mAddress = in.readString();
        mCity = in.readString();
        mProvince = in.readString();
        mZipCode = in.readString();
    }

    /**
     * The platform looks this up by its exact name when it reads a UserAddress from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<UserAddress> CREATOR = new Parcelable.Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel source) {
            return new UserAddress(source);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
