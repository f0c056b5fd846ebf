/*
 * A single hotel attribute holding a label, a key and an optional free flag. Gson fills it from
 * JSON, and it is passed between Android components as a Parcelable. The parcel constructor reads
 * the fields in the order writeToParcel writes them: label, then key, then the free flag as one
 * byte.
 */
package com.lornenia.android.data.model.pojos.hotels.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttributesEntity implements Parcelable
{
    @Expose
    @SerializedName(JsonKey.LABEL)
    String label;

    @Expose
    @SerializedName(JsonKey.KEY)
    String key;

    @Expose
    @SerializedName(JsonKey.IS_FREE)
    Boolean is_free;

    public String getLabel()
    {
        return label;
    }

    public String getKey()
    {
        return key;
    }

    /**
     * Returns the boxed value, which is null when the JSON omitted is_free, so callers must check
     * it before unboxing.
     */
    public Boolean isIs_free()
    {
        return is_free;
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
        parcel.writeString(this.key);
        // A null flag is written as 0, so it reads back as false rather than null; only a true
        // Boolean becomes 1.
        parcel.writeByte((byte) (this.is_free != null && this.is_free ? 1 : 0));
    }

    public static final Creator<AttributesEntity> CREATOR = new Creator<AttributesEntity>()
    {
        @Override
        public AttributesEntity createFromParcel(Parcel parcel)
        {
            return new AttributesEntity(parcel);
        }

        @Override
        public AttributesEntity[] newArray(int i)
        {
            return new AttributesEntity[i];
        }
    };

    public AttributesEntity()
    {
    }

    private AttributesEntity(Parcel parcel)
    {
        this.label = parcel.readString();
        this.key = parcel.readString();
        // Any non-zero byte reads as true.
        this.is_free = parcel.readByte() != 0;
    }

    private static final class JsonKey
    {
        static final String LABEL = "label";

        static final String KEY = "key";

        static final String IS_FREE = "is_free";
    }
}
