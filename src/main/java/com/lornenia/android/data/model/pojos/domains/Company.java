/*
 * Parcelable Gson model of two strings taken from the "key" and "type" JSON keys. Getters expose
 * them, and they cross a Parcel in key-then-type order.
 */
package com.lornenia.android.data.model.pojos.domains;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company implements Parcelable {

    private static final class JsonKey {
        static final String KEY = "key";
        static final String TYPE = "type";
    }

    @Expose
    @SerializedName(JsonKey.KEY)
    String mKey;
    @Expose
    @SerializedName(JsonKey.TYPE)
    String mType;

    public String getKey() {
        return mKey;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key is written before type; the Parcel constructor must read them in that order.
        dest.writeString(mKey);
        dest.writeString(mType);
    }

    /**
     * Restores the key and type in write order; a null value written by writeString comes back as
     * null.
     */
    protected Company(Parcel in) {
        mKey = in.readString();
        mType = in.readString();
    }

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
