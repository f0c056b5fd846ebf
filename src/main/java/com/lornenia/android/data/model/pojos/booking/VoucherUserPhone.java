/*
 * A phone number and its format label for a voucher user, mapped to JSON by Gson and carried
 * between components through Parcels. Both fields can be replaced through setters.
 * PHONE_NUMBER_FORMAT_E164 is one label a caller can pass, but the class stores any format string
 * as given and never checks the number against it.
 */
package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherUserPhone implements Parcelable {

    public static final String PHONE_NUMBER_FORMAT_E164 = "E164";
    @Expose
    @SerializedName(JsonKey.NUMBER)
    String mNumber;
    @Expose
    @SerializedName(JsonKey.FORMAT)
    String mFormat;

    public VoucherUserPhone(String number, String format){
        mNumber = number;
        mFormat = format;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mNumber);
        parcel.writeString(mFormat);
    }

    public static final Creator<VoucherUserPhone> CREATOR = new Creator<VoucherUserPhone>() {
        @Override
        public VoucherUserPhone createFromParcel(Parcel in) {
            return new VoucherUserPhone(in);
        }

        @Override
        public VoucherUserPhone[] newArray(int size) {
            return new VoucherUserPhone[size];
        }
    };

    /**
     * Used only by CREATOR to rebuild an instance from a Parcel.
     */
    private VoucherUserPhone(Parcel in) {
        mNumber = in.readString();
        mFormat = in.readString();
    }

    public static final class JsonKey {
        public static final String NUMBER = "number";
        public static final String FORMAT = "format";
    }
}
