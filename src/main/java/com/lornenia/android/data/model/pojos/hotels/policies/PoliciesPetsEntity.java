/*
 * A pet policy given as a label and a key, filled by Gson from the "label" and "key" JSON names
 * and parcelled as two strings. writeToParcel writes label before key, and the parcel constructor
 * must read them in that order, since both are strings and a swap would go unnoticed.
 */
package com.lornenia.android.data.model.pojos.hotels.policies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoliciesPetsEntity implements Parcelable
{
    @Expose
    @SerializedName(JsonKey.LABEL)
    String label;

    @Expose
    @SerializedName(JsonKey.KEY)
    String key;

    public String getLabel()
    {
        return label;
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
        // Either string may be null; writeString and readString carry null through unchanged.
        parcel.writeString(this.label);
        parcel.writeString(this.key);
    }

    public static final Creator<PoliciesPetsEntity> CREATOR = new Creator<PoliciesPetsEntity>()
    {
        @Override
        public PoliciesPetsEntity createFromParcel(Parcel parcel)
        {
            return new PoliciesPetsEntity(parcel);
        }

        @Override
        public PoliciesPetsEntity[] newArray(int i)
        {
            return new PoliciesPetsEntity[i];
        }
    };

    public PoliciesPetsEntity()
    {
    }

    private PoliciesPetsEntity(Parcel parcel)
    {
        this.label = parcel.readString();
        this.key = parcel.readString();
    }

    private static final class JsonKey
    {
        static final String LABEL = "label";

        static final String KEY = "key";
    }
}
