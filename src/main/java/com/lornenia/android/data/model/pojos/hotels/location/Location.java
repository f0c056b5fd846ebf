/*
 * Gathers a hotel's address data: the full address and postal code strings, the hotel, parent and
 * country regions, the coordinates and the address components. Gson fills the fields from the
 * snake_case keys in JsonKey, and the object travels between Android components as a Parcelable
 * whose nested objects are parcelled in turn. writeToParcel and the parcel constructor must keep
 * the same seven-step order, with strings and nested objects interleaved, since a parcel holds no
 * field names.
 */
package com.lornenia.android.data.model.pojos.hotels.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.common.Coordinates;
import com.lornenia.android.data.model.pojos.hotels.AddressComponents;
import com.lornenia.android.data.model.pojos.regions.Region;

public class Location implements Parcelable
{
    @Expose
    @SerializedName(JsonKey.FULL_ADDRESS)
    String mFullAddress;

    @Expose
    @SerializedName(JsonKey.HOTEL_REGION)
    Region mHotelRegion;

    @Expose
    @SerializedName(JsonKey.POSTAL_CODE)
    String mPostalCode;

    @Expose
    @SerializedName(JsonKey.COORDINATES)
    Coordinates mCoordinates;

    @Expose
    @SerializedName(JsonKey.COUNTRY)
    Region mCountry;

    @Expose
    @SerializedName(JsonKey.PARENT_REGION)
    Region mParentRegion;

    @Expose
    @SerializedName(JsonKey.ADDRESS_COMPONENTS)
    AddressComponents mAddressComponents;

    public Region getHotelRegion()
    {
        return mHotelRegion;
    }

    public String getPostalCode()
    {
        return mPostalCode;
    }

    public String getFullAddress()
    {
        return mFullAddress;
    }

    public Coordinates getCoordinates()
    {
        return mCoordinates;
    }

    public Region getCountry()
    {
        return mCountry;
    }

    public Region getParentRegion()
    {
        return mParentRegion;
    }

    public AddressComponents getAddressComponents() {
        return mAddressComponents;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.mFullAddress);
        // Nested objects are written with writeParcelable, which records the class name first, so
        // a null field is written as a null marker and read back as null.
        parcel.writeParcelable(this.mHotelRegion, i);
        parcel.writeString(this.mPostalCode);
        parcel.writeParcelable(this.mCoordinates, i);
        // mCountry and mParentRegion share the Region type with mHotelRegion, so only their
        // position in the parcel tells them apart on reading.
        parcel.writeParcelable(this.mCountry, i);
        parcel.writeParcelable(this.mParentRegion, i);
        parcel.writeParcelable(this.mAddressComponents, i);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>()
    {
        @Override
        public Location createFromParcel(Parcel parcel)
        {
            return new Location(parcel);
        }

        @Override
        public Location[] newArray(int i)
        {
            return new Location[i];
        }
    };

    /**
     * The public no-argument constructor lets Gson create an instance before it sets the fields by
     * reflection.
     */
    public Location()
    {
    }

    private Location(Parcel parcel)
    {
        this.mFullAddress = parcel.readString();
        // Each read passes the class loader of the expected type, so readParcelable can find the
        // class whose name was written.
        this.mHotelRegion = parcel.readParcelable(Region.class.getClassLoader());
        this.mPostalCode = parcel.readString();
        this.mCoordinates = parcel.readParcelable(Coordinates.class.getClassLoader());
        this.mCountry = parcel.readParcelable(Region.class.getClassLoader());
        this.mParentRegion = parcel.readParcelable(Region.class.getClassLoader());
        this.mAddressComponents = parcel.readParcelable(AddressComponents.class.getClassLoader());
    }

    private static final class JsonKey
    {
        static final String FULL_ADDRESS = "full_address";

        static final String HOTEL_REGION = "hotel_region";

        static final String POSTAL_CODE = "postal_code";

        static final String COORDINATES = "coordinates";

        static final String COUNTRY = "country";

        static final String PARENT_REGION = "parent_region";

        static final String ADDRESS_COMPONENTS = "address_components";
    }
}
