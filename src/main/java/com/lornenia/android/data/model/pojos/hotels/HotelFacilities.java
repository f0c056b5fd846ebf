/*
 * One hotel facility (description, label and key) that Gson reads from JSON and Hotel keeps as a
 * list. It is Parcelable so that Hotel can write that list as a typed array and rebuild it from
 * its parcel.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelFacilities implements Parcelable {

    /**
     * Unlike the other models, these fields have no m prefix; Gson maps them by the SerializedName
     * keys, not by the field names.
     */
    @Expose
    @SerializedName(JsonKey.DESCRIPTION)
    String description;

    @Expose
    @SerializedName(JsonKey.LABEL)
    String label;

    @Expose
    @SerializedName(JsonKey.KEY)
    String key;

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes description, label, key in that order; the private constructor must read them back in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.label);
        dest.writeString(this.key);
    }

    public HotelFacilities() {
    }

    private HotelFacilities(Parcel in) {
        this.description = in.readString();
        this.label = in.readString();
        this.key = in.readString();
    }

    /**
     * Hotel reads its facilities array through this CREATOR, using the HotelFacilities class
     * loader.
     */
    public static final Creator<HotelFacilities> CREATOR = new Creator<HotelFacilities>() {
        @Override
        public HotelFacilities createFromParcel(Parcel source) {
            return new HotelFacilities(source);
        }

        @Override
        public HotelFacilities[] newArray(int size) {
            return new HotelFacilities[size];
        }
    };

    private static final class JsonKey {
        static final String DESCRIPTION = "description";
        static final String LABEL = "label";
        static final String KEY = "key";
    }

}
