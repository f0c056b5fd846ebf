/*
 * Parcelable Gson model of a campaign with a name and an icon string, read from the "name" and
 * "icon" keys.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Campaign implements Parcelable {

    private static final class JsonKey {
        static final String NAME = "name";
        static final String ICON = "icon";
    }

    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.ICON)
    String mIcon;

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before icon, and the Parcel constructor below relies on that order.
        dest.writeString(mName);
        dest.writeString(mIcon);
    }

    /**
     * Reads name, then icon, which matches writeToParcel; changing one side alone would swap the
     * two values.
     */
    protected Campaign(Parcel in) {
        mName = in.readString();
        mIcon = in.readString();
    }

    public static final Parcelable.Creator<Campaign> CREATOR = new Parcelable.Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel source) {
            return new Campaign(source);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}
