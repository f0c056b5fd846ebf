/*
 * A user's phone number, split into an area code and the number, serialized by Gson and passable
 * as a Parcelable. The area code packs two parts joined by an underscore, and two helpers split
 * it: one returns the part before the first underscore, the other the part after it.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPhone implements Parcelable {

    private static final class JsonKey {
        static final String AREA_CODE = "area_code";
        static final String NUMBER = "number";
    }

    @Expose
    @SerializedName(JsonKey.AREA_CODE)
    String mAreaCode;
    @Expose
    @SerializedName(JsonKey.NUMBER)
    String mNumber;

    public UserPhone(String areaCode, String number) {
        mAreaCode = areaCode;
        mNumber = number;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public String getNumber() {
        return mNumber;
    }

    /**
     * Example: "34_ES" gives "34"; an area code with no underscore comes back whole, and a null
     * one stays null. Because split keeps leading empty parts, "_ES" gives the empty string.
     */
    public String getCountryPhoneDigits() {
        return mAreaCode != null ? mAreaCode.split("_")[0] : null;
    }

    /**
     * Example: "34_ES" gives "ES"; "34" or a null area code gives null because there is no second
     * part; any third part, as in "34_ES_X", is ignored.
     */
    public String getCountryIsoCode() {
        String[] parts = mAreaCode != null ? mAreaCode.split("_") : new String[0];
        return parts.length > 1 ? parts[1] : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the area code and then the number; the Parcel constructor must read them in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAreaCode);
        dest.writeString(mNumber);
    }

    protected UserPhone(Parcel in) {
        mAreaCode = in.readString();
        mNumber = in.readString();
    }

    public static final Parcelable.Creator<UserPhone> CREATOR = new Parcelable.Creator<UserPhone>() {
        @Override
        public UserPhone createFromParcel(Parcel source) {
            return new UserPhone(source);
        }

        @Override
        public UserPhone[] newArray(int size) {
            return new UserPhone[size];
        }
    };
}
