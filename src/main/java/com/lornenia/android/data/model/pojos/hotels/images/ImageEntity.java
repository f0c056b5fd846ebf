/*
 * Parcelable Gson model that wraps one image URL string read from the "url" key.
 */
package com.lornenia.android.data.model.pojos.hotels.images;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageEntity implements Parcelable {

    private static final class JsonKey {
        static final String URL = "url";
    }

    @Expose
    @SerializedName(JsonKey.URL)
    String mUrl;

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is the only value written, and the Parcel constructor reads back just this one
        // string.
        dest.writeString(mUrl);
    }

    /**
     * Pairs with writeToParcel; a null URL stays null after the round trip.
     */
    protected ImageEntity(Parcel in) {
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
