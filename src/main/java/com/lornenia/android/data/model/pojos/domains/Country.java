/*
 * Describes a country by id, uri, name, code and coordinates, read from JSON by Gson and passed
 * between components as a Parcelable. The four strings go into the Parcel in field order and the
 * coordinates go last, and the private Parcel constructor reads them back in exactly that order.
 */
package com.lornenia.android.data.model.pojos.domains;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.common.Coordinates;

public class Country implements Parcelable {
    @Expose @SerializedName(JsonKey.COUNTRY_ID) String mId;
    @Expose @SerializedName(JsonKey.URI) String mUri;
    @Expose @SerializedName(JsonKey.NAME) String mName;
    @Expose @SerializedName(JsonKey.CODE) String mCode;
    /**
     * There is no setter for this field and the four-argument constructor does not take it, so
     * only Gson or unparcelling fills it. Any other construction leaves it null.
     */
    @Expose @SerializedName(JsonKey.COORDINATES) Coordinates mCoordinates;

    public Country() {
    }

    /**
     * Sets only the four string fields; mCoordinates stays null.
     */
    public Country(String id, String uri, String name, String code) {
        mId = id;
        mUri = uri;
        mName = name;
        mCode = code;
    }

    public String getId() {
        return mId;
    }

    public String getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString must line up with the matching readString in the Parcel constructor.
        // Adding or moving a field means changing both methods in the same order.
        dest.writeString(this.mId);
        dest.writeString(this.mUri);
        dest.writeString(this.mName);
        dest.writeString(this.mCode);
        // Coordinates is written as a nested Parcelable with flags 0, and it must stay the last
        // value written because the constructor reads it last.
        dest.writeParcelable(this.mCoordinates, 0);
    }

    private Country(Parcel in) {
        this.mId = in.readString();
        this.mUri = in.readString();
        this.mName = in.readString();
        this.mCode = in.readString();
        // The Coordinates class loader is passed so the nested object can be rebuilt as that type.
        this.mCoordinates = in.readParcelable(Coordinates.class.getClassLoader());
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    private static final class JsonKey {
        static final String URI = "uri";
        /**
         * The JSON key "id" maps to mId.
         */
        static final String COUNTRY_ID = "id";
        static final String NAME = "name";
        static final String CODE = "code";
        static final String COORDINATES = "coordinates";
    }
}
