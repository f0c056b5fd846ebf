/*
 * Phone number of a booker, split into area code and number, both kept as strings from the JSON
 * and parceled as part of Booker.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookerPhone implements Parcelable {

    private static final class JsonKey {
        static final String AREA_CODE = "area_code";
        static final String NUMBER = "number";
    }


    @Expose
    @SerializedName(JsonKey.AREA_CODE)
    String areaCode;

    @Expose
    @SerializedName(JsonKey.NUMBER)
    String number;

    /**
     * Stores both parts as given; nothing joins or validates them.
     */
    public BookerPhone(String areaCode, String number) {
        this.areaCode = areaCode;
        this.number = number;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The area code is written first and the private Parcel constructor reads it first;
        // swapping either side would exchange the two values.
        dest.writeString(this.areaCode);
        dest.writeString(this.number);
    }

    private BookerPhone(Parcel in) {
        this.areaCode = in.readString();
        this.number = in.readString();
    }

    /**
     * Booker's readParcelable uses this to rebuild the phone from a Parcel.
     */
    public static final Creator<BookerPhone> CREATOR = new Creator<BookerPhone>() {
        @Override
        public BookerPhone createFromParcel(Parcel source) {
            return new BookerPhone(source);
        }

        @Override
        public BookerPhone[] newArray(int size) {
            return new BookerPhone[size];
        }
    };
}
