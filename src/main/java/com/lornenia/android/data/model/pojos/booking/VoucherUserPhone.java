package com.lornenia.android.data.model.pojos.booking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

public class VoucherUserPhone implements Parcelable {

    public static final String PHONE_NUMBER_FORMAT_E164 = "E164";
    @a_2
    @c_2(a = JsonKey.NUMBER)
    String mNumber;
    @a_2
    @c_2(a = JsonKey.FORMAT)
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

    private VoucherUserPhone(Parcel in) {
        mNumber = in.readString();
        mFormat = in.readString();
    }

    public static final class JsonKey {
        public static final String NUMBER = "number";
        public static final String FORMAT = "format";
    }
}
