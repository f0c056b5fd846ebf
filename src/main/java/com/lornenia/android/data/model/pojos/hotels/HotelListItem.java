/*
 * Wraps a hotel record so it can act as an item in a map marker cluster and be passed between
 * Android components as a Parcel. fromHotel builds an instance from a plain Hotel by handing each
 * getter's value to the matching setter. The ClusterItem methods then derive a position and title
 * from the inherited fields. writeToParcel and the private Parcel constructor must write and read
 * the same fields in the same order, because a Parcel carries no field names. CREATOR is the entry
 * point Android uses to rebuild the object.
 */
package com.lornenia.android.data.model.pojos.hotels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.lornenia.android.data.model.pojos.hotels.attributes.HotelAttributes;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.hotels.location.Location;
import com.lornenia.android.data.model.pojos.hotels.policies.HotelPolicies;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.data.model.pojos.hotels.reviews.TripAdvisorRating;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;

import java.util.ArrayList;

public class HotelListItem extends Hotel implements Parcelable, ClusterItem {

    /**
     * Only the properties named in this setter list are carried over, so a field added to Hotel
     * needs a line here too or it stays unset in the list item. A null hotel throws
     * NullPointerException at the first getter.
     */
    public static HotelListItem fromHotel(Hotel hotel) {

        HotelListItem hotelListItem = new HotelListItem();
        hotelListItem.setSupplier(hotel.getSupplier());
        hotelListItem.setHotelProperties(hotel.getHotelProperties());
        hotelListItem.setName(hotel.getName());
        hotelListItem.setFeaturedRoom(hotel.getFeaturedRoom());
        hotelListItem.setActive(hotel.isActive());
        hotelListItem.setFacilities(hotel.getFacilities());
        hotelListItem.setHotelAttributes(hotel.getHotelAttributes());
        hotelListItem.setHotelDescription(hotel.getHotelDescription());
        hotelListItem.setHotelImages(hotel.getHotelImages());
        hotelListItem.setHotelPolicies(hotel.getHotelPolicies());
        hotelListItem.setId(hotel.getId());
        hotelListItem.setLanguages(hotel.getLanguages());
        hotelListItem.setLocation(hotel.getLocation());
        hotelListItem.setNumRooms(hotel.getNumRooms());
        hotelListItem.setPaymentType(hotel.getPaymentType());
        hotelListItem.setPrePaymentDiscount(hotel.getPrePaymentDiscount());
        hotelListItem.setRefundRules(hotel.getRefundRules());
        hotelListItem.setReviewsScore(hotel.getReviewsScore());
        hotelListItem.setRooms(hotel.getRooms());
        hotelListItem.setStars(hotel.getStars());
        hotelListItem.setTranslated(hotel.isTranslated());
        hotelListItem.setTripAdvisorRating(hotel.getTripAdvisorRating());
        hotelListItem.setUri(hotel.getUri());
        hotelListItem.setHotelReview(hotel.getHotelReview());

        return hotelListItem;
    }

    /**
     * Android calls createFromParcel to rebuild an item that writeToParcel wrote, and calls
     * newArray to size arrays of items while unparceling.
     */
    public static final Creator<HotelListItem> CREATOR = new Creator<HotelListItem>() {
        public HotelListItem createFromParcel(Parcel source) {
            return new HotelListItem(source);
        }

        public HotelListItem[] newArray(int size) {
            return new HotelListItem[size];
        }
    };
    @Override
    public LatLng getPosition() {
        // Returns null when either the location or its coordinates are missing, so no
        // NullPointerException is thrown here. For example, coordinates with latitude 41.4 and
        // longitude 2.17 yield LatLng(41.4, 2.17).
        return ( mLocation != null ? (mLocation.getCoordinates() != null ? (new LatLng(mLocation.getCoordinates().getLatitude(), mLocation.getCoordinates().getLongitude())) : null) : null);
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getSnippet() {
        // Returns an empty string rather than null for every item.
        return "";
    }

    @Override
    public Room getFeaturedRoom() {
        return mFeaturedRoom;
    }

    @Override
    public void setFeaturedRoom(Room featuredRoom) {
        mFeaturedRoom = featuredRoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. The private constructor reads in exactly this
     * sequence, so inserting, removing or reordering a write without the matching read shifts
     * every later value. Nested objects are written with flags 0 whatever flags this method
     * receives.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUri);
        dest.writeString(this.mId);
        dest.writeString(this.mSupplier);
        dest.writeString(this.mName);
        // Each boolean goes out as one byte, 1 for true and 0 for false. This line and the next
        // produce the same encoding despite their different ternary form.
        dest.writeByte(this.mActive ? (byte) 1 : (byte) 0);
        dest.writeByte(!this.mTranslated ? (byte) 0 : (byte) 1);
        dest.writeParcelable(this.mLocation, 0);
        dest.writeFloat(this.mStars);
        // A null list is written as a null array, and the reader turns that into an empty list.
        // After a round trip, a null list and an empty list therefore look the same.
        dest.writeParcelableArray(this.mHotelImages != null ? this.mHotelImages.toArray(new Images[this.mHotelImages.size()]) : null, 0);
        dest.writeString(this.mHotelDescription);
        dest.writeParcelable(this.mHotelProperties, 0);
        dest.writeInt(this.mNumRooms);
        dest.writeParcelableArray(this.mRooms != null ? this.mRooms.toArray(new Room[this.mRooms.size()]) : null, 0);
        // Languages are written as a plain list rather than a Parcelable array and are read back
        // with readArrayList.
        dest.writeList(this.mLanguages);
        dest.writeParcelableArray(this.mFacilities != null ? this.mFacilities.toArray(new HotelFacilities[this.mFacilities.size()]): null, 0);
        dest.writeParcelable(this.mHotelPolicies, 0);
        dest.writeParcelableArray(this.mHotelAttributes != null ? this.mHotelAttributes.toArray(new HotelAttributes[this.mHotelAttributes.size()]): null, 0);
        dest.writeParcelable(this.mRefundRules, 0);
        dest.writeString(this.mPaymentType);
        dest.writeString(this.mPrePaymentDiscount);
        dest.writeParcelable(this.mTripAdvisorRating, 0);
        dest.writeParcelable(this.mReviewsScore, 0);
        dest.writeParcelable(this.mFeaturedRoom, 0);
        dest.writeParcelable(this.mHotelReview, 0);
    }

    /**
     * Public no-argument constructor used by fromHotel before its setters run.
     */
    public HotelListItem() {
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR. Each read mirrors one write
     * in writeToParcel. Class loaders are passed so that nested Parcelable types can be resolved.
     */
    private HotelListItem(Parcel source) {
        this.mUri = source.readString();
        this.mId = source.readString();
        this.mSupplier = source.readString();
        this.mName = source.readString();
        // Any nonzero byte counts as true.
        this.mActive = source.readByte() != 0;
        this.mTranslated = source.readByte() != 0;
        this.mLocation = source.readParcelable(Location.class.getClassLoader());
        this.mStars = source.readFloat();
        Parcelable[] images = source.readParcelableArray(Images.class.getClassLoader());
        // The list is created before the null check, so this field is never null after
        // unparceling. Each element is cast back to Images, and a different type in the array
        // would throw ClassCastException.
        this.mHotelImages = new ArrayList<>();
        if(images != null) {
            for(Parcelable element : images) {
                this.mHotelImages.add((Images)element);
            }
        }
        this.mHotelDescription = source.readString();
        this.mHotelProperties = source.readParcelable(HotelProperties.class.getClassLoader());
        this.mNumRooms = source.readInt();
        Parcelable[] rooms = source.readParcelableArray(Room.class.getClassLoader());
        this.mRooms = new ArrayList<>();
        if(rooms != null) {
            for (Parcelable element : rooms) {
                this.mRooms.add((Room) element);
            }
        }
        // Uses the String class loader for element lookup; the result comes back as an ArrayList.
        this.mLanguages = source.readArrayList(String.class.getClassLoader());
        Parcelable[] facilities = source.readParcelableArray(HotelFacilities.class.getClassLoader());
        this.mFacilities = new ArrayList<>();
        if(facilities != null) {
            for (Parcelable element : facilities) {
                this.mFacilities.add((HotelFacilities) element);
            }
        }
        this.mHotelPolicies = source.readParcelable(HotelPolicies.class.getClassLoader());
        Parcelable[] attributes = source.readParcelableArray(HotelAttributes.class.getClassLoader());
        this.mHotelAttributes = new ArrayList<>();
        if(attributes != null) {
            for (Parcelable element : attributes) {
                this.mHotelAttributes.add((HotelAttributes) element);
            }
        }
        this.mRefundRules = source.readParcelable(HotelRefundRules.class.getClassLoader());
        this.mPaymentType = source.readString();
        this.mPrePaymentDiscount = source.readString();
        this.mTripAdvisorRating = source.readParcelable(TripAdvisorRating.class.getClassLoader());
        this.mReviewsScore = source.readParcelable(ReviewsScore.class.getClassLoader());
        this.mFeaturedRoom = source.readParcelable(Room.class.getClassLoader());
        this.mHotelReview = source.readParcelable(HotelReview.class.getClassLoader());
    }

}
