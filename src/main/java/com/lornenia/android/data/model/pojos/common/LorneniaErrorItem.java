/*
 * Carries one entry of a server error list, a message and a location, filled from JSON by Gson and
 * copied through a Parcel.
 */
package com.lornenia.android.data.model.pojos.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorneniaErrorItem implements Parcelable {

    @Expose
    @SerializedName(JsonKey.MESSAGE)
    String mMessage;

    @Expose
    @SerializedName(JsonKey.LOCATION)
    String mLocation;


    public String getMessage() {
        return mMessage;
    }

    public String getLocation() {
        return mLocation;
    }

    private static final class JsonKey {
        static final String MESSAGE = "message";
        static final String LOCATION = "location";
    }

    /**
     * Leaves both fields null until Gson or a caller fills them.
     */
    public LorneniaErrorItem() {

    }

    public static final Creator<LorneniaErrorItem> CREATOR = new Creator<LorneniaErrorItem>() {
        @Override
        public LorneniaErrorItem createFromParcel(Parcel in) {
            return new LorneniaErrorItem(in);
        }

        @Override
        public LorneniaErrorItem[] newArray(int size) {
            return new LorneniaErrorItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The message is written first and the location second; the Parcel constructor reads them
        // in this order, so swapping either side alone would exchange the two values.
        dest.writeString(mMessage);
        dest.writeString(mLocation);
    }


    protected LorneniaErrorItem(Parcel in) {
        mMessage = in.readString();
        mLocation = in.readString();
    }



}
