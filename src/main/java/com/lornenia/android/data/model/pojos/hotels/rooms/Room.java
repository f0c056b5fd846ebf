/*
 * Holds one hotel room with its rates, images, amenities and bed types, filled by Gson from JSON
 * and editable through setters. Two helpers read the lists. One finds the occupancy of the rate
 * named by a link, and the other collects the image URLs of a chosen size. The Parcel form writes
 * scalars, then each list as a Parcelable array, then the description. The private constructor
 * reads them back in that order and turns every list, even one written as null, into a non-null
 * ArrayList.
 */
package com.lornenia.android.data.model.pojos.hotels.rooms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.hotels.images.ImageEntity;
import com.lornenia.android.data.model.pojos.hotels.images.Images;

import java.util.ArrayList;
import java.util.List;

public class Room implements Parcelable {

    @SerializedName(value = JsonKey.ROOM_ID) @Expose String mRoomId;
    @SerializedName(value = JsonKey.NAME) @Expose String mName;
    @SerializedName(value = JsonKey.MAX_OCCUPANCY) @Expose int mMaxOccupancy;
    /**
     * The four lists are null until Gson or a setter fills them. After a Parcel round trip they
     * are never null.
     */
    @SerializedName(value = JsonKey.RATES) @Expose List<RoomRate> mRates;
    @SerializedName(value = JsonKey.IMAGES) @Expose List<Images> mRoomImages;
    @SerializedName(value = JsonKey.AMENITIES) @Expose List<RoomAmenities> mRoomAmenities;
    @SerializedName(value = JsonKey.BED_TYPES) @Expose List<BedType> mBedTypes;
    @SerializedName(value = JsonKey.DESCRIPTION) @Expose String mDescription;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }



    /**
     * Returns the same static CREATOR that the Parcelable machinery uses.
     */
    public static Creator<Room> getCREATOR() {
        return CREATOR;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getName() {
        return mName;
    }

    public int getMaxOccupancy() {
        return mMaxOccupancy;
    }

    public List<RoomRate> getRates() {
        return mRates;
    }

    public List<Images> getRoomImages() {
        return mRoomImages;
    }

    public List<RoomAmenities> getRoomAmenities() {
        return mRoomAmenities;
    }

    public List<BedType> getBedTypes() {
        return mBedTypes;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setMaxOccupancy(int maxOccupancy) {
        mMaxOccupancy = maxOccupancy;
    }

    public void setRates(List<RoomRate> rates) {
        mRates = rates;
    }

    public void setRoomImages(List<Images> roomImages) {
        mRoomImages = roomImages;
    }

    public void setRoomAmenities(List<RoomAmenities> roomAmenities) {
        mRoomAmenities = roomAmenities;
    }

    public void setBedTypes(List<BedType> bedTypes) {
        mBedTypes = bedTypes;
    }


    /**
     * Gets the occupancy for a given rate
     * @param rateHref the link to the rate
     * @return occupancy of the given rate, -1 otherwise
     */
    public int getRoomRateOccupancy(String rateHref){
        // Removes every "/rates/" in the link to get the id, so "/rates/42" becomes "42". A link
        // without that text is compared unchanged.
        String rateId = rateHref.replace("/rates/", "");
        List<RoomRate> rates = getRates();
        // Skips the loop for a null or empty list, which leads to the -1 result.
        if(rates != null && !rates.isEmpty()){
            for(RoomRate rate : rates){
                // The id is turned into a string before the comparison. A rate whose id yields
                // "42" matches "42", and the first such rate in list order wins.
                if(String.valueOf(rate.getRateId()).equals(rateId)){
                    return rate.getRoomOccupancy();
                }
            }
        }
        // Also reached when the list has rates but none of their ids equals the stripped link.
        return -1;
    }

    /**
     * Returns the URLs from every image group whose size matches, in list order. For example,
     * passing true with groups "Small", "big" and "SMALL" collects the URLs of the first and third
     * groups, because the match ignores case.
     */
    public List<String> getRoomImages(boolean isSmallSize) {
        // The getter's List is cast to ArrayList, so this expects the list that Gson, the Parcel
        // constructor or setRoomImages put in place to be an ArrayList.
        ArrayList<Images> roomImages = (ArrayList<Images>) getRoomImages();
        ArrayList<String> imageUrls = new ArrayList<>();

        // Only these two size words are ever looked for; groups of any other size are skipped.
        String size = isSmallSize ? "small" : "big";

        if(roomImages != null) {
            for (Images images : roomImages) {
                if (images.getSize().equalsIgnoreCase(size)) {
                    for (ImageEntity image : images.getImages()) {
                        imageUrls.add(image.getUrl());
                    }
                }
            }
        }

        // An empty list, not null, when there are no images or no group matches.
        return imageUrls;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRoomId);
        dest.writeString(this.mName);
        dest.writeInt(this.mMaxOccupancy);

        // Each list is turned into a typed array, or left null, because writeParcelableArray takes
        // an array and writes a null array as a marker the reader can detect.
        RoomRate[] rates = null;
        if(mRates != null) {
            rates = mRates.toArray(new RoomRate[mRates.size()]);
        }
        // Flags 0 is passed to the nested writes, not the flags this method received.
        dest.writeParcelableArray(rates, 0);

        Images[] images = null ;
        if(mRoomImages != null) {
            images = mRoomImages.toArray(new Images[mRoomImages.size()]);
        }
        dest.writeParcelableArray(images, 0);

        RoomAmenities[] amenities = null;
        if(mRoomAmenities != null) {
            amenities = mRoomAmenities.toArray(new RoomAmenities[mRoomAmenities.size()]);
        }
        dest.writeParcelableArray(amenities, 0);


        BedType[] bedTypes = null;
        if(mBedTypes != null) {
            bedTypes = mBedTypes.toArray(new BedType[mBedTypes.size()]);
        }
        dest.writeParcelableArray(bedTypes, 0);
        dest.writeString(this.mDescription);
    }

    public Room() {
    }

    /**
     * The reads must match writeToParcel exactly: id, name, max occupancy, rates, images,
     * amenities, bed types, description.
     */
    private Room(Parcel in) {
        this.mRoomId = in.readString();
        this.mName = in.readString();
        this.mMaxOccupancy = in.readInt();

        // Each array element is rebuilt with its own CREATOR, found through the given class
        // loader; a null array comes back as null.
        Parcelable[] ratesParcelable =  in.readParcelableArray(RoomRate.class.getClassLoader());

        // A fresh list is always created, so a null array written by writeToParcel becomes an
        // empty list here rather than null.
        mRates = new ArrayList<>();
        if(ratesParcelable != null){
            for(int i = 0; i < ratesParcelable.length; i++){
                mRates.add((RoomRate)ratesParcelable[i] );
            }
        }

        Parcelable[] imagesParcelable = in.readParcelableArray(Images.class.getClassLoader());
        mRoomImages = new ArrayList<Images>();
        if(imagesParcelable != null){
            for(int i = 0; i < imagesParcelable.length; i++){
                mRoomImages.add((Images)imagesParcelable[i] );
            }
        }

         Parcelable[] amenties = in.readParcelableArray(RoomAmenities.class.getClassLoader());
        mRoomAmenities = new ArrayList<>();
        if(amenties != null){
            for(int i = 0; i < amenties.length; i++){
                mRoomAmenities.add((RoomAmenities)amenties[i] );
            }
        }

        Parcelable[] bedTypes = in.readParcelableArray(BedType.class.getClassLoader());
        mBedTypes = new ArrayList<>();
        if(bedTypes != null){
            for(int i = 0; i < bedTypes.length; i++){
                mBedTypes.add((BedType)bedTypes[i] );
            }
        }

        // Read last because writeToParcel writes the description after all four arrays.
        this.mDescription = in.readString();
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    private static final class JsonKey{
        static final String ROOM_ID = "room_id";
        static final String NAME = "name";
        static final String MAX_OCCUPANCY = "max_occupancy";
        static final String RATES = "rates";
        static final String IMAGES = "images";
        static final String AMENITIES = "amenities";
        static final String BED_TYPES = "bed_types";
        static final String DESCRIPTION = "description";
    }
}
