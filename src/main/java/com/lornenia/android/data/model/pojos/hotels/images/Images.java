/*
 * Holds the image list for one size variant, with SMALL_SIZE and BIG_SIZE as public constants for
 * the size strings; Gson fills it and it is parcelled for Android. Images are written as a
 * Parcelable array and rebuilt into an ArrayList, and the size string follows them in both
 * directions.
 */
package com.lornenia.android.data.model.pojos.hotels.images;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Images pojo which represent pictures for the chosen hotel.
 */

public class Images implements Parcelable
{
    public static final String SMALL_SIZE = "small";

    public static final String BIG_SIZE = "big";

    @Expose
    @SerializedName(JsonKey.IMAGES)
    List<ImageEntity> mImages;

    @Expose
    @SerializedName(JsonKey.SIZE)
    String mSize;

    public List<ImageEntity> getImages()
    {
        return mImages;
    }

    public String getSize()
    {
        return mSize;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The list is copied to a typed array because writeParcelableArray takes an array; a null
        // list is written as a null array.
        parcel.writeParcelableArray(mImages != null ? mImages.toArray(new ImageEntity[mImages.size()]) : null, 0);
        parcel.writeString(this.mSize);
    }

    public static final Parcelable.Creator<Images> CREATOR = new Parcelable.Creator<Images>()
    {
        @Override
        public Images createFromParcel(Parcel parcel)
        {
            return new Images(parcel);
        }

        @Override
        public Images[] newArray(int i)
        {
            return new Images[i];
        }
    };

    private Images(Parcel parcel)
    {
        Parcelable[] parcelables = parcel.readParcelableArray(ImageEntity.class.getClassLoader());
        this.mImages = new ArrayList<>();
        // A null array, which comes from a null list, leaves mImages empty rather than null; each
        // element is cast back to ImageEntity.
        if (parcelables != null)
        {
            for (Parcelable parcelable : parcelables)
            {
                this.mImages.add((ImageEntity) parcelable);
            }
        }
        this.mSize = parcel.readString();
    }

    private static final class JsonKey
    {
        static final String IMAGES = "images";

        static final String SIZE = "size";
    }
}
