/*
 * A labelled, keyed group of AttributesEntity items that Gson fills through the names in JsonKey
 * and that is carried across Android components as a Parcelable. Writing and reading the parcel
 * follow one fixed order, label, list, key, and the private constructor must match it field for
 * field.
 */
package com.lornenia.android.data.model.pojos.hotels.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Attributes pojo defining all necessary data associated with hotel
 */
public class HotelAttributes implements Parcelable
{
    @Expose
    @SerializedName(JsonKey.LABEL)
    private String label;

    @Expose
    @SerializedName(JsonKey.ATTRIBUTES)
    private List<AttributesEntity> attributes;

    @Expose
    @SerializedName(JsonKey.KEY)
    private String key;

    public String getLabel()
    {
        return label;
    }

    public List<AttributesEntity> getAttributes()
    {
        return attributes;
    }

    public String getKey()
    {
        return key;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.label);
        // writeList stores each element with its type tag, so every AttributesEntity is written
        // through its own writeToParcel.
        parcel.writeList(this.attributes);
        parcel.writeString(this.key);
    }

    public static final Parcelable.Creator<HotelAttributes> CREATOR = new Parcelable.Creator<HotelAttributes>()
    {
        @Override
        public HotelAttributes createFromParcel(Parcel parcel)
        {
            return new HotelAttributes(parcel);
        }

        @Override
        public HotelAttributes[] newArray(int i)
        {
            return new HotelAttributes[i];
        }
    };

    public HotelAttributes()
    {
    }

    private HotelAttributes(Parcel parcel)
    {
        this.label = parcel.readString();
        // The list is created before reading because readList fills an existing list; a list that
        // was null when written comes back empty, not null.
        this.attributes = new ArrayList<>();
        parcel.readList(this.attributes, AttributesEntity.class.getClassLoader());
        this.key = parcel.readString();
    }

    private static final class JsonKey
    {
        static final String LABEL = "label";

        static final String ATTRIBUTES = "attributes";

        static final String KEY = "key";
    }
}
